/*
 * Reads audit trail rows with plain JDBC. _from builds the one WHERE clause that both the count
 * and the list query share. Each filter appends its SQL fragment and its bound value together, so
 * the "?" placeholders and params stay in the same order. Results are copied out before the
 * connection closes.
 */
package svc.amfscp.audittrail.service;

import com.liferay.portal.kernel.dao.jdbc.DataAccess;
import com.liferay.portal.kernel.dao.orm.QueryUtil;
import com.liferay.portal.kernel.util.OrderByComparator;
import com.liferay.portal.kernel.util.StringUtil;
import com.liferay.portal.kernel.util.Validator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import java.time.ZoneId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import svc.amfscp.audittrail.model.AuditTrail;

/**
 * A blank userName, a null date or a groupId of 0 leaves that filter open.
 */
public class AuditTrailLocalServiceUtil {

	public static int countAuditTrails(
			String userName, Date from, Date to, OrderByComparator<AuditTrail> order,
			long groupId)
		throws SQLException {

		List<Object> params = new ArrayList<>();

		ResultSet rs = _query(
			"select count(*)" + _from(userName, from, to, groupId, params), params);

		// count(*) always returns exactly one row, so the result of next() is not checked.
		rs.next();

		return rs.getInt(1);
	}

	public static AuditTrail getAuditTrail(long auditId) throws SQLException {
		ResultSet rs = _query(
			"select * from AuditTrail where auditId = ?", Collections.singletonList(auditId));

		return rs.next() ? new AuditTrail(rs) : null;
	}

	public static List<AuditTrail> getAuditTrails(
			String userName, Date from, Date to, int start, int end,
			OrderByComparator<AuditTrail> order, long groupId)
		throws SQLException {

		List<Object> params = new ArrayList<>();

		String sql = "select *" + _from(userName, from, to, groupId, params);

		if (order != null) {
			// The ORDER BY text comes from the comparator's getOrderBy, for example
			// "AuditTrail.name DESC", and is concatenated into the SQL rather than bound.
			sql += " order by " + order.getOrderBy();
		}

		// ALL_POS skips paging. Otherwise end is exclusive, so start 20 and end 40 give limit 20
		// offset 20, bound in that order after the filter values.
		if (start != QueryUtil.ALL_POS) {
			sql += " limit ? offset ?";

			params.add(end - start);
			params.add(start);
		}

		List<AuditTrail> auditTrails = new ArrayList<>();

		ResultSet rs = _query(sql, params);

		while (rs.next()) {
			auditTrails.add(new AuditTrail(rs));
		}

		return auditTrails;
	}

	/**
	 * Takes the local midnight of the date in the JVM's zone, shifted by the given days. For
	 * example, 12 Jan 15:30 with days 1 gives 13 Jan 00:00.
	 */
	private static Timestamp _dayStart(Date date, int days) {
		return Timestamp.valueOf(
			date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().plusDays(
				days).atStartOfDay());
	}

	private static String _from(
		String userName, Date from, Date to, long groupId, List<Object> params) {

		// The always-true "1 = 1" lets every optional filter start with " and".
		String sql = " from AuditTrail where 1 = 1";

		if (Validator.isNotNull(userName)) {
			sql += " and lower(name) like ?";

			// Matches a case-insensitive substring of name: "ANN" becomes "%ann%".
			params.add("%" + StringUtil.toLowerCase(userName) + "%");
		}

		if (from != null) {
			sql += " and auditActionDate >= ?";

			params.add(_dayStart(from, 0));
		}

		if (to != null) {
			sql += " and auditActionDate < ?";

			// The upper bound is the next day's midnight and is exclusive, so every entry on the
			// to day still matches.
			params.add(_dayStart(to, 1));
		}

		if (groupId > 0) {
			sql += " and groupId = ?";

			params.add(groupId);
		}

		return sql;
	}

	private static ResultSet _query(String sql, List<?> params) throws SQLException {
		try (Connection con = DataAccess.getConnection();
			PreparedStatement ps = con.prepareStatement(sql)) {

			for (int i = 0; i < params.size(); i++) {
				ps.setObject(i + 1, params.get(i));
			}

			// Copying into a CachedRowSet keeps the rows readable after try-with-resources closes
			// the statement and the connection.
			CachedRowSet cachedRowSet = RowSetProvider.newFactory().createCachedRowSet();

			cachedRowSet.populate(ps.executeQuery());

			return cachedRowSet;
		}
	}

}
