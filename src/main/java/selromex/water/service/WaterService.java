package selromex.water.service;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import selromex.water.model.Addvview;
import selromex.water.model.Waunitview;
import selromex.water.model.Wrrview;

/*
 * 水利业务相关的API统一在此接口
 */
public interface WaterService {
	
	/**
	 * 获取某一层同行政级别的行政区域
	 * @param addvleave
	 * @return
	 */
	public List<Addvview> getAddvByLeave(String addvleave);
	
	/**
	 * 根据code返回改行政区域code为开头的直属的流域机构信息
	 * @param addvcd
	 * @param addvleave 行政区域级别
	 * @return
	 */
	public List<Addvview> getAddvByWrrOrg(String addvcd, String addvleave)throws IllegalAccessException, InvocationTargetException;
	
	/**
     * 根据行政区域编号查询其包含的下一层所有行政区域级别的同级行政区域信息，可以选择pid与不选且允许为空
     * 
     * @param addvcd,addvleave
     * @return
	 * @throws InvocationTargetException 
	 * @throws IllegalAccessException 
     */
	public List<Addvview> getAddvviewByCodeAndLeave(String addvcd, String addvleave) throws IllegalAccessException, InvocationTargetException;

    /**
     * 根据行政区域编号,返回其所有包含的子行政区域信息&流域机构
     * @param addvcd
     * @return
     */
	public List<Addvview> getSubAll(String addvcd) throws IllegalAccessException, InvocationTargetException;

    /**
     * 根据断面级行政区域编号，返回其所有包含的地级市行政区域信息（不包含流域级）
     * @param addvcd
     * @return
     */
	public List<Addvview> getSubCitys(String addvcd)throws IllegalAccessException, InvocationTargetException;
    
    /**
     * 根据断面级行政区域编号，返回其所有包含的县级市、区行政区域信息
     * @param addvcd
     * @return
     */
	public List<Addvview> getSubCountys(String addvcd)throws IllegalAccessException, InvocationTargetException;
	
	/**
     * 根据断面级行政区域编号，返回其所有包含的省级行政区域信息
     * @param addvcd
     * @return
     */
	public List<Addvview> getSubProvincials(String addvcd) throws IllegalAccessException, InvocationTargetException;
	/**
     * 根据断面级行政区域编号，返回其所有包含的镇级行政区域信息
     * @param addvcd
     * @return
     */
	public List<Addvview> getSubTowns(String addvcd) throws IllegalAccessException, InvocationTargetException;
    
    /**
     * 获取所有流域机构信息
     * @return
     */
	public List<Addvview> getAllWrrOrgs();
    
    /**
     * 获取所有地级市
     * @return
     */
	public List<Addvview> getAllCitys();
    
    /**
     * 获取所有省级行政区域
     * @return
     */
	public List<Addvview> getAllProvincials();
    /**
     * 获取所有镇级行政区域
     * @return
     */
	public List<Addvview> getAllTowns();
	/**
     * 获取所有1*4*8*20级水资源分区
     * @return
     */
	public List<Wrrview> getAllwrr();
    
    /**
     * 获取1级水资源分区
     * @return
     */
	public List<Wrrview> getwrr1();
	/**
     * 获取2级水资源分区
     * @return
     */
	public List<Wrrview> getwrr2();
	/**
     * 获取3级水资源分区
     * @return
     */
	public List<Wrrview> getwrr3();
	/**
     * 获取4级水资源分区
     * @return
     */
	public List<Wrrview> getwrr4();
    
    /**
     * 获取下级包含的水资源分区
     * @param wrrcd
     * @return
     */
	public List<Wrrview> getNextWrr(String wrrcd);
    
    /**
     * 获取下级包含的行政区域
     * @param addvcd
     * @return
     */
	public List<Addvview> getNextAddv(String addvcd);
    
    /**
     * 获取水质单元信息
     * @param addvcd
     * @param addvleave
     * @param wrrleave
     * @return
     */
	public List<Waunitview> getWaunitBy(String addvcd, String addvleave, String wrrleave);
	
	/**
	 * 根据地区code和地区级别字段查找下一级的所有有档案的行政区域信息
	 * @param addvcd
	 * @param addvleave
	 * @return
	 * @throws InvocationTargetException 
	 * @throws IllegalAccessException 
	 */
	public List<Addvview> getAddvByCodeAndLeave(String addvcd,String addvleave) throws IllegalAccessException, InvocationTargetException;
	
	/**
	 * 根据地区code和地区级别字段查找下一级的所有有档案的水资源分区信息
	 * @param addvcd
	 * @param wrrleave
	 * @return
	 * @throws InvocationTargetException 
	 * @throws IllegalAccessException 
	 */
	public List<Wrrview> getWrrByCodeAndLeave(String addvcd,String wrrleave) throws IllegalAccessException, InvocationTargetException;

}
