/*
 * Database tests for WaterService on the seeded water sample data. The project path is set to
 * WebRoot, then the Spring bean factory supplies the waterService bean once for all tests. Each
 * test reduces a query result to its list of codes and compares it with an exact expected list, so
 * order and duplicates count. The tests cover areas by level, sub-areas of a province, the country
 * and a river basin body, and the units and reaches within a region.
 */
package selromex.water.service;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import selromex.frames.base.constant.ProjectConstant;
import selromex.util.applicationContext.SpringBeanFactory;
import selromex.water.model.Addvview;
import selromex.water.model.Waunitview;
import selromex.water.model.Wrrview;

/**
 * 以 WebRoot 下的 Spring 配置启动上下文，在 db/seed-5-water.sql 的样本上走 WaterService 的各类查询。
 */
public class WaterServiceDbTest {

	private static WaterService service;

	@BeforeClass
	public static void startContext() {
		// Set before the bean lookup so the Spring configuration under WebRoot is found when the
		// context starts.
		ProjectConstant.setPath(new File("WebRoot").getAbsolutePath());
		service = (WaterService) SpringBeanFactory.getBean("waterService");
	}

	private static List<String> addv(List<? extends Object> list) {
		List<String> codes = new ArrayList<String>();
		for (Object o : list)
			codes.add(o instanceof Addvview ? ((Addvview) o).getAddvcd() : ((Waunitview) o).getAddvcd());
		return codes;
	}

	private static List<String> wrr(List<Wrrview> list) {
		List<String> codes = new ArrayList<String>();
		for (Wrrview w : list)
			codes.add(w.getWrrcd());
		return codes;
	}

	@Test
	public void byLevel() {
		assertEquals(Arrays.asList("000000000"), addv(service.getAddvByLeave("1")));
	}

	@Test
	public void subAreas() throws Exception {
		assertEquals(Arrays.asList("130100000", "130600000"), addv(service.getSubCitys("130000000")));
		// 全国：全部省（000000000 是 1 级，不按省过滤）
		assertEquals(Arrays.asList("110000000", "130000000"), addv(service.getSubProvincials("000000000")));
		// 流域机构：按其水资源分区 C0000000 取水质单元里的省，河北只出现一次
		assertEquals(Arrays.asList("110000000", "130000000"), addv(service.getSubProvincials("1C0000000")));
	}

	@Test
	public void unitsOfRegion() throws Exception {
		assertEquals(Arrays.asList("130000000", "130100000", "130102000", "130600000", "130602000"),
				addv(service.getWaunitBy("C0300000", null, null)));
		assertEquals(Arrays.asList("130100000", "130600000"), addv(service.getAddvByCodeAndLeave("C0300000", "4")));
		// The reaches at level 4 in area 110000000 must be exactly C0203001.
		assertEquals(Arrays.asList("C0203001"), wrr(service.getWrrByCodeAndLeave("110000000", "4")));
	}
}
