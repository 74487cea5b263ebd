/*
 * Answers region and water-resource-zone lookups by building a Condition for each query and
 * passing it to the injected BaseDao, which returns lists of view rows. The two condition builders
 * fix the first sort key. The level classifier in WaterUtil decides which code column a region
 * code is matched against. Queries that read Waunitview rows copy each first-seen code into an
 * Addvview or Wrrview by bean property copy, so callers get one entry per code. setBaseDao must
 * run before any query.
 */
package selromex.water.service.impl;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;

import selromex.frames.base.dao.BaseDao;
import selromex.frames.base.dao.ibatis.Condition;
import selromex.frames.base.dao.ibatis.Order;
import selromex.water.constant.WaterConstant;
import selromex.water.model.Addvview;
import selromex.water.model.Waunitview;
import selromex.water.model.Wrrview;
import selromex.water.service.WaterService;
import selromex.water.util.WaterUtil;

public class WaterServiceImpl implements WaterService {
	
	private BaseDao baseDao;
	
	public void setBaseDao(BaseDao baseDao){
		this.baseDao=baseDao;
	}
	
	/**
	 * Starts every region query sorted ascending by addvcd; callers add criteria and may append
	 * further sort keys after it.
	 */
	private Condition getAddvCondition(){
		Condition cond = new Condition();
		cond.addOrder(Order.asc("addvcd"));
		return cond;
    }
	
	/**
	 * Starts every zone query sorted ascending by wrrcd.
	 */
	private Condition getWrrCondition(){
		Condition cond = new Condition();
		cond.addOrder(Order.asc("wrrcd"));
		return cond;
	}

	/**
	 * Returns every Addvview whose addvleave equals the given level, in addvcd order; the getAll
	 * methods below pass fixed levels.
	 */
	@Override
	public List<Addvview> getAddvByLeave(String addvleave) {
		Condition cond = getAddvCondition();
		cond.addCriterion("addvleave", "=",addvleave);
		return baseDao.list(Addvview.class,cond);
	}

	/**
	 * Lists the regions under a level "2" code by matching Waunitview rows on any of the four
	 * WRRCD columns, then keeping one Addvview per addvcd.
	 */
	@Override
	public List<Addvview> getAddvByWrrOrg(String addvcd, String addvleave)throws IllegalAccessException, InvocationTargetException {
		List<Addvview> result=new ArrayList<Addvview>();
		Condition cond = getAddvCondition();
		// Rows sort by addvcd first, then wrrcd, so the first row met for each addvcd is the one
		// with the lowest wrrcd.
		cond.addOrder(Order.asc("wrrcd"));
		// The zone code is the part of addvcd between the two WaterConstant offsets; this part,
		// not the full code, is compared with the WRRCD columns.
		String wrrcd = StringUtils.substring(addvcd,
				WaterConstant.WATER_ADDV_WRR_START,
				WaterConstant.WATER_ADDV_WRR_END);

		String sql="(WRRCD1 = '${addvcd}' OR  WRRCD2 ='${addvcd}' OR WRRCD3 = '${addvcd}' OR  WRRCD4 = '${addvcd}')";
		// 转义单引号，防止拼接SQL被注入
		sql = StringUtils.replace(sql, "${addvcd}", StringUtils.replace(wrrcd, "'", "''"));
		cond.addCriterion(sql);
		// A null level skips the filter, so all levels are returned; an empty string is still
		// applied as a filter.
		if (addvleave!=null) {
			cond.addCriterion("addvleave", "=", addvleave);
		}
		List<Waunitview> waunitList=baseDao.list(Waunitview.class,cond);
		if (waunitList!=null && waunitList.size()>0) {
			//循环获取水质单元信息,判断出设定的流域机构下直属的行政区域
			Map<String, Boolean> addvMap = new HashMap<String,Boolean>();
			for (Waunitview waunit : waunitList) {
				// Only a missing key admits a row, since every seen key is stored as false; for
				// rows with addvcd A, A, B the result holds the first A and B.
				if(addvMap.get(waunit.getAddvcd())==null || addvMap.get(waunit.getAddvcd())){
					Addvview addv = new Addvview();
					// Copies same-named properties from the unit row into the new region object;
					// reflection failures surface as the declared checked exceptions.
					BeanUtils.copyProperties(addv, waunit);
					result.add(addv);
				}
				addvMap.put(waunit.getAddvcd(), false);
			}
			return result;
		}else{
			return result;
		}
		
	}

