/*
 * String constants that let callers ask for each service bean by the same name.
 */
package selromex.frames.base.constant;

public class ServiceConstant {
	//BusinessService的Bean名称
	public static final String CODESERVICE = "codeService";	
	public static final String MESSAGESERVICE = "messageService";	
	public static final String PARAMETERSERVICE = "parameterService";	
	public static final String AUAUTHSERVICE = "auAuthService";	
	public static final String USERASSIGNORGSERVICE = "userAssignOrgService";	
}
