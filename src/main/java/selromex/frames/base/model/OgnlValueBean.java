/*
 * Bean whose value setter resolves a property through an OGNL value stack. It takes the first
 * element of the list found at stack expression [1], reads the property path held in the stack
 * variable named by the argument, keeps the result, and writes it back to the stack. setOvs must
 * be called before setValue.
 */
package selromex.frames.base.model;

import com.opensymphony.xwork2.ognl.OgnlValueStack;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import selromex.util.bean.MyBeanUtils;

public class OgnlValueBean {
	private OgnlValueStack ovs;
	private List<Object> opt;
	
	private String id;
	private String value;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<Object> getOpt() {
		return opt;
	}

	public void setOpt(List<Object> opt) {
		this.opt = opt;
	}

	public OgnlValueStack getOvs() {
		return ovs;
	}

	public void setOvs(OgnlValueStack ovs) {
		this.ovs = ovs;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		List<Object> optpojo = (List<Object>)ovs.findValue("[1]");
		
		if(optpojo != null && optpojo.size() > 0){
			try{
				// Any failure while reading the property, such as a missing path, leaves the value
				// as "".
				this.value = MyBeanUtils.getProperty(optpojo.get(0), ovs.findString("#" + value));
			}catch(Exception e){
				this.value = "";
			}
			
			// Dots are removed from the variable name, so for "a.b" the resolved value is stored
			// as #ab.
			ovs.setValue("#" + StringUtils.replace(value, ".", ""), this.value);
		}else{
			this.value = "";
		}
	}
}
