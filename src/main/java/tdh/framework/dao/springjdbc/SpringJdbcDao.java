/*
 * DAO on Spring's JdbcDaoSupport that wraps the inherited JdbcTemplate for list, scalar, update
 * and batch calls. The top-limited list methods borrow one connection through a
 * ConnectionCallback, send set rowcount to cap the rows, run the query on a JdbcTemplate bound to
 * that same connection, and then reset the cap. A DataSource or JdbcTemplate must be set on the
 * support class before use.
 */
package tdh.framework.dao.springjdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCallback;
import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

/**
 * Title: SpringJDBC扩展类<br>
 */
public class SpringJdbcDao extends JdbcDaoSupport {

	@SuppressWarnings("unchecked")
	public List getList(String queryString) {
		// Each row comes back as a map of column name to value.
		return getJdbcTemplate().queryForList(queryString);
	}

	@SuppressWarnings("unchecked")
	public List getList(String queryString, Object[] args) {
		return getJdbcTemplate().queryForList(queryString, args);
	}

	public int getInt(String queryString) {
		// queryForInt expects exactly one row with a single column.
		return getJdbcTemplate().queryForInt(queryString);
	}

	public long getLong(String queryString) {
		return getJdbcTemplate().queryForLong(queryString);
	}

	@SuppressWarnings("unchecked")
	public List getList(final String queryString, final int top) {
		// The cap, the query and the reset share one connection.
		return (List) getJdbcTemplate().execute(new ConnectionCallback() {
			public Object doInConnection(Connection con) throws SQLException, DataAccessException {
				// SingleConnectionDataSource with suppressClose true keeps the borrowed connection
				// open when this inner template finishes, so the outer execute still owns the
				// connection and closes it.
				JdbcTemplate jdbcTemplate = new JdbcTemplate(new SingleConnectionDataSource(con, true));
				// top is joined into the SQL text; for example, top 50 sends set rowcount 50, and
				// the query then returns at most 50 rows.
				jdbcTemplate.execute("set rowcount " + top);
				try {
					return jdbcTemplate.queryForList(queryString);
				} finally {
					// Resets the limit to 0, meaning no cap, even when the query throws.
					jdbcTemplate.execute("set rowcount 0");
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	public List getList(final String queryString, final Object[] args, final int top) {
		return (List) getJdbcTemplate().execute(new ConnectionCallback() {
			public Object doInConnection(Connection con) throws SQLException, DataAccessException {
				JdbcTemplate jdbcTemplate = new JdbcTemplate(new SingleConnectionDataSource(con, true));
				jdbcTemplate.execute("set rowcount " + top);
				try {
					return jdbcTemplate.queryForList(queryString, args);
				} finally {
					jdbcTemplate.execute("set rowcount 0");
				}
			}
		});
	}

	public void executeUpdate(String queryString) {
		// execute runs the SQL as a plain statement and gives back no update count.
		getJdbcTemplate().execute(queryString);
	}

	public void executeUpdate(String queryString, final Object[] args) {
		// The callback binds the args, executes the statement and returns null.
		getJdbcTemplate().execute(queryString, new PreparedStatementCallback() {
			public Object doInPreparedStatement(PreparedStatement pstmt) throws SQLException, DataAccessException {
				// JDBC parameters start at 1, so index is raised before each setObject; args are
				// bound in array order.
				int index = 0;
				for (Object arg : args) {
					index++;
					pstmt.setObject(index, arg);
				}
				pstmt.executeUpdate();
				return null;
			}
		});
	}

	public void executeBatch(String[] sql) {
		// All statements are sent as a single JDBC batch.
		getJdbcTemplate().batchUpdate(sql);
	}

}
