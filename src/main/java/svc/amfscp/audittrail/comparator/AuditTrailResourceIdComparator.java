package svc.amfscp.audittrail.comparator;

import svc.amfscp.audittrail.model.AuditTrail;

public class AuditTrailResourceIdComparator extends AuditTrailComparator {

	public AuditTrailResourceIdComparator(boolean ascending) {
		super("primKey", AuditTrail::getPrimKey, ascending);
	}

}
