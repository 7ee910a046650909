/*
 * Turns a DSConfig into a JDBC URL and driver class name, chosen by the config's DSType code, and
 * builds either a pooled DSPool or a plain DSComm from it. Both data source classes call the
 * static helpers directly, while the instance methods are reached through getInstance.
 */
package tdh.framework.datasource;

/**
 * Title: 框架_数据源连接创建工厂类<br>
 */
public final class DSFactory {

	private DSFactory() {

	}

	// Hungry Singleton Pattern
	private static DSFactory instance = new DSFactory();

	public static DSFactory getInstance() {
		if (instance == null) {
			instance = new DSFactory();
		}
		return instance;
	}

	public static String getUrl(DSConfig config) {
		StringBuilder url = new StringBuilder();
		// Types are compared as int codes from DSType.
		if (DSType.SQLSERVER == config.getType()) {
			url.append("jdbc:sqlserver://").append(config.getHost()).append(":")
					.append(config.getPort()).append(";").append(config.getDatabasename());
		} else if (DSType.ORACLE == config.getType()) {
			// Oracle uses the SID rather than the database name, e.g. jdbc:oracle:thin:@h:1521:s.
			url.append("jdbc:oracle:thin:@").append(config.getHost()).append(":").append(config
					.getPort()).append(":").append(config.getSid());
		} else if (DSType.MYSQL == config.getType()) {
			url.append("jdbc:mysql://").append(config.getHost()).append(":").append(config.getPort())
					.append("/").append(config.getDatabasename())
					.append("?useUnicode=true&characterEncoding=").append(config.getCharset());
		} else if (DSType.DB2 == config.getType()) {
			url.append("jdbc:db2://").append(config.getHost()).append(":").append(config.getPort())
					.append("/").append(config.getDatabasename());
		} else if (DSType.SYBASE_ASE == config.getType()) {
			// With TestMain's values this gives
			// jdbc:sybase:Tds:dbserver.example:5000/ODS?charset=cp936.
			url.append("jdbc:sybase:Tds:").append(config.getHost()).append(":").append(config
					.getPort()).append("/").append(config.getDatabasename()).append("?charset=")
					.append(config.getCharset());
		} else if (DSType.SYBASE_ANYWHERE == config.getType()) {
			// Sybase Anywhere puts the database name after ServiceName= in the same Tds form.
			url.append("jdbc:sybase:Tds:").append(config.getHost()).append(":").append(config
					.getPort()).append("/").append("ServiceName=")
					.append(config.getDatabasename()).append("?charset=").append(config
					.getCharset());
		}
		// Any other type code leaves the builder empty, so the result is an empty string.
		return url.toString();
	}

	public static String getDriverName(DSConfig config) {
		if (DSType.SQLSERVER == config.getType()) {
			return "com.microsoft.sqlserver.jdbc.SQLServerDriver";
		} else if (DSType.ORACLE == config.getType()) {
			return "oracle.jdbc.driver.OracleDriver";
		} else if (DSType.MYSQL == config.getType()) {
			return "org.gjt.mm.mysql.Driver";
		} else if (DSType.DB2 == config.getType()) {
			return "com.ibm.db2.jcc.DB2Driver";
		} else if (DSType.SYBASE_ASE == config.getType()) {
			return "com.sybase.jdbc3.jdbc.SybDriver";
		} else if (DSType.SYBASE_ANYWHERE == config.getType()) {
			return "com.sybase.jdbc3.jdbc.SybDriver";
		}
		// Other type codes get a message instead of a class name, so loading it as a class fails
		// in the caller.
		return "can't find suit driverclass!";
	}

	public DS createDataSource(DSConfig config) {
		DS ds = null;
		// isPool chooses a DBCP-backed DSPool over a DSComm that opens a new connection on each
		// call.
		if (config.isPool()) {
			ds = new DSPool(config);
		} else {
			ds = new DSComm(config);
		}
		return ds;
	}

	public void releaseDataSource(DS ds) {
		ds.release();
	}

}
