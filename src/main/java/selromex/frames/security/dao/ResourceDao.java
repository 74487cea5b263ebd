/*
 * Role and resource persistence delegated to a BaseDao, which must be supplied through setBaseDao
 * before any other method is called. It saves roles and role-resource links and removes links by
 * role. It also lists top-level resources, the children of a resource, and the role-resource links
 * for one or several roles. Each query passes an entity class and a Condition to baseDao.list.
 */
package selromex.frames.security.dao;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import selromex.frames.base.dao.BaseDao;
import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.security.model.AuResource;
import selromex.frames.security.model.AuRoleResource;
import selromex.frames.security.model.AuRoles;

public class ResourceDao {
    private BaseDao baseDao;
    
    protected final Logger logger = LoggerFactory
		.getLogger(this.getClass());
    protected ResourceDao() 
    { 
      
    } 
    
    public void saveRoles(AuRoles aur) {
    	
    	baseDao.create(aur);
   }
    
    public void deleteRoleResource(String roleId) {
    	// Only roleid is set on the object handed to remove, and BaseDao decides which rows it
    	// matches.
    	AuRoleResource arr = new AuRoleResource();
    	arr.setRoleid(roleId);
    	baseDao.remove(arr);
    }
    public void  saveRoleRes(AuRoleResource arr) throws BusinessException{
      
    		baseDao.create(arr);
  
    }
     public List<AuResource> getAuResourceListByPdIsNull() {
    	List<AuResource> list = new ArrayList<AuResource>();
    	
    	
    	AuResource aur = new AuResource();
    	Condition cond = new Condition();
    	// Raw criterion for resources whose parentid is empty or null, that is, the top level.
    	cond.addCriterion("((parentid)='' or parentid is NULL)");
    	list = (List<AuResource>) baseDao.list(aur.getClass(), cond);
    	
    	return list;
    }
    public List<AuResource> getAuResourceListPidIsNotNull(String id) {
    	List<AuResource> list = new ArrayList<AuResource>();

    	AuResource aur = new AuResource();
    	Condition cond = new Condition();
    	cond.addCriterion("parentid", "=", id);
    	list = (List<AuResource>) baseDao.list(aur.getClass(), cond);
    	
    	return list;
    }
  

    public List<AuRoleResource> getResItemByRoleId(String roleId) {
    	List<AuRoleResource> list = new ArrayList<AuRoleResource>();

    	AuRoleResource arr = new AuRoleResource();
    	Condition cond = new Condition();
    	// String.valueOf turns a null roleId into the text "null", so the query compares against
    	// that string.
    	cond.addCriterion("roleId", "=", String.valueOf(roleId));
    	list= (List<AuRoleResource>) baseDao.list(arr.getClass(), cond);
    	return list;

    }
    public List<AuRoleResource> getResItemByRoleIds(List<String> roleIds) {
    	List<AuRoleResource> list = new ArrayList<AuRoleResource>();
    	
    	AuRoleResource arr = new AuRoleResource();
    	Condition cond = new Condition();
    	// The whole id list goes into a single criterion on roleId.
    	cond.addCriterion("roleId", roleIds);
    	list= (List<AuRoleResource>) baseDao.list(arr.getClass(), cond);
    	return list;
    	
    }
    
	public BaseDao getBaseDao() {
		return baseDao;
	}

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}
}
