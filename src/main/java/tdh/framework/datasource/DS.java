/*
 * Connection source contract: callers get connections from it and call release once the source
 * itself is no longer needed.
 */
package tdh.framework.datasource;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Title: 框架_对外数据源接口<br>
 * Description: 对内数据源实现类需要实现此接口<br>
 */
public interface DS {
	public Connection getConnection() throws SQLException;

	public void release();

}
