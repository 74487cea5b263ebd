/*
 * Mutable holder pairing a code with its display name; both fields start null and the setters do
 * no checking.
 */
package selromex.frames.base.model;

/**
 * 代码-名称对
 */
public class CodeName {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
