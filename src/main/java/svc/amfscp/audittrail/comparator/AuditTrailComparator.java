/*
 * Base for audit-trail sort orders that work both in memory and in SQL. Each subclass passes a
 * column name and a getter. compare sorts by the getter with nulls first, and getOrderBy gives the
 * matching clause for a query.
 */
package svc.amfscp.audittrail.comparator;

import com.liferay.portal.kernel.util.OrderByComparator;

import java.util.Comparator;
import java.util.function.Function;

import svc.amfscp.audittrail.model.AuditTrail;

public abstract class AuditTrailComparator extends OrderByComparator<AuditTrail> {

	public <V extends Comparable<? super V>> AuditTrailComparator(
		String column, Function<AuditTrail, V> getter, boolean ascending) {

		_column = column;
		_comparator = Comparator.comparing(
			getter, Comparator.nullsFirst(Comparator.<V>naturalOrder()));
		_ascending = ascending;
	}

	@Override
	public int compare(AuditTrail auditTrail1, AuditTrail auditTrail2) {
		int value = _comparator.compare(auditTrail1, auditTrail2);

		// Negating for descending order also moves nulls to the end.
		return _ascending ? value : -value;
	}

	@Override
	public String getOrderBy() {
		// For example, column "name" with ascending false gives "AuditTrail.name DESC".
		return "AuditTrail." + _column + (_ascending ? " ASC" : " DESC");
	}

	private final boolean _ascending;
	private final String _column;
	private final transient Comparator<AuditTrail> _comparator;

}
