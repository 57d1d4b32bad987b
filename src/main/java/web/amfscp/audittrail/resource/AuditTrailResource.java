/*
 * Serves one page of audit records as JSON for a client-side table that uses the legacy DataTables
 * parameter names. Paging and sort settings come from the original servlet request, while the user
 * name and date range filters come from the portlet request; both feed a count and a windowed
 * fetch scoped to the group in portlet preferences. getOrderByComparator turns the sorted column
 * index into a comparator, and the response echoes sEcho and the sort settings back.
 */
package web.amfscp.audittrail.resource;

import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.OrderByComparator;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.WebKeys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.servlet.http.HttpServletRequest;

import org.osgi.service.component.annotations.Component;

import svc.amfscp.audittrail.comparator.AuditTrailActionComparator;
import svc.amfscp.audittrail.comparator.AuditTrailClientIpComparator;
import svc.amfscp.audittrail.comparator.AuditTrailCreateDateComparator;
import svc.amfscp.audittrail.comparator.AuditTrailGroupIdComparator;
import svc.amfscp.audittrail.comparator.AuditTrailNameComparator;
import svc.amfscp.audittrail.comparator.AuditTrailResourceIdComparator;
import svc.amfscp.audittrail.comparator.AuditTrailResourceNameComparator;
import svc.amfscp.audittrail.comparator.AuditTrailUserIdComparator;
import svc.amfscp.audittrail.model.AuditTrail;
import svc.amfscp.audittrail.service.AuditTrailLocalServiceUtil;
import svc.amfscp.audittrail.util.DateUtil;

import web.amfscp.audittrail.config.AuditTrailConfig;
import web.amfscp.audittrail.constants.AmfscpAuditTrailPortletKeys;

