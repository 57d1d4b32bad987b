package svc.amfscp.audittrail.comparator;

import svc.amfscp.audittrail.model.AuditTrail;

public class AuditTrailClientIpComparator extends AuditTrailComparator {

	public AuditTrailClientIpComparator(boolean ascending) {
		super("clientIp", AuditTrail::getClientIp, ascending);
	}

}
