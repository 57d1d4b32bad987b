/*
 * Orders audit trails by name, using case-sensitive String ordering in memory, with nulls first.
 */
package svc.amfscp.audittrail.comparator;

public class AuditTrailNameComparator extends AuditTrailComparator {

	public AuditTrailNameComparator(boolean ascending) {
		super("name", auditTrail -> auditTrail.getName(), ascending);
	}

}