@Component(property = { 
		"javax.portlet.name=" + AmfscpAuditTrailPortletKeys.AMFSCPAUDITTRAIL,
		"mvc.command.name=auditTrailResource" }, 
service = MVCResourceCommand.class)
public class AuditTrailResource implements MVCResourceCommand {
	private Log log = LogFactoryUtil.getLog(AuditTrailResource.class);
	@Override
	public boolean serveResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse)
			throws PortletException {
		try {
			log.info("getting audit trail datatable resources - start");
			ThemeDisplay themeDisplay = (ThemeDisplay) resourceRequest
					.getAttribute(WebKeys.THEME_DISPLAY);
			// The table's paging and sort parameters are read from the original servlet request
			// behind the portlet request, under their plain names; missing integers come back as
			// 0.
			final HttpServletRequest httpRequest = PortalUtil
					.getOriginalServletRequest(PortalUtil
							.getHttpServletRequest(resourceRequest));

			Integer iDisplayStart = ParamUtil.getInteger(httpRequest,
					"iDisplayStart");
			// sEcho is returned unchanged in the response so the table can match the reply to its
			// request.
			Long sEcho = ParamUtil.getLong(httpRequest, "sEcho");
			Integer iDisplayLength = ParamUtil.getInteger(httpRequest,
					"iDisplayLength"); // "Display X entries"
			// A missing or zero length falls back to a page of 10 rows.
			if (iDisplayLength == 0) {
				iDisplayLength = 10;
			}

			/*
			 * List of all comma-separated column names in string format, e.g.
			 * 'column1,column2,column3,column4'
			 */
			String sColumns = ParamUtil.getString(httpRequest, "sColumns");

			// Number of columns that are used for sorting
			Integer iSortingCols = ParamUtil.getInteger(httpRequest,
					"iSortingCols");

			/* The index to order the table when 'sort' function is triggered */
			Integer iSortColumnIndex = ParamUtil.getInteger(httpRequest,
					"iSortCol_0");

			/* The direction of the sort operation */
			String sSortDirection = ParamUtil.getString(httpRequest,
					"sSortDir_0");

			/* SEARCH */
			String userName = ParamUtil.getString(resourceRequest, "userName", null);
			Locale locale = themeDisplay.getLocale();
			SimpleDateFormat formater = DateUtil.getByLocale(locale);
			// Dates use the locale-specific format from DateUtil; a missing or unparsable value
			// gives null, which is passed to the service as is.
			Date from = ParamUtil.getDate(resourceRequest, "dateFrom", formater, null);
			Date to = ParamUtil.getDate(resourceRequest, "dateTo", formater, null);
			
			// A missing direction reads as an empty string, so anything other than exactly asc
			// builds the comparator with false.
			boolean orderByAsc = sSortDirection.equals("asc");
			// The comparator is null when the column index is outside 0 to 7, and that null is
			// what the count and fetch receive.
			OrderByComparator<AuditTrail> order = getOrderByComparator(iSortColumnIndex, orderByAsc);

			JSONArray auditsJsonArray = JSONFactoryUtil.createJSONArray();

			// GroupId
			PortletPreferences portletPreferences=resourceRequest.getPreferences();
			// A missing preference yields "0"; Long.valueOf on a non-numeric value throws and ends
			// in the catch below.
			String groupId=portletPreferences.getValue(AuditTrailConfig.GROUP_ID, "0");
			
			log.info("groupId From Portlet Preferences : "+groupId);
			
			// The count takes the same filters and group as the fetch, so the totals describe the
			// rows being paged.
			int recordCount = AuditTrailLocalServiceUtil.countAuditTrails(userName, from, to, order, Long.valueOf(groupId));
			
			// The end index is start plus length; e.g. start 20 and length 10 ask for the window
			// from 20 to 30.
			List<AuditTrail> auditTrails = AuditTrailLocalServiceUtil.getAuditTrails(userName, from, to, 
							iDisplayStart, (iDisplayStart+iDisplayLength), order, Long.valueOf(groupId));
			
			for (AuditTrail auditTrail : auditTrails) {
				
				// Each row is a flat object whose keys the table columns must use; the date is
				// sent preformatted as a string.
				JSONObject jsonAudit = JSONFactoryUtil.createJSONObject();
				jsonAudit.put("auditId", auditTrail.getAuditId());
				jsonAudit.put("userId", auditTrail.getAuditActionByUserId());
				jsonAudit.put("userName", auditTrail.getName());
				jsonAudit.put("clientIp", auditTrail.getClientIp());
				jsonAudit.put("createDate", DateUtil.toString(auditTrail.getAuditActionDate()));
				jsonAudit.put("resourceAction", auditTrail.getAuditAction());
				jsonAudit.put("resourceId", auditTrail.getPrimKey());
				jsonAudit.put("resourceName", auditTrail.getModuleName());
				jsonAudit.put("groupId", auditTrail.getGroupId());
			
				auditsJsonArray.put(jsonAudit);
			
			}

			log.info("banyak data : " + recordCount);

			JSONObject tableData = JSONFactoryUtil.createJSONObject();
			tableData.put("aaData", auditsJsonArray);
			// Both totals carry the same filtered count, since no unfiltered count is fetched.
			tableData.put("iTotalDisplayRecords", recordCount);
			tableData.put("iTotalRecords", recordCount);
			tableData.put("sEcho", sEcho);

			// The received sort settings are sent back alongside the fields the table needs.
			tableData.put("sColumns", sColumns);
			tableData.put("iSortingCols", iSortingCols);
			tableData.put("iSortColumnIndex", iSortColumnIndex);
			tableData.put("sSortDirection", sSortDirection);

			// The whole JSON object is written to the response writer as a single line.
			resourceResponse.getWriter().println(tableData.toString());
			log.info("getting audit trail datatable resources - end");

		} catch (Exception e) {
			log.error("serveResource error: " + e.getMessage(), e);
			// Any failure is logged with its stack trace and true is returned; a completed
			// response returns false.
			return true;
		}
		return false;
	}

	// Maps the sorted column position to a comparator: 0 user id, 1 group id, 2 name, 3 resource
	// id, 4 resource name, 5 action, 6 client IP, 7 creation date. These positions must match the
	// client table's column order; e.g. index 7 with asc gives a creation date comparator built
	// with true. Any other index falls through every branch and returns null.
	private OrderByComparator<AuditTrail> getOrderByComparator(
			Integer iSortColumnIndex, boolean orderByAsc) {
		OrderByComparator<AuditTrail> o=null;
		if(iSortColumnIndex==0){
			o=new AuditTrailUserIdComparator(orderByAsc);
		}else if(iSortColumnIndex==1){
			o=new AuditTrailGroupIdComparator(orderByAsc);
		}else if(iSortColumnIndex==2){
			o=new AuditTrailNameComparator(orderByAsc);
		}else if(iSortColumnIndex==3){
			o=new AuditTrailResourceIdComparator(orderByAsc);
		}else if(iSortColumnIndex==4){
			o=new AuditTrailResourceNameComparator(orderByAsc);
		}else if(iSortColumnIndex==5){
			o=new AuditTrailActionComparator(orderByAsc);
		}else if(iSortColumnIndex==6){
			o=new AuditTrailClientIpComparator(orderByAsc);
		}else if(iSortColumnIndex==7){
			o=new AuditTrailCreateDateComparator(orderByAsc);
		}
		
		return o;
	}

}
