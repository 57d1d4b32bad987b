/*
 * Fills a compiled JasperReports template with a list of beans and a parameter map, then streams
 * the result to a portlet resource response as a download. One excel flag picks the content type,
 * the file extension and the exporter: XLSX through JRXlsxExporter, or PDF through
 * JasperExportManager. Both headers are set before the output stream is fetched and written.
 */
package amfscp.report.generator.api;

import java.io.OutputStream;

import java.net.URL;

import java.util.List;
import java.util.Map;

import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;

public class ReportGeneratorApiUtil {

	public static void exportJasperReport(
			ResourceRequest resourceRequest, ResourceResponse resourceResponse,
			List<?> beans, boolean excel, Map<String, Object> parameters, URL url,
			String fileName)
		throws Exception {

		// JRLoader deserializes whatever the URL points at, and the cast means it must be a
		// compiled report, not template source. Each bean becomes one detail row, and report
		// fields are read from its bean properties.
		JasperPrint jasperPrint = JasperFillManager.fillReport(
			(JasperReport)JRLoader.loadObject(url), parameters,
			new JRBeanCollectionDataSource(beans));

		resourceResponse.setContentType(
			excel ? "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" :
				"application/pdf");
		// fileName carries no extension. For example, fileName "Audit_Trail_Report" with excel
		// false gives: attachment; filename="Audit_Trail_Report.pdf".
		resourceResponse.setProperty(
			"Content-Disposition",
			"attachment; filename=\"" + fileName + (excel ? ".xlsx\"" : ".pdf\""));

		// Headers must already be set here, because they have to precede any body bytes written to
		// this stream.
		OutputStream outputStream = resourceResponse.getPortletOutputStream();

		if (excel) {
			JRXlsxExporter exporter = new JRXlsxExporter();

			exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
			exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(outputStream));

			exporter.exportReport();
		}
		else {
			JasperExportManager.exportReportToPdfStream(jasperPrint, outputStream);
		}
	}

}
