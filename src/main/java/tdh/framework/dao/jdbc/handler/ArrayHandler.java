/*
 * Turns only the first row of a result set into an Object array through the inherited processor,
 * and returns null when the set has no rows.
 */
package tdh.framework.dao.jdbc.handler;

import java.sql.ResultSet;
import java.sql.SQLException;

import tdh.framework.dao.jdbc.ResultSetHandler;

/**
 * Title: 框架_Array处理类<br>
 * Description: 将单条记录转换为Array<br>
 */
public class ArrayHandler extends AbstractHandler implements ResultSetHandler<Object[]> {

	public Object[] handle(ResultSet rs) throws SQLException {
		return rs.next() ? getProcessor().toArray(rs) : null;
	}

}
