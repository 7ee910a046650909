package tdh.framework.dao.springjdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.PreparedStatementCallback;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Title: SpringJDBC扩展类<br>
 */
public class SpringJdbcDao extends JdbcDaoSupport {

	@SuppressWarnings("unchecked")
	public List getList(String queryString) {
		return getJdbcTemplate().queryForList(queryString);
	}

	@SuppressWarnings("unchecked")
	public List getList(String queryString, Object[] args) {
		return getJdbcTemplate().queryForList(queryString, args);
	}

	public int getInt(String queryString) {
		return getJdbcTemplate().queryForInt(queryString);
	}

	public long getLong(String queryString) {
		return getJdbcTemplate().queryForLong(queryString);
	}

	/**
	 * Caps rows with the session option "set rowcount", so the database must support that
	 * statement.
	 */
	@SuppressWarnings("unchecked")
	public List getList(String queryString, int top) {
		// top is concatenated into the SQL as an int, so no quoting is involved.
		getJdbcTemplate().execute("set rowcount " + top);
		List list = getJdbcTemplate().queryForList(queryString);
		// Resets the limit to 0, meaning no cap; if the query throws, this line is skipped and the
		// cap stays on that connection.
		getJdbcTemplate().execute("set rowcount 0");
		return list;
	}

	@SuppressWarnings("unchecked")
	public List getList(String queryString, Object[] args, int top) {
		getJdbcTemplate().execute("set rowcount " + top);
		List list = getJdbcTemplate().queryForList(queryString, args);
		getJdbcTemplate().execute("set rowcount 0");
		return list;
	}

	public void executeUpdate(String queryString) {
		getJdbcTemplate().execute(queryString);
	}

	/**
	 * Binds args in order to 1-based parameter indexes; a null args array throws in the loop.
	 */
	public void executeUpdate(String queryString, final Object[] args) {
		// The callback binds the args, executes the statement and returns null.
		getJdbcTemplate().execute(queryString, new PreparedStatementCallback() {
			public Object doInPreparedStatement(PreparedStatement pstmt) throws SQLException, DataAccessException {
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
		getJdbcTemplate().batchUpdate(sql);
	}

}
