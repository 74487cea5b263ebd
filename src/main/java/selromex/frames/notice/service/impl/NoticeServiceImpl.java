/*
 * Stores notices and mail records for later delivery and marks notices as read. sendNotice and
 * sendMail each build a new record with a UUID id, the current user as creator and state 1. Its
 * text is taken from the caller or, when that is blank, from a stored template whose ${key}
 * placeholders are filled from the context map. sendNoticeAndMail does both in turn. lookover
 * loads a notice, stamps the viewer and time, and sets state 3.
 */
package selromex.frames.notice.service.impl;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import selromex.frames.base.service.GenericService;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.notice.model.Mail;
import selromex.frames.notice.model.Notice;
import selromex.frames.notice.model.SysMail;
import selromex.frames.notice.model.SysNotice;
import selromex.frames.notice.model.SysTemplate;
import selromex.frames.notice.service.NoticeService;
import selromex.frames.security.SecurityContextHelper;
import selromex.util.func.StringUtil;
import selromex.util.xml.ProjectUtil;

/**
 * 公共资源模块
 * 发送通知、邮件接口实现
 */

public class NoticeServiceImpl implements NoticeService {

	/**
	 * Requires a non-null notice. When its text is blank, the template with the notice's template
	 * id must exist and context must be non-null, because both are dereferenced.
	 */
	public void sendNotice(Notice notice,  Map<String, String> context) throws BusinessException{
		GenericService service = ProjectUtil.getPOManager(SysNotice.class);
		SysNotice sysnotice=new SysNotice();
		sysnotice.setId(StringUtil.getUUID());
		sysnotice.setTitle(notice.getTitle());
		sysnotice.setName(notice.getName());
		sysnotice.setTemplateid(notice.getTemplateid());
		sysnotice.setToorg(notice.getToorg());
		sysnotice.setFromorg(notice.getFromorg());
		sysnotice.setTouser(notice.getTouser());
		sysnotice.setFromuser(notice.getFromuser());
		sysnotice.setCreatetime(new Date());
		sysnotice.setCreateuser(SecurityContextHelper.getUserId());
		sysnotice.setState(1);
		// Blank covers null, empty or whitespace-only text, and any of these falls back to the
		// template.
		if(StringUtils.isBlank(notice.getText())){
			GenericService tempservice = ProjectUtil.getPOManager(SysTemplate.class);
			SysTemplate  template =(SysTemplate)tempservice.getById(sysnotice.getTemplateid());
			String text= template.getText();
			for (Map.Entry<String, String> entry : context.entrySet()) {
				String key = entry.getKey();
				String value=entry.getValue();
				// Each ${key} is replaced literally at every occurrence. For example, the template
				// "Dear ${name}" with context {name=Li} gives "Dear Li". Placeholders with no
				// matching key stay in the text, and a null value in the map throws.
				text= text.replace("${"+key+"}", value);
				
	         }
			sysnotice.setText(text);
		}else{
			sysnotice.setText(notice.getText());
		}
		
		
		service.create(sysnotice);

	}

	public void sendNoticeAndMail(Notice notice, Mail mail,
			Map<String, String> context) throws BusinessException {

		GenericService service = ProjectUtil.getPOManager(SysNotice.class);
		SysNotice sysnotice=new SysNotice();
		sysnotice.setId(StringUtil.getUUID());
		sysnotice.setTitle(notice.getTitle());
		sysnotice.setName(notice.getName());
		sysnotice.setTemplateid(notice.getTemplateid());
		sysnotice.setToorg(notice.getToorg());
		sysnotice.setFromorg(notice.getFromorg());
		sysnotice.setTouser(notice.getTouser());
		sysnotice.setFromuser(notice.getFromuser());
		sysnotice.setCreatetime(new Date());
		sysnotice.setCreateuser(SecurityContextHelper.getUserId());
		sysnotice.setState(1);
		if(StringUtils.isBlank(notice.getText())){
			GenericService tempservice = ProjectUtil.getPOManager(SysTemplate.class);
			SysTemplate  template =(SysTemplate)tempservice.getById(sysnotice.getTemplateid());
			String text= template.getText();
			for (Map.Entry<String, String> entry : context.entrySet()) {
				String key = entry.getKey();
				String value=entry.getValue();
				text= text.replace("${"+key+"}", value);
				
	         }
			sysnotice.setText(text);
		}else{
			sysnotice.setText(notice.getText());
		}
		
		
		service.create(sysnotice);
		// The notice is created before the mail record, and both are filled from the same context
		// map.
		sendMail( mail,context);
	}

	public void sendMail(Mail mail, Map<String, String> context)	throws BusinessException{
		GenericService service = ProjectUtil.getPOManager(SysNotice.class);
		SysMail sysmail=new SysMail();
		sysmail.setTemplateid(mail.getTemplateid());
		sysmail.setTitle(mail.getTitle());
		sysmail.setTomail(mail.getTomail());
		sysmail.setFrommail(mail.getFrommail());
		sysmail.setId(StringUtil.getUUID());
		sysmail.setCreatetime(new Date());
		sysmail.setCreateuser(SecurityContextHelper.getUserId());
		// State 1 queues the mail for the mail job, which moves it to 3 while sending and to 2
		// once sent.
		sysmail.setState(1);
		if(StringUtils.isBlank(mail.getText())){
			GenericService tempservice = ProjectUtil.getPOManager(SysTemplate.class);
			SysTemplate  template =(SysTemplate)tempservice.getById(sysmail.getTemplateid());
			String text= template.getText();
			for (Map.Entry<String, String> entry : context.entrySet()) {
				String key = entry.getKey();
				String value=entry.getValue();
				text= text.replace("${"+key+"}", value);
				
	         }
			sysmail.setText(text);
		}else{
			sysmail.setText(mail.getText());
		}
		service.create(sysmail);
		
	}

	public SysNotice lookover(String id) throws BusinessException {
		GenericService service = ProjectUtil.getPOManager(SysNotice.class);

		SysNotice notice = (SysNotice)service.getById(id);
		if (notice == null)
			throw new BusinessException("无法找到指定主键（ID）数据");
		notice.setLookovertime(new Date());
		// State 3 on a notice records that it has been viewed, and the update writes the viewer
		// and time set here.
		notice.setState(3);
		notice.setLookoveruser(SecurityContextHelper.getUserId());
		service.updateById(notice);
		return notice;
	}

}
