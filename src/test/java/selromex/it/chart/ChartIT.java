/*
 * Logs in as admin and reads the chart XML endpoints for the user view, decoding each body as GBK.
 * The tests check the dataset and category layout, narrowing by a base64 quick-query parameter,
 * the dynamic chart's sum by a chosen x field, and escaping of quotes and ampersands that come
 * from newly created rows.
 */
package selromex.it.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Base64;

import org.junit.Test;

import selromex.it.Http;

/**
 * 图表与动态图表（视图 au_userinfo 的 userChart / userDynChart；局办公室 ORG02 的三个用户见 db/seed-7-chart.sql）
 */
public class ChartIT {

	/** 页面生成的快捷查询：BASE64("orgid-%231=ORG02") */
	private static final String ORG02 = "queryParams=b3JnaWQtJTIzMT1PUkcwMg%3D%3D";

	/**
	 * Asserts 200 first, so a failed request shows as a status mismatch rather than as garbled
	 * text.
	 */
	private static String gbk(Http.Response r) throws IOException {
		assertEquals(200, r.status);
		return new String(r.bytes, "GBK");
	}

	private static int count(String s, String part) {
		// Counts occurrences by splitting on the literal text; the -1 limit keeps trailing empty
		// pieces, so a match at the very end still counts. For example, "<a <a" split on "<a"
		// gives 3 pieces, a count of 2.
		return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void chartDataHasOneDatasetPerOrganisationAndQuickQueryNarrowsIt() throws IOException {
		Http http = new Http();
		http.login("admin", "admin");
		// The view page links to the data endpoint with the same model suffix.
		assertTrue(http.get("/QLChartView_au_userinfo.userChart.qact").body().contains("href=\"QLChartData_au_userinfo.userChart.qact\""));

		String all = gbk(http.get("/QLChartData_au_userinfo.userChart.qact"));
		// The 市水务局 dataset must contain 张三 with value 1, after any number of earlier set elements.
		assertTrue(all.matches("(?s).*<dataset seriesName=\"市水务局\">(<set[^>]*/>)*<set label=\"张三\" value=\"1\"/>.*"));
		// The three seeded users of 局办公室 each count 1, in this order, and then the dataset closes.
		assertTrue(all.contains("<set label=\"图表甲\" value=\"1\"/><set label=\"图表乙\" value=\"1\"/><set label=\"图表丙\" value=\"1\"/></dataset>"));

		String org02 = gbk(http.get("/QLChartData_au_userinfo.userChart.qact?" + ORG02));
		// Filtering to ORG02 leaves one dataset and three categories, one per user.
		assertEquals(1, count(org02, "<dataset "));
		assertEquals(3, count(org02, "<category "));
		assertTrue(org02.contains("<dataset seriesName=\"局办公室\">"));
		assertTrue(org02.contains("<line displayvalue=\"每人\" startValue=\"1\" color=\"FF0000\" showOnTop=\"1\"/>"));
	}

	@Test
	public void dynamicChartSumsDataFieldByChosenXField() throws IOException {
		Http http = new Http();
		http.login("admin", "admin");
		assertTrue(http.get("/QLDynChartView_au_userinfo.userDynChart.qact").body().contains("name=\"xField\" value=\"orgid\""));

		String xml = gbk(http.get("/QLDynChartData_au_userinfo.userDynChart.qact?xField=orgid&dataField=enabled&countType=sum&" + ORG02));
		// Summing enabled over orgid gives 2 for 局办公室. This format puts each element on its own
		// line and uses single-quoted attributes.
		assertTrue(xml.contains("<categories>\n<category label='局办公室'/>\n</categories>\n<dataset seriesName='启用用户数'>\n<set value='2'/>\n</dataset>"));
		// 只有高级查询参数（BASE64("k=" + urlencode("字段[,]比较符[,]值"))，代码字段的值是其名称）时也按它筛选
		String adv = Base64.getEncoder().encodeToString(("k=" + URLEncoder.encode("orgid[,]=[,]局办公室", "UTF-8")).getBytes("UTF-8"));
		// The advanced-query form must produce output identical to the quick query.
		assertEquals(xml, gbk(http.get("/QLDynChartData_au_userinfo.userDynChart.qact?xField=orgid&dataField=enabled&countType=sum&advParams=" + URLEncoder.encode(adv, "UTF-8"))));
	}

	@Test
	public void quotesAndAmpersandsInDataAreEscaped() throws IOException {
		Http http = new Http();
		http.login("admin", "admin");
		// Creates an organisation and a user whose names contain ' and &.
		http.post("/QLCreate_au_organization.add.qact", "id", "ITQ", "name", "O'Hara & Co", "type", "0000");
		http.post("/QLCreate_au_userinfo.add.qact", "userid", "itq", "username", "Tom's & Jerry", "password", "p", "orgid", "ITQ", "enabled", "true");
		String q = "queryParams=" + Base64.getEncoder().encodeToString("orgid-%231=ITQ".getBytes());
		String chart = gbk(http.get("/QLChartData_au_userinfo.userChart.qact?" + q));
		String dyn = gbk(http.get("/QLDynChartData_au_userinfo.userDynChart.qact?xField=orgid&dataField=enabled&countType=sum&" + q));
		// Cleanup comes before the assertions, so a failed assertion does not leave these rows
		// behind.
		http.post("/QLDelete_au_userinfo.qact", "_table_pk", "userid=itq");
		http.post("/QLDelete_au_organization.qact", "_table_pk", "id=ITQ");
		// This format escapes & but leaves ' as it is inside double-quoted attributes.
		assertTrue(chart, chart.contains("<dataset seriesName=\"O'Hara &amp; Co\"><set label=\"Tom's &amp; Jerry\" value=\"1\"/>"));
		// The dynamic format uses single-quoted attributes, so ' becomes &apos; as well as &
		// becoming &amp;.
		assertTrue(dyn, dyn.contains("<category label='O&apos;Hara &amp; Co'/>"));
	}
}