	/*
	 * (non-Javadoc)
	 * @see selromex.water.service.WaterService#getAddvviewByCodeAndLeave(java.lang.String, java.lang.String)
	 */
	@Override
	public List<Addvview> getAddvviewByCodeAndLeave(String addvcd,String addvleave)
			throws IllegalAccessException, InvocationTargetException {
		// This condition is discarded when the code is level "2", because getAddvByWrrOrg builds
		// its own.
		Condition cond = getAddvCondition();
		if (addvleave!=null) {
			cond.addCriterion("addvleave", "=", addvleave);
		}
		// cheackAddvLeaveByCode asserts a non-null code, so a null addvcd fails here before any
		// query runs.
		if (WaterUtil.cheackAddvLeaveByCode(addvcd).equals("2")) {
			return getAddvByWrrOrg(addvcd, addvleave);
		}
		
		// Each level compares the code with a different ancestor column; a level "1" code adds no
		// code criterion, so every region at the requested level is returned.
		if (WaterUtil.cheackAddvLeaveByCode(addvcd).equals("3")/*省级行政区域*/){
			cond.addCriterion("addvcd1", "=", addvcd);
		}else if(WaterUtil.cheackAddvLeaveByCode(addvcd).equals("4")/*地级市*/){
			cond.addCriterion("addvcd2", "=", addvcd);
		}else if(WaterUtil.cheackAddvLeaveByCode(addvcd).equals("5")/*县级市*/){
			cond.addCriterion("addvcd3", "=", addvcd);
		}else if(WaterUtil.cheackAddvLeaveByCode(addvcd).equals("6")/*乡镇*/){
			cond.addCriterion("addvcd", "=", addvcd);
		}
		
		return baseDao.list(Addvview.class, cond);
	}

	/*
	 * (non-Javadoc)
	 * @see selromex.water.service.WaterService#getSubAll(java.lang.String)
	 */
	@Override
	public List<Addvview> getSubAll(String addvcd) throws IllegalAccessException, InvocationTargetException {
		// A null level means no addvleave filter, so descendants at all levels come back.
		return getAddvviewByCodeAndLeave(addvcd, null);
	}

	/*
	 * (non-Javadoc)
	 * @see selromex.water.service.WaterService#getAllCitys()
	 */
	@Override
	public List<Addvview> getAllCitys() {
		return getAddvByLeave("4");
	}

	/*
	 * (non-Javadoc)
	 * @see selromex.water.service.WaterService#getAllProvincials()
	 */
	@Override
	public List<Addvview> getAllProvincials() {
		return getAddvByLeave("3");
	}

	@Override
	public List<Addvview> getAllTowns() {
		return getAddvByLeave("6");
	}
	/*
	 * (non-Javadoc)
	 * @see selromex.water.service.WaterService#getAllWrrOrgs()
	 */
	@Override
	public List<Addvview> getAllWrrOrgs() {
		Condition cond = getAddvCondition();
		cond.addCriterion("addvleave", "=", "2");
		return baseDao.list(Addvview.class, cond);
	}

	/**
	 * 获取所有1*4*8*20级水资源分区
	 */
	@Override
	public List<Wrrview> getAllwrr() {
		// No criteria are added, so this returns every Wrrview sorted by wrrcd.
		Condition cond = getWrrCondition();
		return baseDao.list(Wrrview.class, cond);
	}

	/*
	 * (non-Javadoc)
	 * @see selromex.water.service.WaterService#getSubCitys(java.lang.String)
	 */
	@Override
	public List<Addvview> getSubCitys(String addvcd)throws IllegalAccessException, InvocationTargetException {
		return getAddvviewByCodeAndLeave(addvcd, "4");
	}

	/*
	 * (non-Javadoc)
	 * @see selromex.water.service.WaterService#getSubCountys(java.lang.String)
	 */
	@Override
	public List<Addvview> getSubCountys(String addvcd)throws IllegalAccessException, InvocationTargetException {
		return getAddvviewByCodeAndLeave(addvcd, "5");
	}

