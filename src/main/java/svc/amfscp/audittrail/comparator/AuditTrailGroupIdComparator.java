package svc.amfscp.audittrail.comparator;

import svc.amfscp.audittrail.model.AuditTrail;

public class AuditTrailGroupIdComparator extends AuditTrailComparator {

	public AuditTrailGroupIdComparator(boolean ascending) {
		super("groupId", AuditTrail::getGroupId, ascending);
	}

}
