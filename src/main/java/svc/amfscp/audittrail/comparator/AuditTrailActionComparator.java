/*
 * Orders audit trails by their auditAction string, which is also the SQL sort column.
 */
package svc.amfscp.audittrail.comparator;

public class AuditTrailActionComparator extends AuditTrailComparator {

	public AuditTrailActionComparator(boolean ascending) {
		super("auditAction", auditTrail -> auditTrail.getAuditAction(), ascending);
	}

}
