<%@ page import="com.liferay.portal.kernel.util.HtmlUtil" %><%@
page import="svc.amfscp.audittrail.model.AuditTrail" %><%@
page import="svc.amfscp.audittrail.util.DateUtil" %>

<%
AuditTrail auditTrail = (AuditTrail)request.getAttribute("auditTrail");

if (auditTrail == null) {
%>

	Audit trail not found.

<%
}
else {
%>

	User ID: <%= auditTrail.getAuditActionByUserId() %><br />
	User Name: <%= HtmlUtil.escape(auditTrail.getName()) %><br />
	Group ID: <%= auditTrail.getGroupId() %><br />
	Resource ID: <%= HtmlUtil.escape(auditTrail.getPrimKey()) %><br />
	Resource Name: <%= HtmlUtil.escape(auditTrail.getModuleName()) %><br />
	Action: <%= HtmlUtil.escape(auditTrail.getAuditAction()) %><br />
	Client IP: <%= HtmlUtil.escape(auditTrail.getClientIp()) %><br />
	Date: <%= DateUtil.toString(auditTrail.getAuditActionDate()) %>

<%
}
%>
