/*
 * Converts the current row of a result set into an array, an ordered map keyed by column label, or
 * a bean. toBeanList advances the cursor itself, while the other methods read only the row the
 * caller has already moved to. Bean filling matches writable property names to column labels,
 * ignoring case, and narrows numbers to each property's type through convert.
 */
package tdh.framework.dao.jdbc.impl;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tdh.framework.dao.jdbc.RowProcessor;

/**
 * Title: 框架_JDBC行处理实现类<br>
 * Description: 按列标签转换为Array、Map、Bean，Bean属性名与列标签比较时忽略大小写<br>
 */
public class RowProcessorImpl implements RowProcessor {

	public Object[] toArray(ResultSet rs) throws SQLException {
		int cols = rs.getMetaData().getColumnCount();
		Object[] result = new Object[cols];
		// JDBC columns count from 1, so array slot i holds column i + 1.
		for (int i = 0; i < cols; i++) {
			result[i] = rs.getObject(i + 1);
		}
		return result;
	}

	public Map<String, Object> toMap(ResultSet rs) throws SQLException {
		ResultSetMetaData rsmd = rs.getMetaData();
		// LinkedHashMap keeps the select-list order; if two columns share a label, only the later
		// value is kept.
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (int i = 1; i <= rsmd.getColumnCount(); i++) {
			result.put(rsmd.getColumnLabel(i), rs.getObject(i));
		}
		return result;
	}

	public Object toBean(ResultSet rs, Class type) throws SQLException {
		ResultSetMetaData rsmd = rs.getMetaData();
		try {
			// type needs an accessible no-argument constructor; if it has none, the failure is
			// wrapped in an SQLException below.
			Object bean = type.newInstance();
			for (PropertyDescriptor pd : Introspector.getBeanInfo(type).getPropertyDescriptors()) {
				if (pd.getWriteMethod() == null) {
					continue;
				}
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					if (pd.getName().equalsIgnoreCase(rsmd.getColumnLabel(i))) {
						Object value = convert(rs.getObject(i), pd.getPropertyType());
						// A null for a primitive property is skipped, so the field keeps its
						// default, because invoking the setter with null would throw.
						if (value != null || !pd.getPropertyType().isPrimitive()) {
							pd.getWriteMethod().invoke(bean, value);
						}
					}
				}
			}
			return bean;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException("can't create bean " + type.getName() + ": " + e, e);
		}
	}

	public List toBeanList(ResultSet rs, Class type) throws SQLException {
		List result = new ArrayList();
		while (rs.next()) {
			result.add(toBean(rs, type));
		}
		return result;
	}

	/**
	 * Converts a number to the property's numeric type, for example a BIGINT into an int.
	 */
	private Object convert(Object value, Class type) {
		// A Long 2 for an int property is not an instance of int.class, so it falls through to
		// n.intValue() and becomes 2; a String is returned untouched.
		if (!(value instanceof Number) || type.isInstance(value)) {
			return value;
		}
		Number n = (Number) value;
		if (type == int.class || type == Integer.class) {
			return n.intValue();
		} else if (type == long.class || type == Long.class) {
			return n.longValue();
		} else if (type == double.class || type == Double.class) {
			return n.doubleValue();
		} else if (type == float.class || type == Float.class) {
			return n.floatValue();
		} else if (type == short.class || type == Short.class) {
			return n.shortValue();
		} else if (type == byte.class || type == Byte.class) {
			return n.byteValue();
		} else if (type == BigDecimal.class) {
			return new BigDecimal(n.toString());
		}
		return value;
	}

}
