/*
 * Builds the menu tree visible to the current user as an XML document and exposes it as a UTF-8
 * stream. execute loads visible SysMenu rows through the injected BaseService and drops items
 * whose authkey the user fails. It then maps each external application's id to its URL and calls
 * filterMenu, starting from rootId, to emit the menu elements. The caller reads the result through
 * getInputStream after execute returns "menuXML"; "error" means the menu query failed and no
 * stream was set.
 */
package selromex.frames.menu.action;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.Order;
import selromex.frames.base.service.BaseService;
import selromex.frames.exception.baseExp.BaseAppException;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.menu.model.AuOuterapp;
import selromex.frames.menu.model.SysMenu;
import selromex.frames.menu.service.OuterAppService;
import selromex.frames.menu.service.OuterAppServiceImpl;
import selromex.frames.security.SecurityContextHelper;

public class GetMenuAction {
	
	private BaseService manager;
	
	private InputStream inputStream;
	
	protected final Log logger = LogFactory.getLog(getClass());
	
	/**
	 * Filled by execute and read by filterMenu to prefix the links of menus that point to an
	 * external application.
	 */
	private Map<String, String> appUrlMap = new HashMap<String, String>();//(appid,app对应的URL)
	
	/**
	 * Parent id where generation starts; null or blank selects the menus with no parent.
	 */
	private String rootId;

	/**
	 * 从数据库中获取菜单信息生成XML
	 */
	@SuppressWarnings("unchecked")
	public String execute(){

		List<SysMenu> menuList = null;
		
		Condition cond = new Condition();
		cond.addCriterion("VISB", "=", true);
		cond.addOrder(Order.asc("pID"));
		cond.addOrder(Order.asc("sequence"));
		
		try{
			menuList = manager.list(SysMenu.class, cond);
		}catch(BaseAppException e){
			logger.error("从数据库里获取菜单列表失败", e);
			return "error";
		}
		
		//按用户权限过滤菜单
		Map<String, SysMenu> menuMap = new HashMap<String, SysMenu>();
 		// Kept rows are keyed by id, so a duplicate id keeps the last row.
 		Iterator<SysMenu> iter = menuList.iterator();
 		while(iter.hasNext()){
 			SysMenu sysMenu = iter.next();
 			//不显示的菜单
 			if(!sysMenu.getVisb()){
 				continue;
 			}
 			//不是所有角色公用的菜单，并且用户没有此权限
 			if(sysMenu.getAuthkey()!=null && !sysMenu.getAuthkey().equals("")){
 				try{
 					if(!SecurityContextHelper.checkAuthKey(sysMenu.getAuthkey())){
 						continue;
 					}
 				}catch(Exception e){
 					logger.error("根据权限过滤菜单项时出错。菜单名称:" + sysMenu.getName(), e);
 					continue;
 				}
 			}
 			menuMap.put(sysMenu.getId(), sysMenu);
 		}
		
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("Menus");		
		
		OuterAppService outAppManage = new OuterAppServiceImpl();
		List<AuOuterapp> appList = null;
		try{
			// A failure here only leaves the URL map empty, so menus tied to an external
			// application keep their bare link and log a warning.
			appList = outAppManage.getAll();
		}catch(BusinessException e){
			logger.error("获取外部应用列表出错", e);
		}
		if(appList != null){
			Iterator<AuOuterapp> iterApp = appList.iterator();
			while(iterApp.hasNext()){
				AuOuterapp app = iterApp.next();
				String url = outAppManage.parseAppToURL(app);
				appUrlMap.put(app.getAppid(), url);
			}
		}
		
		try {
			// If generation throws, the partly built document is still serialised below.
			filterMenu(menuMap, rootId, root);
		} catch (BusinessException e) {
			logger.error("生成菜单XML时出错", e);
		}	
		
		if(logger.isDebugEnabled()){
			logger.debug(document.asXML());
		}
		
		try {
			// On an encoding error, inputStream keeps its previous value while execute still
			// returns menuXML.
			inputStream = new ByteArrayInputStream(document.asXML().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			logger.error("生成菜单XML流时出错", e);
		}
		
		return "menuXML";
	}
	
	/**
	 * 生成XML的递归方法
	 * @param menuMap
	 * @param parentId
	 * @param root
	 * @throws BusinessException  
	 */
	private void filterMenu(Map<String, SysMenu> menuMap, String parentId, Element root) throws BusinessException{
		
		// Each call scans the whole map for children of parentId and recurses into each match. All
		// menu elements are therefore siblings under Menus in depth-first order, and the hierarchy
		// is carried only by the pid attribute. Sibling order follows HashMap iteration, not the
		// query order.
		Iterator<String> iter = menuMap.keySet().iterator();
	    while(iter.hasNext()){
	    	String key = iter.next();
			SysMenu menuObj = menuMap.get(key);
			if(	( (StringUtils.isBlank(menuObj.getPid())) && (parentId == null || parentId.trim().equals("")) )
					|| (menuObj.getPid()!=null && menuObj.getPid().equals(parentId))	){
				Element menu = root.addElement("menu");
				menu.addAttribute("id", ""+menuObj.getId());
				// A null id or pid is written as the text "null" through string concatenation.
				menu.addAttribute("pid", ""+menuObj.getPid());
				menu.addAttribute("name", menuObj.getName());
				menu.addAttribute("image", menuObj.getImage());				
				if(menuObj.getLktp()!=null){
					menu.addAttribute("lktp", menuObj.getLktp().toString());
				}else{
					// Link type defaults to 1 when unset.
					menu.addAttribute("lktp", "1");
				}
				
				String link = menuObj.getTlink();
				if(link==null){
					link = "";
				}
				
				if(!link.equals("")){
					String appUrl = "";
					if(menuObj.getOuterappid()!=null && !menuObj.getOuterappid().equals("")){				
						appUrl = appUrlMap.get(menuObj.getOuterappid());
						if(appUrl==null){
							logger.warn("ID为[" + menuObj.getId() + "]的菜单所指向的外部应用找不到.");
							appUrl = "";
						}else{					
							// A slash is inserted only when neither side has one: base "app" plus
							// link "page.do" gives "app/page.do".
							if(!link.startsWith("/") && !appUrl.endsWith("/")){
								appUrl = appUrl + "/";
							}
						}
					}				
					link = appUrl + link;
				}
				
				menu.addAttribute("tLink", link);
				menu.addAttribute("sequence", menuObj.getSequence()==null?"0":menuObj.getSequence().toString());
				//由上自下递归生成
				filterMenu(menuMap, menuObj.getId(), root);
			}
		}
	}
	
	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public BaseService getManager() {
		return manager;
	}

	public void setManager(BaseService manager) {
		this.manager = manager;
	}

	public String getRootId() {
		return rootId;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}
}
