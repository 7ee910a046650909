package tdh.framework.dao.jdbc.handler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tdh.framework.dao.jdbc.ResultSetHandler;

/**
 * Title: 框架_分页MapList处理类<br>
 * Description: 在可滚动的ResultSet上跳过start条记录(0为第一条)，再读取至多len条记录为Map<br>
 */
public class MapPageListHandler extends AbstractHandler implements ResultSetHandler<List<Map<String, Object>>> {

	private int start;
	private int len;

	public MapPageListHandler(int start, int len) {
		this.start = start;
		this.len = len;
	}

	/**
	 * Example: start 3 and len 2 on five rows. absolute(3) stands on row 3, then rows 4 and 5 are
	 * read.
	 */
	public List<Map<String, Object>> handle(ResultSet rs) throws SQLException {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		// absolute(start) stands on the row before the page; false means the page lies past the end.
		if (start > 0 && !rs.absolute(start)) {
			return result;
		}
		// The size check comes before next(), so no row past the page is fetched. A len of 0 or
		// less gives an empty list.
		while (result.size() < len && rs.next()) {
			result.add(getProcessor().toMap(rs));
		}
		return result;
	}

}
