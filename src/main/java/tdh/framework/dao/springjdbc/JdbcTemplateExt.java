/*
 * Adds paged list queries to Spring's JdbcTemplate: both overloads run the full query and pass the
 * result set to an extractor that skips rows before startRow and maps at most len rows.
 */
package tdh.framework.dao.springjdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;

/**
 * Title: JdbcTemplate分页扩展类<br>
 * Description: 返回从startRow(从0开始)起至多len条记录，每条由rowMapper转换<br>
 */
public class JdbcTemplateExt extends JdbcTemplate {

	public JdbcTemplateExt(DataSource dataSource) {
		super(dataSource);
	}

	public List queryForListPage(String sql, int startRow, int len, RowMapper rowMapper) {
		return query(sql, new PageExtractor(startRow, len, rowMapper));
	}

	public List queryForListPage(String sql, Object[] args, int[] argTypes, int startRow, int len, RowMapper rowMapper) {
		return query(sql, args, argTypes, new PageExtractor(startRow, len, rowMapper));
	}

	private static class PageExtractor implements ResultSetExtractor<List> {
		private int startRow;
		private int len;
		private RowMapper rowMapper;

		PageExtractor(int startRow, int len, RowMapper rowMapper) {
			this.startRow = startRow;
			this.len = len;
			this.rowMapper = rowMapper;
		}

		public List extractData(ResultSet rs) throws SQLException, DataAccessException {
			List result = new ArrayList();
			int row = 0;
			// Rows before the page are read and dropped, and the size check stops reading once the
			// page is full; with startRow 1 and len 2 over five rows, rows 1 and 2 are mapped and
			// rows 3 and 4 are never fetched.
			while (result.size() < len && rs.next()) {
				if (row >= startRow) {
					// row is the absolute 0-based index, not the position within the page.
					result.add(rowMapper.mapRow(rs, row));
				}
				row++;
			}
			return result;
		}
	}
}
