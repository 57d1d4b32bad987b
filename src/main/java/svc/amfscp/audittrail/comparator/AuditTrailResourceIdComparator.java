/*
 * Orders audit trails by the primKey string, so the order is textual rather than numeric.
 */
package svc.amfscp.audittrail.comparator;

public class AuditTrailResourceIdComparator extends AuditTrailComparator {

	public AuditTrailResourceIdComparator(boolean ascending) {
		super("primKey", auditTrail -> auditTrail.getPrimKey(), ascending);
	}

}
