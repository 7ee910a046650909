/*
 * Turns only the first row of a result set into a map keyed by column label, and returns null when
 * there is no row.
 */
package tdh.framework.dao.jdbc.handler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import tdh.framework.dao.jdbc.ResultSetHandler;

/**
 * Title: 框架_Map处理类<br>
 * Description: 将单条记录转换为Map<br>
 */
public class MapHandler extends AbstractHandler implements ResultSetHandler<Map<String, Object>> {

	public Map<String, Object> handle(ResultSet rs) throws SQLException {
		return rs.next() ? getProcessor().toMap(rs) : null;
	}

}
