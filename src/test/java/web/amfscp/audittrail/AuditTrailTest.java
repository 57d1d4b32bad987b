package web.amfscp.audittrail;

import com.liferay.portal.kernel.portlet.bridges.mvc.MVCRenderCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayInputStream;

import java.util.zip.ZipInputStream;

import org.json.JSONObject;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;
import org.springframework.mock.web.portlet.MockResourceRequest;
import org.springframework.mock.web.portlet.MockResourceResponse;

import portal.PortalStandIn;

import svc.amfscp.audittrail.model.AuditTrail;

public class AuditTrailTest {

	@BeforeClass
	public static void setUpClass() throws Exception {
		System.setProperty("portal.jdbc.url", "jdbc:hsqldb:mem:audittrail");
		System.setProperty("portal.sql", "src/test/resources/audittrail-rows.sql");

		PortalStandIn.start();
	}

	@Test
	public void testDetail() throws Exception {
		Assert.assertEquals(1, _detail("20", "auditId=1").getAuditId());
		Assert.assertEquals(3, _detail("0", "auditId=3").getAuditId());
		Assert.assertNull(_detail("20", "auditId=3"));
		Assert.assertNull(_detail("20", "auditId=99"));
		Assert.assertNull(_detail("20"));
		Assert.assertNull(_detail("x", "auditId=1"));
	}

	@Test
	public void testReport() throws Exception {
		MockResourceResponse response = _serve(
			"auditTrailReportResource", "0", "userName=ann", "dateFrom=1/10/26",
			"dateTo=1/12/26");

		Assert.assertEquals("application/pdf", response.getContentType());

		String text = new PdfTextExtractor(
			new PdfReader(response.getContentAsByteArray())).getTextFromPage(1);

		Assert.assertTrue(text.indexOf("3003") < text.indexOf("3001"));
		Assert.assertFalse(text, text.contains("3004") || text.contains("3005"));

		response = _serve("auditTrailReportResource", "0", "file_type=true", "userName=jo");

		Assert.assertTrue(
			response.getProperty("Content-Disposition").endsWith("Report.xlsx\""));

		ZipInputStream zipInputStream = new ZipInputStream(
			new ByteArrayInputStream(response.getContentAsByteArray()));
		String xlsx = "";

		while (zipInputStream.getNextEntry() != null) {
			xlsx += new String(zipInputStream.readAllBytes());
		}

		Assert.assertTrue(xlsx.contains("Joanne Lee") && !xlsx.contains("Ann Smith"));
	}

	@Test
	public void testTable() throws Exception {
		JSONObject json = _table(
			"0", "sEcho=7", "iDisplayStart=1", "iDisplayLength=1", "iSortCol_0=7",
			"sSortDir_0=asc", "userName=ANN", "dateFrom=1/10/26", "dateTo=1/12/26");

		Assert.assertEquals(7, json.getInt("sEcho"));
		Assert.assertEquals(2, json.getInt("iTotalRecords"));
		Assert.assertEquals(2, json.getInt("iTotalDisplayRecords"));
		Assert.assertEquals(1, json.getJSONArray("aaData").length());
		Assert.assertEquals(3, _row(json, 0).getInt("auditId"));

		json = _table("0", "iSortCol_0=2", "sSortDir_0=desc");

		Assert.assertEquals(11, json.getInt("iTotalRecords"));
		Assert.assertEquals(10, json.getJSONArray("aaData").length());
		Assert.assertEquals(4, _row(json, 0).getInt("auditId"));

		json = _table("30", "iSortCol_0=6", "sSortDir_0=asc");

		Assert.assertEquals(2, json.getInt("iTotalRecords"));
		Assert.assertEquals(3, _row(json, 0).getInt("auditId"));
	}

	private static AuditTrail _detail(String groupId, String... params) throws Exception {
		System.setProperty("portal.groupId", groupId);

		MockRenderRequest request = PortalStandIn.request(new MockRenderRequest(), params);

		MVCRenderCommand mvcRenderCommand = (MVCRenderCommand)PortalStandIn.getCommand(
			"auditTrailDetailRender");

		Assert.assertEquals(
			"/detail.jsp", mvcRenderCommand.render(request, new MockRenderResponse()));

		return (AuditTrail)request.getAttribute("auditTrail");
	}

	private static JSONObject _row(JSONObject json, int index) {
		return json.getJSONArray("aaData").getJSONObject(index);
	}

	private static MockResourceResponse _serve(
			String commandName, String groupId, String... params)
		throws Exception {

		System.setProperty("portal.groupId", groupId);

		MockResourceResponse response = new MockResourceResponse();

		((MVCResourceCommand)PortalStandIn.getCommand(commandName)).serveResource(
			PortalStandIn.request(new MockResourceRequest(), params), response);

		return response;
	}

	private static JSONObject _table(String groupId, String... params) throws Exception {
		return new JSONObject(
			_serve("auditTrailResource", groupId, params).getContentAsString());
	}

}
