/*
 * Orders audit trails numerically by groupId, boxing the long for comparison.
 */
package svc.amfscp.audittrail.comparator;

public class AuditTrailGroupIdComparator extends AuditTrailComparator {

	public AuditTrailGroupIdComparator(boolean ascending) {
		super("groupId", auditTrail -> auditTrail.getGroupId(), ascending);
	}

}
