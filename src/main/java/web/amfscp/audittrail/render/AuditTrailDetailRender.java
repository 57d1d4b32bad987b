/*
 * Renders the detail view for one audit record picked by the auditId request parameter, hiding the
 * record when it belongs to a group other than the one set in portlet preferences, and forwards to
 * the detail page even when the lookup fails.
 */
package web.amfscp.audittrail.render;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCRenderCommand;
import com.liferay.portal.kernel.util.ParamUtil;

import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.osgi.service.component.annotations.Component;

import svc.amfscp.audittrail.model.AuditTrail;
import svc.amfscp.audittrail.service.AuditTrailLocalServiceUtil;

import web.amfscp.audittrail.config.AuditTrailConfig;
import web.amfscp.audittrail.constants.AmfscpAuditTrailPortletKeys;

@Component(
    immediate = true, property = {
        "mvc.command.name=auditTrailDetailRender",
        "javax.portlet.name=" + AmfscpAuditTrailPortletKeys.AMFSCPAUDITTRAIL
       }, 
    service = MVCRenderCommand.class
)
public class AuditTrailDetailRender implements MVCRenderCommand{
	private static Log log = LogFactoryUtil.getLog(AuditTrailDetailRender.class);

	@Override
	public String render(RenderRequest renderRequest, RenderResponse renderResponse)
			throws PortletException {
		try {
			log.info("render Audit detail - start");
			long auditId = ParamUtil.getLong(renderRequest, "auditId");
			log.info("auditId : "+auditId);
			AuditTrail auditTrail=null;
			// A missing or non-positive auditId skips the lookup, so the page receives a null
			// auditTrail.
			if(auditId>0){
				auditTrail =AuditTrailLocalServiceUtil.getAuditTrail(auditId);
				PortletPreferences portletPreferences=renderRequest.getPreferences();
				// A missing preference gives "0", which turns the group check below off; a
				// non-numeric value makes Long.valueOf throw and ends in the catch.
				long groupId=Long.valueOf(portletPreferences.getValue(AuditTrailConfig.GROUP_ID, "0"));
				// Example: preference 5 and a record in group 7 clears the record, so the page
				// sees null just as for an unknown id.
				if(auditTrail!=null && groupId>0 && auditTrail.getGroupId()!=groupId){
					auditTrail=null;
				}
			}
			renderRequest.setAttribute("auditTrail", auditTrail);
			log.info("render Audit detail - end");
		} catch (Exception e) {
			// If the lookup or parsing fails, only the message is logged, the auditTrail attribute
			// is left unset and the detail page still renders.
			log.error(e.getMessage());
		}
		
		return "/detail.jsp";
	}

}
