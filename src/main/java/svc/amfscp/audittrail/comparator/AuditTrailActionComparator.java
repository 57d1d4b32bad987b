package svc.amfscp.audittrail.comparator;

import svc.amfscp.audittrail.model.AuditTrail;

public class AuditTrailActionComparator extends AuditTrailComparator {

	public AuditTrailActionComparator(boolean ascending) {
		super("auditAction", AuditTrail::getAuditAction, ascending);
	}

}
