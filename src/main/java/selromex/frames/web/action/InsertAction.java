/*
 * Creates a record of the entity type for the current table and view, driven by insert
 * configuration that ParseInsert reads. addView works out where to return after saving and loads
 * the form configuration into insertApp. By Struts naming, prepareCreate and validateCreate run
 * before create. prepareCreate makes a fresh entity that, as the ModelDriven model, receives the
 * submitted fields, and validateCreate checks them against the configured options. create then
 * saves the entity through the manager.
 */
package selromex.frames.web.action;

import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

import selromex.frames.base.model.BaseModel;
import selromex.frames.base.tablexml.model.InsertApp;
import selromex.frames.base.tablexml.model.Option;
import selromex.util.func.StringUtil;
import selromex.util.xml.ParseInsert;

public class InsertAction<T extends BaseModel> extends BaseAction<T> implements Preparable, ModelDriven<T> {


    private static final long serialVersionUID = 1725110537897806621L;
    /**
     * Receives request parameters because getModel returns it; it stays null until prepareCreate
     * succeeds.
     */
    protected T entity;
    private InsertApp insertApp;
    private String successURL;
    private String insertAction;


    /**
     * Left empty; prepareCreate does the setup that create needs.
     */
    @Override
    public void prepare() throws Exception {

    }

    public void prepareCreate() {

        try {
            // Needs entityClass to have an accessible no-arg constructor; on failure entity stays
            // null and the error is recorded as an action error.
            entity = entityClass.newInstance();
        } catch (Exception e) {
            logger.error("创建数据实例失败", e);
            addActionError("创建数据实例失败", e);
        }

    }

    @Override
    public T getModel() {
        return entity;
    }

    /**
     * Any exception from the manager is recorded as an action error, and the literal "error" is
     * returned.
     */
    public String create() {


        try {
            getManager().create(entity);
            return SUCCESS;
        } catch (Exception e) {
            logger.error("新建记录失败", e);
            addActionError("新建记录失败", e);
            return "error";
        }
    }
    
    public void validateCreate(){
        List<Option> options;
        ParseInsert parseInsert=null;
        // With no insertApp present, the options come from parsing the configured insert action;
        // otherwise the options of the existing insertApp are reused.
        if(insertApp==null){
        parseInsert = new ParseInsert(this.getTableName(),this.getViewId());
        options = parseInsert.parseValidator(this.getInsertAction());
        }
        else{
            options=insertApp.getOption();
        }
        // An exception thrown while validating is recorded as an action error instead of being
        // thrown on.
        try{
            fieldValidate(options);
        }catch(Exception e){
            logger.error("fieldValidate 进行数据验证时出错", e);
            addActionError("fieldValidate 进行数据验证时出错", e);
        }
        
        // When fields fail, the full configuration is parsed so the form can be shown again;
        // parseInsert is non-null here because it was created under the same insertApp==null test.
        if(this.hasFieldErrors() && insertApp==null){
           insertApp=parseInsert.parse(this.getInsertAction());
        }
    }

    public String addView() {
        HttpServletRequest request = ServletActionContext.getRequest();


        // With no successURL passed in, the page the request came from is used instead.
        if (successURL == null && request.getHeader("Referer") != null) {

                successURL = request.getHeader("Referer");
            

        }
        if (successURL != null) {//转换字符编码
            try {
                String val = successURL;
                String newVal;

                // Re-encoding as ISO-8859-1 maps each char back to one byte, which recovers the
                // raw bytes of text that was decoded that way; the bytes are then decoded as UTF-8
                // when StringUtil.isValidUtf8 accepts them, and as GBK otherwise.
                if (StringUtil.isValidUtf8(val.getBytes("ISO-8859-1"),
                    20))
                    newVal = new String(val.getBytes("ISO-8859-1"), "utf-8");
                else
                    newVal = new String(val.getBytes("ISO-8859-1"), "gbk");
                successURL = newVal;

            } catch (UnsupportedEncodingException e) {
                logger.error("编码转换出错", e);
                addActionError("编码转换出错", e);
            }

        }
        // A parse failure returns ERROR; on success "addView" is returned with insertApp ready for
        // the form.
        try {
            ParseInsert parseInsert = new ParseInsert(this.getTableName(),this.getViewId());
            insertApp = parseInsert.parse(this.getInsertAction());
        } catch (Exception e) {
            logger.error("解析表配置出错", e);
            addActionError("解析表配置出错", e);
            return ERROR;
        }

        return "addView";
    }

    public InsertApp getInsertApp() {
        return insertApp;
    }

    public void setInsertApp(InsertApp insertApp) {
        this.insertApp = insertApp;
    }

    public String getSuccessURL() {
        return successURL;
    }

    public void setSuccessURL(String successURL) {
        this.successURL = successURL;
    }

    public String getInsertAction() {
        return insertAction;
    }

    public void setInsertAction(String insertAction) {
        this.insertAction = insertAction;
    }

}
