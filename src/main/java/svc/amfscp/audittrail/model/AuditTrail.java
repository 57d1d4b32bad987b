/*
 * Copies one AuditTrail table row out of a ResultSet when constructed, and after that exposes it
 * through getters only. Columns are looked up by label, so the query must select all nine named
 * columns.
 */
package svc.amfscp.audittrail.model;

import java.sql.ResultSet;
import java.sql.SQLException;

import java.util.Date;

public class AuditTrail {

	/**
	 * Reads the cursor's current row, so the caller must already have moved the cursor onto a row
	 * with next(). SQL NULL in a numeric column becomes 0, and in a text column it becomes null.
	 */
	public AuditTrail(ResultSet rs) throws SQLException {
		_auditId = rs.getLong("auditId");
		_groupId = rs.getLong("groupId");
		_auditActionByUserId = rs.getLong("auditActionByUserId");
		_name = rs.getString("name");
		_primKey = rs.getString("primKey");
		_moduleName = rs.getString("moduleName");
		_auditAction = rs.getString("auditAction");
		_clientIp = rs.getString("clientIp");
		// The value is a java.sql.Timestamp exposed as a Date, and it is null when the column is
		// NULL.
		_auditActionDate = rs.getTimestamp("auditActionDate");
	}

	public String getAuditAction() {
		return _auditAction;
	}

	public long getAuditActionByUserId() {
		return _auditActionByUserId;
	}

	public Date getAuditActionDate() {
		return _auditActionDate;
	}

	public long getAuditId() {
		return _auditId;
	}

	public String getClientIp() {
		return _clientIp;
	}

	public long getGroupId() {
		return _groupId;
	}

	public String getModuleName() {
		return _moduleName;
	}

	public String getName() {
		return _name;
	}

	public String getPrimKey() {
		return _primKey;
	}

	private String _auditAction;
	private long _auditActionByUserId;
	private Date _auditActionDate;
	private long _auditId;
	private String _clientIp;
	private long _groupId;
	private String _moduleName;
	private String _name;
	private String _primKey;

}
