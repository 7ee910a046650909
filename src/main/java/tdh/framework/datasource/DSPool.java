/*
 * Pooled data source over a javax.sql.DataSource, which is either passed in directly or built as a
 * commons-dbcp BasicDataSource from a DSConfig using DSFactory's URL and driver. Connections come
 * straight from that pool, and release closes the pool.
 */
package tdh.framework.datasource;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * Title: 框架_DS对内池数据源实现类<br>
 * Description: 实现多数据源操作时,有利于接口厂类对外提供连接<br>
 */
public class DSPool implements DS {
	private DSConfig config;
	private DataSource datasource;

	public DSPool(DataSource datasource) {
		this.datasource = datasource;
	}

	public DSPool(DSConfig config) {
		this.config = config;
		BasicDataSource bds = new BasicDataSource();
		bds.setUrl(DSFactory.getUrl(config));
		bds.setDriverClassName(DSFactory.getDriverName(config));
		bds.setUsername(config.getUserid());
		bds.setPassword(config.getPassword());
		// Pool sizing: at most 5 active and 2 idle connections, 2 opened at start, and a borrower
		// waits up to 100000 ms for a free connection.
		bds.setMaxActive(5);
		bds.setMaxIdle(2);
		bds.setMaxWait(100000);
		// Connections start with auto-commit off, so callers must commit or roll back their own
		// work.
		bds.setDefaultAutoCommit(false);
		bds.setInitialSize(2);
		this.datasource = bds;
	}

	public synchronized Connection getConnection() throws SQLException {
		return datasource.getConnection();
	}

	public DSConfig getConfig() {
		return config;
	}

	public void setConfig(DSConfig config) {
		this.config = config;
	}

	public void setDatasource(DataSource datasource) {
		this.datasource = datasource;
	}

	public void release() {
		if (datasource != null) {
			try {
				// The cast requires the held datasource to be a BasicDataSource.
				BasicDataSource bds = (BasicDataSource) datasource;
				bds.close();
				// Clearing the field turns a second release into a no-op.
				datasource = null;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

}
