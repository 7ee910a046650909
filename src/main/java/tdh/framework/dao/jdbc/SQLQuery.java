/*
 * Runs SQL updates, batches and queries over one JDBC connection that is opened lazily from a DS,
 * and turns each query's ResultSet into an object through a ResultSetHandler. Every public
 * operation first calls prepareConnection, which opens a connection only when none is held. It
 * then fills a PreparedStatement from positional parameters and executes it. In finally it closes
 * the result set and statement and calls releaseConnection. With alwaysNew true the connection is
 * closed after each call; with it false the connection is kept in currentConnection until
 * safetyCloseConnection. Failures are rethrown as a SQLException whose message adds the SQL and
 * its parameters.
 */
package tdh.framework.dao.jdbc;

import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import tdh.framework.dao.DBUtils;
import tdh.framework.dao.jdbc.handler.ArrayHandler;
import tdh.framework.dao.jdbc.handler.ArrayListHandler;
import tdh.framework.dao.jdbc.handler.BeanHandler;
import tdh.framework.dao.jdbc.handler.BeanListHandler;
import tdh.framework.dao.jdbc.handler.MapHandler;
import tdh.framework.dao.jdbc.handler.MapLisHandler;
import tdh.framework.dao.jdbc.handler.MapPageListHandler;
import tdh.framework.dao.jdbc.wrap.DefaultWrapper;
import tdh.framework.dao.jdbc.wrap.Wrapper;
import tdh.framework.datasource.DS;

public class SQLQuery {
    private static final Logger logger = Logger.getLogger(SQLQuery.class);
    private DS dataSource;
    /**
     * Null means the next prepareConnection fetches a fresh connection from dataSource; it stays
     * set between calls only when alwaysNew is false.
     */
    private Connection currentConnection;
    /**
     * When true, each update, batch or query ends by closing the connection and clearing
     * currentConnection; when false the connection is kept and the caller must release it with
     * safetyCloseConnection.
     */
    private boolean alwaysNew = true;
    /**
     * When true, update and batch commit right after executing. prepareConnection resets it to
     * true whenever it opens a new connection, and setBeginTransaction sets it to false.
     */
    private boolean autoCommit = true;
    /**
     * Applied by wrap to every ResultSet before any handler sees it.
     */
    private Wrapper defaultWrapper = new DefaultWrapper();

    public void setDefaultWrapper(Wrapper defaultWrapper) {
        this.defaultWrapper = defaultWrapper;
    }

    public SQLQuery(DS dataSource) {
        this(dataSource, true);
    }

    public SQLQuery(DS dataSource, boolean alwaysNew) {
        this(dataSource, alwaysNew, true);
    }

    public SQLQuery(DS dataSource, boolean alwaysNew, boolean autoCommit) {
        this.dataSource = dataSource;
        this.alwaysNew = alwaysNew;
        this.autoCommit = autoCommit;
    }

    /**
     * Opens a connection if none is held, stops the per-call commits in update and batch, and
     * passes the flag straight to the connection's auto-commit setting. For the transaction to
     * span several calls, the instance must be built with alwaysNew false. Otherwise the first
     * update closes the connection, and the next call opens a new one in auto-commit mode.
     */
    public void setBeginTransaction(boolean transcation) throws SQLException {
        prepareConnection();
        this.autoCommit = false;
        currentConnection.setAutoCommit(transcation);
    }

    /**
     * JDBC throws on commit while auto-commit is on, so the commit happens only when the
     * connection is in manual-commit mode; rollback below follows the same rule.
     */
    public void commit() throws SQLException {
        if (!currentConnection.getAutoCommit()) currentConnection.commit();
    }

    public void rollback() throws SQLException {
        if (!currentConnection.getAutoCommit()) currentConnection.rollback();
    }

    protected PreparedStatement prepareStatement(String sql) throws SQLException {
        logger.debug("create preparedstatement...");
        return currentConnection.prepareStatement(sql);
    }

