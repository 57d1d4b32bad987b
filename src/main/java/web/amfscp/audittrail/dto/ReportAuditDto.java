/*
 * Mutable bean that carries one audit row as strings for display. Every field, the ids and date
 * included, is text and stays null until set. The getter names define the bean properties
 * clientIP, createDate, resourceAction, resourceId, resourceName, userId and userName. A bean data
 * source such as JRBeanCollectionDataSource looks these names up exactly, so a report field must
 * use the same spelling and case.
 */
package web.amfscp.audittrail.dto;

public class ReportAuditDto {

	public String getClientIP() {
		return _clientIP;
	}

	public String getCreateDate() {
		return _createDate;
	}

	public String getResourceAction() {
		return _resourceAction;
	}

	public String getResourceId() {
		return _resourceId;
	}

	public String getResourceName() {
		return _resourceName;
	}

	public String getUserId() {
		return _userId;
	}

	public String getUserName() {
		return _userName;
	}

	public void setClientIP(String clientIP) {
		_clientIP = clientIP;
	}

	public void setCreateDate(String createDate) {
		_createDate = createDate;
	}

	public void setResourceAction(String resourceAction) {
		_resourceAction = resourceAction;
	}

	public void setResourceId(String resourceId) {
		_resourceId = resourceId;
	}

	public void setResourceName(String resourceName) {
		_resourceName = resourceName;
	}

	public void setUserId(String userId) {
		_userId = userId;
	}

	public void setUserName(String userName) {
		_userName = userName;
	}

	private String _clientIP;
	private String _createDate;
	private String _resourceAction;
	private String _resourceId;
	private String _resourceName;
	private String _userId;
	private String _userName;

}
