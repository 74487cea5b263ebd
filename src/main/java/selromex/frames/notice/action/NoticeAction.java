/*
 * Loads one notice by id for display: the id arrives through setId, looknotice fetches it from the
 * injected NoticeService (which also marks it viewed), and the page reads it back through
 * getNotice.
 */
package selromex.frames.notice.action;

import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.notice.model.SysNotice;
import selromex.frames.notice.service.NoticeService;
import selromex.frames.web.action.BaseAction;

public class NoticeAction extends BaseAction {
	private String id;
	private SysNotice notice;

	private NoticeService noticeService;

	public String looknotice() throws BusinessException {
		try {
			this.notice = this.noticeService.lookover(this.id);
		} catch (BusinessException e) {
			// A missing id comes back as BusinessException, and its message becomes an action
			// error instead of propagating.
			addActionError(e.getMessage());
			return ERROR;
		}

		return SUCCESS;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public SysNotice getNotice() {
		return this.notice;
	}

	public void setNotice(SysNotice notice) {
		this.notice = notice;
	}

	public void setNoticeService(NoticeService noticeService) {
		this.noticeService = noticeService;
	}

}
