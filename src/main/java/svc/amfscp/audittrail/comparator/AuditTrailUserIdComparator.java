/*
 * Orders audit trails numerically by the long auditActionByUserId, which is also the SQL column.
 */
package svc.amfscp.audittrail.comparator;

public class AuditTrailUserIdComparator extends AuditTrailComparator {

	public AuditTrailUserIdComparator(boolean ascending) {
		super("auditActionByUserId", auditTrail -> auditTrail.getAuditActionByUserId(), ascending);
	}

}
