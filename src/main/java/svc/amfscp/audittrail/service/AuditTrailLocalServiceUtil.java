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
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import svc.amfscp.audittrail.model.AuditTrail;

/**
 * Reads the AuditTrail table. A blank userName, a null date or a groupId of 0 leaves that filter
 * open.
 */
public class AuditTrailLocalServiceUtil {

	public static int countAuditTrails(
			String userName, Date from, Date to, OrderByComparator<AuditTrail> order,
			long groupId)
		throws SQLException {

		List<Object> params = new ArrayList<>();

		String sql = "select count(*)" + _from(userName, from, to, groupId, params);

		try (Connection con = DataAccess.getConnection();
			PreparedStatement ps = _prepare(con, sql, params);
			ResultSet rs = ps.executeQuery()) {

			rs.next();

			return rs.getInt(1);
		}
	}

	public static AuditTrail getAuditTrail(long auditId) throws SQLException {
		List<AuditTrail> auditTrails = _list(
			"select * from AuditTrail where auditId = ?", Arrays.<Object>asList(auditId));

		return auditTrails.isEmpty() ? null : auditTrails.get(0);
	}

	/**
	 * Returns rows start to end - 1, or all when start is QueryUtil.ALL_POS.
	 */
	public static List<AuditTrail> getAuditTrails(
			String userName, Date from, Date to, int start, int end,
			OrderByComparator<AuditTrail> order, long groupId)
		throws SQLException {

		List<Object> params = new ArrayList<>();

		String sql = "select *" + _from(userName, from, to, groupId, params);

		if (order != null) {
			sql += " order by " + order.getOrderBy();
		}

		if (start != QueryUtil.ALL_POS) {
			sql += " limit ? offset ?";

			params.add(end - start);
			params.add(start);
		}

		return _list(sql, params);
	}

	private static Timestamp _dayStart(Date date, int days) {
		return Timestamp.valueOf(
			date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().plusDays(
				days).atStartOfDay());
	}

	private static String _from(
		String userName, Date from, Date to, long groupId, List<Object> params) {

		String sql = " from AuditTrail where 1 = 1";

		if (Validator.isNotNull(userName)) {
			sql += " and lower(name) like ?";

			params.add("%" + StringUtil.toLowerCase(userName) + "%");
		}

		if (from != null) {
			sql += " and auditActionDate >= ?";

			params.add(_dayStart(from, 0));
		}

		if (to != null) {
			sql += " and auditActionDate < ?";

			params.add(_dayStart(to, 1));
		}

		if (groupId > 0) {
			sql += " and groupId = ?";

			params.add(groupId);
		}

		return sql;
	}

	private static List<AuditTrail> _list(String sql, List<Object> params)
		throws SQLException {

		List<AuditTrail> auditTrails = new ArrayList<>();

		try (Connection con = DataAccess.getConnection();
			PreparedStatement ps = _prepare(con, sql, params);
			ResultSet rs = ps.executeQuery()) {

			while (rs.next()) {
				auditTrails.add(new AuditTrail(rs));
			}
		}

		return auditTrails;
	}

	private static PreparedStatement _prepare(
			Connection con, String sql, List<Object> params)
		throws SQLException {

		PreparedStatement ps = con.prepareStatement(sql);

		for (int i = 0; i < params.size(); i++) {
			ps.setObject(i + 1, params.get(i));
		}

		return ps;
	}

}
