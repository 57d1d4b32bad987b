/*
 * Orders audit trails by the moduleName string, both in memory and as the SQL column moduleName.
 */
package svc.amfscp.audittrail.comparator;

public class AuditTrailResourceNameComparator extends AuditTrailComparator {

	public AuditTrailResourceNameComparator(boolean ascending) {
		super("moduleName", auditTrail -> auditTrail.getModuleName(), ascending);
	}

}
