/*
 * Holds the portlet name that every audit trail command registers under, plus its display
 * category.
 */
package web.amfscp.audittrail.constants;

public class AmfscpAuditTrailPortletKeys {

	public static final String AMFSCPAUDITTRAIL =
		"web_amfscp_audittrail_AmfscpAuditTrailPortlet";
	public static final String DISPLAY_CATEGORY = "AMFSCP Audit Trail";
	
}
