package svc.amfscp.audittrail.comparator;

import svc.amfscp.audittrail.model.AuditTrail;

public class AuditTrailNameComparator extends AuditTrailComparator {

	public AuditTrailNameComparator(boolean ascending) {
		super("name", AuditTrail::getName, ascending);
	}

}
