package svc.amfscp.audittrail.comparator;

import svc.amfscp.audittrail.model.AuditTrail;

public class AuditTrailUserIdComparator extends AuditTrailComparator {

	public AuditTrailUserIdComparator(boolean ascending) {
		super("auditActionByUserId", AuditTrail::getAuditActionByUserId, ascending);
	}

}
