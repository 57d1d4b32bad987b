/*
 * Exports the audit trail as a report file: it applies the same user name and date range filters
 * as the table command, fetches matching records for the group in portlet preferences ordered by
 * creation date, copies each into a ReportAuditDto of display strings, and passes the list to
 * ReportGeneratorApiUtil with the Jasper template bundled with this module. Errors are logged and
 * signalled through the boolean return rather than thrown.
 */
package web.amfscp.audittrail.resource;

import amfscp.report.generator.api.ReportGeneratorApiUtil;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.OrderByComparator;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.WebKeys;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

import org.osgi.service.component.annotations.Component;

import svc.amfscp.audittrail.comparator.AuditTrailCreateDateComparator;
import svc.amfscp.audittrail.model.AuditTrail;
import svc.amfscp.audittrail.service.AuditTrailLocalServiceUtil;
import svc.amfscp.audittrail.util.DateUtil;

import web.amfscp.audittrail.config.AuditTrailConfig;
import web.amfscp.audittrail.constants.AmfscpAuditTrailPortletKeys;
import web.amfscp.audittrail.dto.ReportAuditDto;

@Component(property = { 
		"javax.portlet.name=" + AmfscpAuditTrailPortletKeys.AMFSCPAUDITTRAIL,
		"mvc.command.name=auditTrailReportResource" }, service = MVCResourceCommand.class)
public class AuditTrailReportResource implements MVCResourceCommand{
	private Log log = LogFactoryUtil.getLog(getClass());
	@Override
	public boolean serveResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse)
			throws PortletException {
		try {
			log.info("generating report - start");
			ThemeDisplay themeDisplay = (ThemeDisplay) resourceRequest
					.getAttribute(WebKeys.THEME_DISPLAY);
			
			// A missing userName gives null, which is passed to the service as is.
			String userName = ParamUtil.getString(resourceRequest, "userName", null);
			Locale locale = themeDisplay.getLocale();
			SimpleDateFormat formater = DateUtil.getByLocale(locale);
			// Dates use the locale-specific format from DateUtil; missing or unparsable input
			// yields null.
			Date from = ParamUtil.getDate(resourceRequest, "dateFrom", formater, null);
			Date to = ParamUtil.getDate(resourceRequest, "dateTo", formater, null);
			
			PortletPreferences portletPreferences=resourceRequest.getPreferences();
			// A missing preference defaults to "0"; a non-numeric value makes Long.valueOf throw
			// below and ends in the catch.
			String groupId=portletPreferences.getValue(AuditTrailConfig.GROUP_ID, "0");
			
			List<ReportAuditDto> list = new ArrayList<>();
					
			// Built with false, the same flag the table command derives from any sort direction
			// other than asc.
			OrderByComparator<AuditTrail> order=new AuditTrailCreateDateComparator(false);
			// Start and end are -1 here, where the table command passes a page window, and no
			// count is fetched.
			List<AuditTrail> auditTrails = 
					AuditTrailLocalServiceUtil.getAuditTrails(userName, from, to, -1, -1, order, Long.valueOf(groupId));
			
			for (AuditTrail auditTrail : auditTrails) {
				
				ReportAuditDto dto = new ReportAuditDto();
				// Every field becomes a String, including the numeric user id and the action date
				// formatted by DateUtil.
				dto.setUserId(String.valueOf(auditTrail.getAuditActionByUserId()));
				dto.setUserName(auditTrail.getName());
				dto.setResourceId(auditTrail.getPrimKey());
				dto.setResourceName(auditTrail.getModuleName());
				dto.setResourceAction(auditTrail.getAuditAction());
				dto.setClientIP(auditTrail.getClientIp());
				dto.setCreateDate(DateUtil.toString(auditTrail.getAuditActionDate()));
				
				list.add(dto);			
			}
			
			log.info("data size to be generated : "+list.size());
			
			log.info("Generating File");
			
			// A missing file_type reads as false; the flag is passed untouched to the exporter.
			boolean file_type = ParamUtil.getBoolean(resourceRequest,"file_type");
			
			// Loaded through this class's class loader; getResource returns null when the template
			// is not on that path.
			URL url = AuditTrailReportResource.class.getClassLoader().getResource("report/audittrail.jasper");
			
			// No report parameters are supplied; the map is passed empty.
			Map<String, Object> parameters = new HashMap<>();
			
			ReportGeneratorApiUtil.exportJasperReport(resourceRequest, resourceResponse, list, 
					file_type, parameters, url, "Audit_Trail_Report");
			
			log.info("generating report - end");
		} catch (Exception e) {
			log.error("Error Occured By :" + e.getMessage());
			// A failure returns true after logging only the message; a completed export returns
			// false.
			return true;
	    }
		
		return false;

	}

}
