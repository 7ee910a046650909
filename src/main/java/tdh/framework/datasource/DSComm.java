/*
 * Non-pooled data source that opens a new DriverManager connection on each call, using the driver
 * class and URL that DSFactory derives from its config.
 */
package tdh.framework.datasource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Title: 框架_DS对内单数据源实现类<br>
 */
public class DSComm implements DS {
	private DSConfig config;

	public DSComm(DSConfig config) {
		this.config = config;
	}

	public synchronized Connection getConnection() throws SQLException {

		try {
			// Loading the driver class registers it with DriverManager; a load failure is only
			// printed, and the connection attempt still goes ahead.
			Class.forName(DSFactory.getDriverName(config)).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println(DSFactory.getUrl(config));
		return DriverManager.getConnection(DSFactory.getUrl(config), config
				.getUserid(), config.getPassword());
	}

	/**
	 * No connections are tracked here, so there is nothing to free.
	 */
	public void release() {
	}

	public DSConfig getConfig() {
		return config;
	}

	public void setConfig(DSConfig config) {
		this.config = config;
	}

}