	/*
	 * (non-Javadoc)
	 * @see selromex.water.service.WaterService#getNextAddv(java.lang.String)
	 */
	@Override
	public List<Addvview> getNextAddv(String addvcd) {
		Condition cond = getAddvCondition();
		// Direct children only: rows whose pid equals the given code.
		cond.addCriterion("pid", "=", addvcd);
		return baseDao.list(Addvview.class, cond);
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see selromex.water.service.WaterService#getNextWrr(java.lang.String)
	 */
	@Override
	public List<Wrrview> getNextWrr(String wrrcd) {
		Condition cond = getWrrCondition();
		cond.addCriterion("pid", "=", wrrcd);
		return baseDao.list(Wrrview.class, cond);
	}

	@Override
	public List<Addvview> getSubProvincials(String addvcd)
			throws IllegalAccessException, InvocationTargetException {
		return getAddvviewByCodeAndLeave(addvcd, "3");
	}

	@Override
	public List<Addvview> getSubTowns(String addvcd)
			throws IllegalAccessException, InvocationTargetException {
		return getAddvviewByCodeAndLeave(addvcd, "6");
	}

	/*
	 * (non-Javadoc)
	 * @see selromex.water.service.WaterService#getWaunitBy(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public List<Waunitview> getWaunitBy(String addvcd, String addvleave,
			String wrrleave) {
		// Matches Waunitview rows whose code appears in any ADDVCD or WRRCD column; the last
		// clause is true when the code equals the fixed literal, which lifts the code filter
		// entirely.
		Condition cond = getAddvCondition();
		String sql = "((ADDVCD1 = '${addvcd}' OR ADDVCD2 = '${addvcd}' OR ADDVCD3 = '${addvcd}' OR ADDVCD4 = '${addvcd}') OR"
				+ "(WRRCD1 = '${addvcd}' OR  WRRCD2 ='${addvcd}' OR WRRCD3 = '${addvcd}' OR  WRRCD4 = '${addvcd}') "
				+ " OR('${china}' = '${addvcd}'))";
		
		// Level "2" codes are cut to their zone part before substitution, so both column groups
		// are compared with that shorter value.
		if (WaterUtil.cheackAddvLeaveByCode(addvcd).equals("2")) {
			addvcd = StringUtils.substring(addvcd,
					WaterConstant.WATER_ADDV_WRR_START,
					WaterConstant.WATER_ADDV_WRR_END);
		}
		
		// 转义单引号，防止拼接SQL被注入
		sql = StringUtils.replace(sql, "${addvcd}", StringUtils.replace(addvcd, "'", "''"));
		// The last clause now compares a fixed literal with the code, so for addvcd "000000000"
		// every row passes.
		sql = StringUtils.replace(sql, "${china}", "000000000");

		cond.addCriterion(sql);
		// Blank values, including whitespace-only ones, skip their filters here, unlike the null
		// checks in the other methods.
		if (StringUtils.isNotBlank(addvleave)) {
			cond.addCriterion("addvleave", "=", addvleave);
		}
		if (StringUtils.isNotBlank(wrrleave)) {
			cond.addCriterion("wrrleave", "=", wrrleave);
		}
		// Added after addvcd, so rows sort by addvcd, then wrrcd.
		cond.addOrder(Order.asc("wrrcd"));
		return baseDao.list(Waunitview.class, cond);
	}

	/**
	 * Returns every Wrrview at one wrrleave; getwrr1 through getwrr4 pass levels "1" to "4".
	 */
	private List<Wrrview> getWrrByLeave(String wrrleave) {
		Condition cond = getWrrCondition();
		cond.addCriterion("wrrleave", "=",wrrleave);
		return baseDao.list(Wrrview.class,cond);
	}
	
	@Override
	public List<Wrrview> getwrr1() {
		return getWrrByLeave("1");
	}

	@Override
	public List<Wrrview> getwrr2() {
		return getWrrByLeave("2");
	}

	@Override
	public List<Wrrview> getwrr3() {
		return getWrrByLeave("3");
	}

	@Override
	public List<Wrrview> getwrr4() {
		return getWrrByLeave("4");
	}

	/**
	 * Reduces the unit rows for a code to one Addvview per addvcd, keeping the first row of each
	 * in addvcd, wrrcd order.
	 */
	@Override
	public List<Addvview> getAddvByCodeAndLeave(String addvcd, String addvleave)
			throws IllegalAccessException, InvocationTargetException {
		List<Addvview> result = new ArrayList<Addvview>();
		Addvview addv = null;
		List<Waunitview> waList = getWaunitBy(addvcd, addvleave, null);
		Map<String, Boolean> addvMap = new HashMap<String,Boolean>();
		for (Waunitview waunit : waList) {
			if(addvMap.get(waunit.getAddvcd())==null || addvMap.get(waunit.getAddvcd())){
				addv = new Addvview();
				BeanUtils.copyProperties(addv,waunit);
				result.add(addv);
			}
			addvMap.put(waunit.getAddvcd(), false);
		}
		return result;
	}

	/**
	 * Same reduction keyed on wrrcd; rows sort by addvcd first, so equal wrrcd values need not be
	 * adjacent, but the map still keeps only the first.
	 */
	@Override
	public List<Wrrview> getWrrByCodeAndLeave(String addvcd, String wrrleave)
			throws IllegalAccessException, InvocationTargetException {
		List<Wrrview> result = new ArrayList<Wrrview>();
		Wrrview wrr = null;
		List<Waunitview> waList = getWaunitBy(addvcd, null, wrrleave);
		Map<String, Boolean> wrrMap = new HashMap<String,Boolean>();
		for (Waunitview waunit :waList) {
			if (wrrMap.get(waunit.getWrrcd())==null || wrrMap.get(waunit.getWrrcd())) {
				wrr = new Wrrview();
				BeanUtils.copyProperties(wrr,waunit);
				result.add(wrr);
			}
			wrrMap.put(waunit.getWrrcd(), false);
		}
		return result;
	}
	
}
