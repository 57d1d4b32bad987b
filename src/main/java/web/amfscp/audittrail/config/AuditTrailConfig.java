/*
 * Declares the metatype configuration whose optional groupId key the audit trail commands read
 * from portlet preferences.
 */
package web.amfscp.audittrail.config;

import aQute.bnd.annotation.metatype.Meta;

@Meta.OCD(id = "web.amfscp.audittrail.config.AuditTrailConfig")
public interface AuditTrailConfig {

	public static final String GROUP_ID = "groupId";

	@Meta.AD(required = false)
	public String groupId();

}
