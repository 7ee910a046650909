/*
 * Reads every remaining row into a list of maps keyed by column label, using the inherited
 * processor; an empty result set gives an empty list, never null.
 */
package tdh.framework.dao.jdbc.handler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tdh.framework.dao.jdbc.ResultSetHandler;

/**
 * Title: 框架_MapList处理类<br>
 * Description: 将多条记录转换为Map的List<br>
 */
public class MapLisHandler extends AbstractHandler implements ResultSetHandler<List<Map<String, Object>>> {

	public List<Map<String, Object>> handle(ResultSet rs) throws SQLException {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		while (rs.next()) {
			result.add(getProcessor().toMap(rs));
		}
		return result;
	}

}
