/*
 * Stand-in for the Sybase jConnect JDBC driver (com.sybase.jdbc3.jdbc.SybDriver), which can't be had
 * here. It contacts no Sybase host: each connection goes on to H2, to jdbc:h2:mem:DB;DB_CLOSE_DELAY=-1
 * for the database DB of the URL, or to the H2 URL in the system property sybase.h2.url. It does
 * Sybase's session option "set rowcount N" itself (0 lifts the limit); all else goes to H2 as it is.
 */
package com.sybase.jdbc3.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SybDriver implements Driver {

	private static final String PREFIX = "jdbc:sybase:Tds:";
	private static final Pattern ROWCOUNT = Pattern.compile("\\s*set\\s+rowcount\\s+(\\d+)\\s*", Pattern.CASE_INSENSITIVE);

	static {
		try {
			DriverManager.registerDriver(new SybDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	/**
	 * Takes HOST:PORT/DB?... or HOST:PORT/ServiceName=DB?... and hands on to H2 with the same user and password.
	 */
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String db = url.substring(url.indexOf('/') + 1).replaceFirst("\\?.*", "").replaceFirst("^ServiceName=", "");
		String h2 = System.getProperty("sybase.h2.url", "jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1");
		final Connection conn = new org.h2.Driver().connect(h2, info);
		final int[] rowcount = { 0 };
		return (Connection) proxy(Connection.class, new InvocationHandler() {
			public Object invoke(Object p, Method method, Object[] args) throws Throwable {
				Object result = call(conn, method, args);
				if (!(result instanceof Statement)) {
					return result;
				}
				final Statement stmt = (Statement) result;
				// Only statements made after set rowcount get the limit, and only on rows
				// returned, unlike Sybase, where it covers the whole session and also caps rows
				// updated or deleted.
				if (rowcount[0] > 0) {
					stmt.setMaxRows(rowcount[0]);
				}
				return proxy(method.getReturnType(), new InvocationHandler() {
					public Object invoke(Object p, Method method, Object[] args) throws Throwable {
						Matcher m = args != null && args.length == 1 && args[0] instanceof String
								&& method.getName().startsWith("execute") ? ROWCOUNT.matcher((String) args[0]) : null;
						if (m == null || !m.matches()) {
							return call(stmt, method, args);
						}
						rowcount[0] = Integer.parseInt(m.group(1));
						return method.getReturnType() == boolean.class ? (Object) Boolean.FALSE : (Object) 0;
					}
				});
			}
		});
	}

	private static Object proxy(Class type, InvocationHandler handler) {
		return Proxy.newProxyInstance(SybDriver.class.getClassLoader(), new Class[] { type }, handler);
	}

	private static Object call(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
