package amfscp.report.generator.api;

import com.liferay.portal.kernel.util.ContentTypes;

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

	/**
	 * Fills the compiled report at the URL from the beans and sends it as the attachment
	 * fileName.xlsx when excel is true, else as fileName.pdf.
	 */
	public static void exportJasperReport(
			ResourceRequest resourceRequest, ResourceResponse resourceResponse,
			List<?> beans, boolean excel, Map<String, Object> parameters, URL url,
			String fileName)
		throws Exception {

		JasperPrint jasperPrint = JasperFillManager.fillReport(
			(JasperReport)JRLoader.loadObject(url), parameters,
			new JRBeanCollectionDataSource(beans));

		resourceResponse.setContentType(
			excel ? "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" :
				ContentTypes.APPLICATION_PDF);
		resourceResponse.setProperty(
			"Content-Disposition",
			"attachment; filename=\"" + fileName + (excel ? ".xlsx\"" : ".pdf\""));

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
