/*
 * Attaches Liferay's default configuration handling to the audit trail portlet, keyed by the same
 * javax.portlet.name the portlet uses. Every request for the configuration view gets
 * /configuration.jsp.
 */
package web.amfscp.audittrail.config;

import com.liferay.portal.kernel.portlet.ConfigurationAction;
import com.liferay.portal.kernel.portlet.DefaultConfigurationAction;

import javax.servlet.http.HttpServletRequest;

import org.osgi.service.component.annotations.Component;

import web.amfscp.audittrail.constants.AmfscpAuditTrailPortletKeys;

@Component(
	property = "javax.portlet.name=" + AmfscpAuditTrailPortletKeys.AMFSCPAUDITTRAIL,
	service = ConfigurationAction.class
)
public class AuditTrailConfigurationAction extends DefaultConfigurationAction {

	@Override
	public String getJspPath(HttpServletRequest request) {
		return "/configuration.jsp";
	}

}
