/*
 * XML bean for a scripted query: lists of import values, parameters and script entries, plus a
 * where string. Nothing in this class fills where; it stays null until setWhere is called. All
 * three lists start empty so XML binding can append entries.
 */
package selromex.frames.base.tablexml.model;

import java.util.ArrayList;
import java.util.List;

public class QueryScript extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
	private String where; // 脚本执行后得到的条件
	private List<Imports> imports = new ArrayList<Imports>();
	private List<Param> param = new ArrayList<Param>();
	private List<Script> script = new ArrayList<Script>();

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public List<Imports> getImports() {
		return imports;
	}

	public void setImports(List<Imports> imports) {
		this.imports = imports;
	}

	public List<Param> getParam() {
		return param;
	}

	public void setParam(List<Param> param) {
		this.param = param;
	}

	public List<Script> getScript() {
		return script;
	}

	public void setScript(List<Script> script) {
		this.script = script;
	}
}