    /**
     * A scroll-insensitive, read-only result set lets the cursor be positioned freely;
     * scrollForObject uses it so a handler can move the cursor out of order.
     */
    protected PreparedStatement prepareScrollableStatement(String sql) throws SQLException {
        //分页查询
        logger.debug("create preparedstatement...");
        return currentConnection.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
    }

    protected Statement createStatement() throws SQLException {
        logger.debug("create statement...");
        return currentConnection.createStatement();
    }

    /**
     * Because a connection is opened only when currentConnection is null, repeated calls with
     * alwaysNew false reuse one connection. A new connection is forced into auto-commit and
     * autoCommit is reset, so a transaction begun on an earlier, closed connection does not carry
     * over.
     */
    protected void prepareConnection() throws SQLException {
        if (currentConnection == null) {
            if (dataSource == null) {
                throw new SQLException("datasource can't be null");
            }
            logger.debug("从连接池内获取一个数据连接...");
            currentConnection = dataSource.getConnection();
            currentConnection.setAutoCommit(true);
            this.autoCommit = true;
        }
    }

    protected void fillStatement(PreparedStatement stmt, Object[] params) throws SQLException {
        fillStatement(stmt, params, null);
    }

    /**
     * Binds params to 1-based placeholders; null or empty params binds nothing. The count must
     * match the statement's placeholders. With types, a non-null value is set with its type and a
     * null uses setNull of that type. Without types, a null's SQL type comes from parameter
     * metadata. Example: params {5, null} on "a=? and b=?" gives setObject(1, 5) and setNull(2,
     * pmd.getParameterType(2)).
     */
    protected void fillStatement(PreparedStatement stmt, Object[] params, int[] types) throws SQLException {
        logger.debug("invoke fillStatement...");
        if ((params == null) || (params.length == 0)) {
            return;
        }
        ParameterMetaData pmd = stmt.getParameterMetaData();
        if (pmd.getParameterCount() != params.length) {
            throw new SQLException("parameters Num: expected " + pmd.getParameterCount()
                    + ", was given " + params.length);
        }
        if (types != null) {
            if (types.length != params.length) {
                throw new SQLException("types Num: expected " + params.length
                        + ", was given " + types.length);
            }
            for (int i = 0; i < params.length; i++) {
                if (params[i] != null) {
                    stmt.setObject(i + 1, params[i], types[i]);
                } else {
                    stmt.setNull(i + 1, types[i]);
                }
            }
            return;
        }
        for (int i = 0; i < params.length; i++) {
            if (params[i] != null) {
                stmt.setObject(i + 1, params[i]);
            } else {
                int sqlType = pmd.getParameterType(i + 1);
                stmt.setNull(i + 1, sqlType);
            }
        }
    }

    /**
     * Each row of params fills the same statement and is added as one batch entry, and
     * executeBatch returns one update count per entry. On failure the rethrown message lists every
     * row's parameters, and the connection is released either way.
     */
    public int[] batch(String sql, Object[][] params) throws SQLException {
        prepareConnection();
        try {
            PreparedStatement stmt = null;
            int[] rows = null;
            try {
                stmt = prepareStatement(sql);
                for (int i = 0; i < params.length; i++) {
                    fillStatement(stmt, params[i]);
                    stmt.addBatch();
                }
                rows = stmt.executeBatch();
                if (autoCommit) {
                    commit();
                }
            } catch (SQLException e) {
                // Only takes effect when the connection is in manual-commit mode, as after
                // setBeginTransaction(false).
                rollback();
                rethrow(e, sql, params);
            } finally {
                close(stmt);
            }
            // rethrow always throws, so this is reached only after executeBatch succeeded.
            return rows;
        } finally {
            releaseConnection();
        }
    }

