package tdh.framework.datasource;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.SingleConnectionDataSource;

/**
 * The databases of the tests: MariaDB as a user would configure it (.ci/mariadb makes it ready),
 * and the Sybase stand-in of stubs/.
 */
public final class TestDatabase {

	private TestDatabase() {
	}

	/**
	 * pool is passed through as given; every other setting can be overridden by a -Ddb.* system
	 * property, and the local defaults apply otherwise.
	 */
	public static DSConfig config(boolean pool) {
		DSConfig config = new DSConfig();
		config.setType(DSType.MYSQL);
		config.setHost(System.getProperty("db.host", "localhost"));
		config.setPort(System.getProperty("db.port", "3306"));
		config.setDatabasename(System.getProperty("db.name", "tdh"));
		config.setUserid(System.getProperty("db.user", "tdh"));
		config.setPassword(System.getProperty("db.password", "tdh"));
		config.setCharset("UTF-8");
		config.setPool(pool);
		return config;
	}

	/**
	 * One connection to the database of this name on the Sybase stand-in.
	 */
	public static DataSource sybase(String databasename) {
		DSConfig config = new DSConfig();
		config.setType(DSType.SYBASE_ASE);
		config.setHost("localhost");
		config.setPort("5000");
		config.setDatabasename(databasename);
		config.setCharset("cp936");
		// true suppresses close(), so code that closes its connection leaves the one shared
		// connection open for the next caller.
		SingleConnectionDataSource ds = new SingleConnectionDataSource(DSFactory.getUrl(config), "sa", "", true);
		ds.setDriverClassName(DSFactory.getDriverName(config));
		return ds;
	}
}
