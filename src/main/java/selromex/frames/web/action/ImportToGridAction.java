/*
 * Imports an uploaded Excel file into the table named by the action's table name and view id,
 * inside a JDBC transaction managed by hand. imp() finds the DAO for that table's data source and
 * opens a transaction on that data source. It then passes the file stream to ParseImpExcel and
 * commits, or rolls back on any exception. The outcome goes back to the client through success and
 * msg, because the result string is SUCCESS either way.
 */
package selromex.frames.web.action;

import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.io.IOUtils;
import org.apache.struts2.json.annotations.JSON;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import selromex.frames.base.dao.ibatis.BaseIBatisDao;
import selromex.frames.base.model.BaseModel;
import selromex.util.xml.ParseImpExcel;
import selromex.util.xml.ProjectUtil;

public class ImportToGridAction<T extends BaseModel>  extends BaseAction<T>{

    private static final long serialVersionUID = -2573495877912876566L;
    
    /**
     * Set from the upload before imp() runs; imp() reads its path, so it must be non-null by then.
     */
    private File impFile;
    private Boolean success=false;
    private String msg;
    
    
    @Transactional()
    public String imp(){
        ParseImpExcel parseImpExcel = new ParseImpExcel(this.getTableName(), this.getViewId());
        BaseIBatisDao baseDao = (BaseIBatisDao)ProjectUtil.getBaseDao(ProjectUtil.getTableSourceId(this.getTableName()));
        // The manager is built on the same data source as the table's DAO, so commit and rollback
        // act on that data source and no other.
        DataSourceTransactionManager transactionManager = new DataSourceTransactionManager(baseDao.getDataSource());
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        // REQUIRED joins a transaction already open on this thread, otherwise it starts a new one.
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
        TransactionStatus ts = transactionManager.getTransaction(def);
        FileInputStream  fis = null;
        try{
        fis = new FileInputStream(impFile.getPath());
        parseImpExcel.parseImp(fis);
        // Commit happens only after the whole file has been parsed; an exception from opening or
        // parsing skips it and goes to rollback.
        transactionManager.commit(ts);
        success=true;
        }catch(Exception e){
            transactionManager.rollback(ts);
            logger.error("导入Excel文件出错", e);
            // The error text is sent to the client in msg, and success stays false.
            this.msg="导入Excel文件出错:"+e.getMessage();
            success=false;
        }finally{
            // Runs on both paths; closeQuietly accepts the null left when the stream was never
            // opened.
            IOUtils.closeQuietly(fis);
        }
        
        // SUCCESS is returned even on failure, so callers must read success and msg to tell the
        // outcomes apart.
        return SUCCESS;
    }


    public Boolean getSuccess() {
        return success;
    }


    public void setSuccess(Boolean success) {
        this.success = success;
    }


    /**
     * Excluded from JSON so that the response carries only success and msg.
     */
    @JSON(serialize = false)
    public File getImpFile() {
        return impFile;
    }


    public void setImpFile(File impFile) {
        this.impFile = impFile;
    }


    public String getMsg() {
        return msg;
    }


    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    
}
