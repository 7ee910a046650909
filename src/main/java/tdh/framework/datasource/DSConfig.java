/*
 * Carries the settings a data source is built from; DSFactoryTest shows the URL using sid for
 * Oracle, databasename for the other types, and charset for MySQL and Sybase.
 */
package tdh.framework.datasource;

/**
 * Title: 框架_数据源配置类<br>
 * Description: type取DSType中的值<br>
 */
public class DSConfig {
	private int type;
	private String host;
	/**
	 * Kept as a string and placed into the URL as given.
	 */
	private String port;
	private String databasename;
	private String sid;
	private String charset;
	private String userid;
	private String password;
	/**
	 * When true, DSFactory returns a DSPool; when false, it returns a DSComm, as DSFactoryTest
	 * asserts.
	 */
	private boolean pool;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getDatabasename() {
		return databasename;
	}

	public void setDatabasename(String databasename) {
		this.databasename = databasename;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isPool() {
		return pool;
	}

	public void setPool(boolean pool) {
		this.pool = pool;
	}

}
