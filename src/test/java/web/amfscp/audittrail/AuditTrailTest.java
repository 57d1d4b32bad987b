/*
 * Runs audit trail portlet commands end to end through PortalStandIn.main, loading rows from
 * src/test/resources/audittrail-rows.sql, and checks what the commands print or write. _run passes
 * the group and the SQL file through system properties and captures standard output. The tests
 * then match render output, parse JSON from the table resource, or read back the PDF the report
 * resource writes into the working directory.
 */
package web.amfscp.audittrail;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONObject;

import org.junit.Assert;
import org.junit.Test;

import portal.PortalStandIn;

public class AuditTrailTest {

	@Test
	public void testDetail() throws Exception {
		Assert.assertTrue(
			_run("20", "auditTrailDetailRender auditId=1").matches(
				"/detail.jsp\n(.*\n)*getAuditId: 1\n(.*\n)*"));
		Assert.assertEquals(
			"/detail.jsp\nauditTrail: none\n", _run("20", "auditTrailDetailRender auditId=3"));
	}

	@Test
	public void testReport() throws Exception {
		// The report's only output checked here is the Audit_Trail_Report.pdf file it writes,
		// which is read back below.
		_run("0", "auditTrailReportResource userName=ann dateFrom=1/10/26 dateTo=1/12/26");

		String text = new PdfTextExtractor(
			new PdfReader("Audit_Trail_Report.pdf")).getTextFromPage(1);

		// Requires 3003 to appear before 3001 on page 1, with no '#' anywhere in the page. On
		// failure, the page text is shown as the message.
		Assert.assertTrue(text, text.matches("(?s)[^#]*3003[^#]*3001[^#]*"));
		Assert.assertFalse(text, text.contains("3002") || text.contains("3005"));

		// file_type=true asks for the spreadsheet, and only the final "Wrote" line is checked.
		Assert.assertTrue(
			_run("0", "auditTrailReportResource file_type=true").endsWith(
				"Wrote Audit_Trail_Report.xlsx\n"));
	}

	@Test
	public void testTable() throws Exception {
		// Asks for the second one-row page of rows filtered by "ANN" and the dates. Both totals
		// must count all 2 filtered rows, and the upper-case name must still match.
		JSONObject json = _json(
			"0",
			"sEcho=7 iDisplayStart=1 iDisplayLength=1 iSortCol_0=7 sSortDir_0=asc userName=ANN " +
				"dateFrom=1/10/26 dateTo=1/12/26");

		Assert.assertEquals(7, json.getInt("sEcho"));
		Assert.assertEquals(2, json.getInt("iTotalRecords"));
		Assert.assertEquals(2, json.getInt("iTotalDisplayRecords"));
		Assert.assertEquals(1, json.getJSONArray("aaData").length());
		Assert.assertEquals(3, json.getJSONArray("aaData").getJSONObject(0).getInt("auditId"));

		// With no iDisplayLength given, ten rows are expected back.
		json = _json("0", "iDisplayStart=1 iSortCol_0=2 sSortDir_0=desc");

		Assert.assertEquals(10, json.getJSONArray("aaData").length());
		Assert.assertEquals(
			"Eve Stone", json.getJSONArray("aaData").getJSONObject(0).get("userName"));
		// Group 30 narrows the total to 2 rows.
		Assert.assertEquals(2, _json("30", "").getInt("iTotalRecords"));
	}

	private static JSONObject _json(String groupId, String params) throws Exception {
		String output = _run(groupId, "auditTrailResource " + params);

		// Skips anything printed before the JSON object.
		return new JSONObject(output.substring(output.indexOf('{')));
	}

	private static String _run(String groupId, String args) throws Exception {
		System.setProperty("portal.groupId", groupId);
		System.setProperty("portal.sql", "src/test/resources/audittrail-rows.sql");

		PrintStream printStream = System.out;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		System.setOut(new PrintStream(byteArrayOutputStream));

		try {
			PortalStandIn.main(args.split(" "));
		}
		finally {
			// Restores standard output even if main throws, so later tests and the runner print
			// normally.
			System.setOut(printStream);
		}

		return byteArrayOutputStream.toString();
	}

}
