/*
 * Closes JDBC connections, statements and result sets through one private helper that skips null
 * and logs any exception from close instead of throwing it.
 */
package tdh.framework.dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import tdh.framework.log.Logger;

/**
 * Title: 框架_JDBC资源关闭类<br>
 * Description: 静默关闭，null不处理，关闭失败只记录日志<br>
 */
public final class DBUtils {

	private DBUtils() {
	}

	public static void closeConn(Connection conn) {
		close(conn);
	}

	public static void closeStmt(Statement stmt) {
		close(stmt);
	}

	public static void closeRs(ResultSet rs) {
		close(rs);
	}

	/**
	 * Takes any AutoCloseable, so the three typed methods share this one path.
	 */
	private static void close(AutoCloseable resource) {
		try {
			if (resource != null) {
				resource.close();
			}
		} catch (Exception e) {
			Logger.error(e.toString());
		}
	}

}