    /**
     * Runs unparameterized statements as one batch. executesql collects them, separated by CRLF,
     * only so the rethrown message shows every statement that was added.
     */
    public int[] batch(String[] arrsql) throws SQLException {
        prepareConnection();
        try {
            Statement stmt = null;
            int[] rows = null;
            StringBuilder executesql = new StringBuilder();
            try {
                stmt = createStatement();
                for (String sql : arrsql) {
                    stmt.addBatch(sql);
                    executesql.append(sql).append("\r\n");
                }
                rows = stmt.executeBatch();
                if (autoCommit) {
                    commit();
                }
            } catch (SQLException e) {
                rollback();
                rethrow(e, executesql.toString(), null);
            } finally {
                close(stmt);
            }
            return rows;
        } finally {
            releaseConnection();
        }
    }

    public int update(String sql) throws SQLException {
        return update(sql, null);
    }

    public int update(String sql, Object[] params) throws SQLException {
        return update(sql, params, null);
    }

    /**
     * Returns the affected row count from executeUpdate. It commits when autoCommit is set and
     * rolls back before rethrowing on failure. A null types falls back to metadata-based null
     * binding.
     */
    public int update(String sql, Object[] params, int[] types) throws SQLException {
        prepareConnection();
        PreparedStatement stmt = null;
        int rows = 0;
        try {
            try {
                stmt = prepareStatement(sql);
                if (types != null) {
                    fillStatement(stmt, params, types);
                } else {
                    fillStatement(stmt, params);
                }
                rows = stmt.executeUpdate();
                if (autoCommit) {
                    commit();
                }
            } catch (SQLException e) {
                rollback();
                rethrow(e, sql, params);
            } finally {
                close(stmt);
            }
            return rows;
        } finally {
            releaseConnection();
        }
    }

    /**
     * Builds "<cause message> Query: <sql> Parameters: <params>", where a null message becomes
     * empty. deepToString prints nested rows, so batch parameters appear row by row. Example:
     * cause "syntax error", sql "select ?", params {1, "a"} gives "syntax error Query: select ?
     * Parameters: [1, a]". SQLState and the vendor code are copied, and the cause is chained with
     * setNextException.
     */
    protected void rethrow(SQLException cause, String sql, Object[] params) throws SQLException {
        String causeMessage = cause.getMessage();
        if (causeMessage == null) {
            causeMessage = "";
        }
        StringBuilder msg = new StringBuilder(causeMessage);

        msg.append(" Query: ");
        msg.append(sql);
        msg.append(" Parameters: ");

        if (params == null) {
            msg.append("[]");
        } else {
            msg.append(Arrays.deepToString(params));
        }

        SQLException e = new SQLException(msg.toString(), cause.getSQLState(), cause.getErrorCode());
        e.setNextException(cause);

        throw e;
    }

    /********************* queryFor ************************/
    public int queryForInt(String sql) throws SQLException { return queryForInt(sql,null); }
    /**
     * Parses the first column of the first row as an int. It returns 0 when the handler gives
     * null or the column is SQL NULL.
     */
    public int queryForInt(String sql, Object[] params) throws SQLException {
        // The value is turned into text and then parsed, so a Long 42 gives 42, but a decimal such
        // as 7.5 throws NumberFormatException.
        Object[] values = queryForObjectArray(sql, params);
        if(null == values || null == values[0]) return 0;
        else return Integer.parseInt(values[0].toString());
    }
    public Object[] queryForObjectArray(String sql, Object[] params) throws SQLException {
        return (Object[])queryForObject(sql, new ArrayHandler(), params);
    }
    public List<Object[]> queryForObjectList(String sql, Object[] params) throws SQLException {
        return (List<Object[]>)queryForObject(sql, new ArrayListHandler(), params);
    }
    /**
     * Each queryFor helper chooses a handler and delegates to queryForObject, which owns
     * connection handling; the casts rely on the handler's result type.
     */
    public Object queryForBeanList(String sql, Class clazz) throws SQLException { return queryForBeanList(sql, clazz, null); }
    public Object queryForBeanList(String sql, Class clazz, Object[] params) throws SQLException {
        return queryForObject(sql, new BeanListHandler(clazz), params);
    }
    public Object queryForBean(String sql, Class clazz) throws SQLException { return queryForBean(sql, clazz, null); }
    public Object queryForBean(String sql, Class clazz, Object[] params) throws SQLException {
        return queryForObject(sql, new BeanHandler(clazz), params);
    }
    public List<Map<String, Object>> queryForMapList(String sql) throws SQLException { return queryForMapList(sql, null); }
    public List<Map<String, Object>> queryForMapList(String sql, Object[] params) throws SQLException {
        return (List)queryForObject(sql, new MapLisHandler(), params);
    }
    public Map<String, Object> queryForMap(String sql) throws SQLException { return queryForMap(sql, null); }
    public Map<String, Object> queryForMap(String sql, Object[] params) throws SQLException {
        return (Map)queryForObject(sql, new MapHandler(), params);
    }

