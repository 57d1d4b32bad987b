/*
 * Registers an MVCPortlet under the audit trail portlet name and display category, with no code of
 * its own. The same javax.portlet.name keys its configuration action.
 */
package web.amfscp.audittrail.portlet;

import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;

import javax.portlet.Portlet;

import org.osgi.service.component.annotations.Component;

import web.amfscp.audittrail.constants.AmfscpAuditTrailPortletKeys;

@Component(
	property = {
		"com.liferay.portlet.display-category=" + AmfscpAuditTrailPortletKeys.DISPLAY_CATEGORY,
		"javax.portlet.name=" + AmfscpAuditTrailPortletKeys.AMFSCPAUDITTRAIL
	},
	service = Portlet.class
)
public class AmfscpAuditTrailPortlet extends MVCPortlet {
}
