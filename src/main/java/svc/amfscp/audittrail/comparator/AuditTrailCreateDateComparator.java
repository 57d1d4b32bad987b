/*
 * Orders audit trails by the auditActionDate timestamp, earliest first when ascending, with null
 * dates first.
 */
package svc.amfscp.audittrail.comparator;

public class AuditTrailCreateDateComparator extends AuditTrailComparator {

	public AuditTrailCreateDateComparator(boolean ascending) {
		super("auditActionDate", auditTrail -> auditTrail.getAuditActionDate(), ascending);
	}

}
