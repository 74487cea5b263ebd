/*
 * A Struts action that loads one system log record by its id through the generic service for
 * "Sys_log" and exposes it as the view's model. A missing id, a failed service lookup or a failed
 * load each add an action error and return ERROR.
 */
package selromex.frames.log.action;

import com.opensymphony.xwork2.ModelDriven;

import selromex.frames.base.service.GenericService;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.log.model.SysLog;
import selromex.frames.web.action.BaseAction;
import selromex.util.xml.ProjectUtil;

/**
 * 日志管理模块，通过日志ID显示日志详细信息的Action
 * 
 *
 */
public class ShowLogDetail extends BaseAction<SysLog> implements
		ModelDriven<SysLog> {

	private static final long serialVersionUID = 1L;

	private String logId;
	
	private SysLog sysLog;

	@SuppressWarnings("unchecked")
	public String execute(){

		// logId arrives as a string through setLogId and is parsed only below.
		if(logId == null){
			super.addActionError("日志ID为空");
			logger.error("显示日志详细信息时，日志ID为空");
			return ERROR;
		}

		GenericService<SysLog,Integer> logService = null;
		try {
			logService = ProjectUtil.getTableManager("Sys_log");
		}catch(Exception e){
			super.addActionError(e.getMessage());
			logger.error(e.getMessage());
			return ERROR;
		}

		try{
			// A non-numeric id throws NumberFormatException. It is caught here, and its message is
			// reported with ERROR.
			sysLog = logService.getById(Integer.parseInt(logId));
		}catch(Exception e){
			super.addActionError(e.getMessage());
			logger.error(e.getMessage());
			return ERROR;
		}
		return SUCCESS;
	}

	public String getLogId() {
		return logId;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

	@Override
	public SysLog getModel() {
		// This returns null until execute has loaded a record.
		return this.sysLog;
	}

	/**
	 * A standalone check that fetches record 1000 and prints its message.
	 */
	public static void main(String args[]){
		GenericService<SysLog, Integer> logService = null;
		try {
			logService = ProjectUtil.getTableManager("Sys_log");
			SysLog sysLog = logService.getById(1000);
			System.out.println(sysLog.getMsg());
		} catch (BusinessException e) {
			e.printStackTrace();
		}
	}
}
