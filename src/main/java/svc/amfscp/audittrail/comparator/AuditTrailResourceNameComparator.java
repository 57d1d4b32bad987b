package svc.amfscp.audittrail.comparator;

import svc.amfscp.audittrail.model.AuditTrail;

public class AuditTrailResourceNameComparator extends AuditTrailComparator {

	public AuditTrailResourceNameComparator(boolean ascending) {
		super("moduleName", AuditTrail::getModuleName, ascending);
	}

}