    public Object queryForObject(String sql, ResultSetHandler<?> rsh, Object[] params) throws SQLException {
        return queryForObject(sql, rsh, params, null);
    }

    // paged queries
    public List<Map<String, Object>> queryForPage(String sql, int start, int len) throws SQLException { return queryForPage(sql, start, len, null); }
    public List<Map<String, Object>> queryForPage(String sql, int start, int len, Object[] params) throws SQLException { return queryForPage(sql, start, len, params, null); }
    /**
     * start and len go unchanged to MapPageListHandler, and the query runs on a scrollable
     * statement.
     */
    public List<Map<String, Object>> queryForPage(String sql, int start, int len, Object[] params, int[] types) throws SQLException {
        return (List)scrollForObject(sql, new MapPageListHandler(start, len), params, types);
    }

    /**
     * Unlike update, this issues no commit or rollback; errors are only rethrown with context.
     * finally closes the result set, then the statement, then releases the connection, so no
     * resource is closed before the ones that depend on it.
     */
    public Object queryForObject(String sql, ResultSetHandler<?> rsh, Object[] params, int[] types) throws SQLException {
        prepareConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Object result = null;
        try {
            stmt = prepareStatement(sql);
            fillStatement(stmt, params, types);
            rs = wrap(stmt.executeQuery());
            result = rsh.handle(rs);
        }
        catch (SQLException e) {
            rethrow(e, sql, params);
        }finally {
            close(rs);
            close(stmt);
            releaseConnection();
        }
        return result;
    }

    /************************** scroll **********************************/
    public Object scrollForObject(String sql, ResultSetHandler<?> rsh, Object[] params, int[] types) throws SQLException {
        // Same flow as queryForObject, except that the statement is scrollable.
        prepareConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Object result = null;
        try {
            stmt = prepareScrollableStatement(sql);
            fillStatement(stmt, params, types);
            rs = wrap(stmt.executeQuery());
            result = rsh.handle(rs);
        } catch (SQLException e) {
            rethrow(e, sql, params);
        } finally {
            close(rs);
            close(stmt);
            releaseConnection();
        }
        return result;
    }

    protected ResultSet wrap(ResultSet rs) { return defaultWrapper.wrap(rs); }

    /**
     * With alwaysNew false, only a warning is logged, and the connection stays open for later
     * calls and transactions.
     */
    protected void releaseConnection() {
        if (alwaysNew) {
            safetyCloseConnection();
        } else {
            logger.warn("此时请关注数据库连接的释放...");
        }
    }

    /**
     * Clearing the field makes the next prepareConnection open a new connection; callers with
     * alwaysNew false must call this themselves.
     */
    public void safetyCloseConnection() {
        logger.debug("释放数据库连接资源...");
        DBUtils.closeConn(currentConnection);
        currentConnection = null;
    }

    protected void close(Statement stmt) {
        DBUtils.closeStmt(stmt);
    }

    protected void close(ResultSet rs) {
        DBUtils.closeRs(rs);
    }

    /**
     * Does not touch currentConnection, so a held connection should be closed first with
     * safetyCloseConnection.
     */
    public void releaseDataSource() { dataSource.release(); }
}
