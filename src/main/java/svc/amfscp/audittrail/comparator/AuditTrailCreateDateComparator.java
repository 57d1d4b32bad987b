package svc.amfscp.audittrail.comparator;

import svc.amfscp.audittrail.model.AuditTrail;

public class AuditTrailCreateDateComparator extends AuditTrailComparator {

	public AuditTrailCreateDateComparator(boolean ascending) {
		super("auditActionDate", AuditTrail::getAuditActionDate, ascending);
	}

}
