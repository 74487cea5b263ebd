package selromex.frames.base.constant;

/**
 * Constant defines the shared constants used throughout the application.
 * 
 */
public interface Constant {
	
	/**
	 * 该常量defines the application Spring context paths
	 */
	public static final String SPRING_CONTEXT = "/WebRoot/WEB-INF/config/spring/applicationContext-*.xml";
	public static final String[] SPRING_CONTEXTS = new String[]{"/WebRoot/WEB-INF/config/spring/applicationContext-resources.xml","/WebRoot/WEB-INF/config/spring/applicationContext-*.xml"};
	public static final String SPRING_CONTEXT_BS = "WEB-INF/config/spring/applicationContext-*.xml";
	
	/** Struts action 的扩展名 */
	public static final String	STRUTS_ACTION_EXTENSION		= ".qact"; 
	/** tablexml 模型类的包前缀 */
	public static final String XJO_PREFIX	= "selromex.frames.base.tablexml.model.";
	/** 配置文件中名字空间 */
	public static final String XML_XMLNS="http://www.vendor.example/SelroMex/1.6";
	/** 信息主键键值 */
    public static final String PK_ID="_table_pk";
    /** 信息主键分隔符 */
    public static final String PK_SEPARATOR = "[,]";
    public static final String PK_SEPARATOR_REGEX = "\\[,\\]";

	/** 内置角色ROLE_ROOT_PROGRAM */
	public static final String ROLE_ROOT_PROGRAM="ROLE_ROOT_PROGRAM_______________";
    //匿名用户角色
    public static final String ROLE_ANONYMOUS = "ROLE_ANONYMOUS__________________";
    
    /**单据参数分割标识*/
	public static final String SEPARATOR = "+-==-+";
}
