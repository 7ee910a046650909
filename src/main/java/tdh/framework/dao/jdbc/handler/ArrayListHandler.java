/*
 * Reads every remaining row of a result set into a list, each row as an array of column values
 * built by the inherited processor.
 */
package tdh.framework.dao.jdbc.handler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import tdh.framework.dao.jdbc.ResultSetHandler;

/**
 * Title: 框架_ArrayList处理类<br>
 * Description: 将多条记录转换为Array的List<br>
 */
public class ArrayListHandler extends AbstractHandler implements ResultSetHandler<List<Object[]>> {

	public List<Object[]> handle(ResultSet rs) throws SQLException {
		List<Object[]> result = new ArrayList<Object[]>();
		// A result set with no rows gives an empty list, not null.
		while (rs.next()) {
			result.add(getProcessor().toArray(rs));
		}
		return result;
	}

}
