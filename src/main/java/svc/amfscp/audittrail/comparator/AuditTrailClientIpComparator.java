package svc.amfscp.audittrail.comparator;

public class AuditTrailClientIpComparator extends AuditTrailComparator {

	public AuditTrailClientIpComparator(boolean ascending) {
		super("clientIp", auditTrail -> auditTrail.getClientIp(), ascending);
	}

}
