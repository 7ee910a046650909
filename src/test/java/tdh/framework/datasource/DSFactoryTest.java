/*
 * Checks that DSFactory builds a direct or a pooled source according to the config's pool flag,
 * that a released pool stops giving connections, and which URL and driver name each DSType
 * produces.
 */
package tdh.framework.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

public class DSFactoryTest {

	/**
	 * Closes the connection in finally, so each check gives it back even if the query fails.
	 */
	private static int selectOne(DS ds) throws Exception {
		Connection conn = ds.getConnection();
		try {
			ResultSet rs = conn.createStatement().executeQuery("select 1");
			rs.next();
			return rs.getInt(1);
		} finally {
			conn.close();
		}
	}

	@Test
	public void directAndPooledConnectionsAnswerAndPoolCloses() throws Exception {
		DS direct = DSFactory.getInstance().createDataSource(TestDatabase.config(false));
		assertTrue(direct instanceof DSComm);
		assertEquals(1, selectOne(direct));

		DS pooled = DSFactory.getInstance().createDataSource(TestDatabase.config(true));
		assertTrue(pooled instanceof DSPool);
		assertEquals(1, selectOne(pooled));
		DSFactory.getInstance().releaseDataSource(pooled);
		// Any exception from getConnection after release passes the test.
		try {
			pooled.getConnection();
			fail("a released pool gives no connection");
		} catch (Exception expected) {
		}
	}

	/**
	 * Fills every field a URL could use, so each type picks only the fields it needs.
	 */
	private static DSConfig config(int type) {
		DSConfig config = new DSConfig();
		config.setType(type);
		config.setHost("h");
		config.setPort("1");
		config.setDatabasename("db");
		config.setSid("orcl");
		config.setCharset("cp936");
		return config;
	}

	@Test
	public void urlAndDriverForEachType() {
		// Rows line up with types by index: SQL Server appends ";db", Oracle uses the sid, MySQL
		// and Sybase add the charset, and SYBASE_IQ gets an empty URL with a message in place of a
		// driver class.
		String[][] expected = {
				{ "jdbc:sqlserver://h:1;db", "com.microsoft.sqlserver.jdbc.SQLServerDriver" },
				{ "jdbc:oracle:thin:@h:1:orcl", "oracle.jdbc.driver.OracleDriver" },
				{ "jdbc:db2://h:1/db", "com.ibm.db2.jcc.DB2Driver" },
				{ "jdbc:mysql://h:1/db?useUnicode=true&characterEncoding=cp936", "org.gjt.mm.mysql.Driver" },
				{ "jdbc:sybase:Tds:h:1/db?charset=cp936", "com.sybase.jdbc3.jdbc.SybDriver" },
				{ "", "can't find suit driverclass!" },
				{ "jdbc:sybase:Tds:h:1/ServiceName=db?charset=cp936", "com.sybase.jdbc3.jdbc.SybDriver" } };
		int[] types = { DSType.SQLSERVER, DSType.ORACLE, DSType.DB2, DSType.MYSQL, DSType.SYBASE_ASE,
				DSType.SYBASE_IQ, DSType.SYBASE_ANYWHERE };
		for (int i = 0; i < types.length; i++) {
			assertEquals(expected[i][0], DSFactory.getUrl(config(types[i])));
			assertEquals(expected[i][1], DSFactory.getDriverName(config(types[i])));
		}
	}
}
