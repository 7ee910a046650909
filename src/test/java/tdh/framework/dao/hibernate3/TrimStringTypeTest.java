/*
 * Reads a CHAR(10) column from an in-memory H2 table through TrimStringType, expecting the stored
 * text back without trailing spaces and SQL NULL as Java null.
 */
package tdh.framework.dao.hibernate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

public class TrimStringTypeTest {

	@Test
	public void readsCharTrimmedAndNullAsNull() throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:trim");
		try {
			conn.createStatement().execute("create table t (id int, c char(10))");
			conn.createStatement().execute("insert into t values (1, 'ab'), (2, null)");
			ResultSet rs = conn.createStatement().executeQuery("select c from t order by id");
			TrimStringType type = new TrimStringType();
			// Rows come back in id order, so the first read is 'ab' and the second is the null.
			rs.next();
			assertEquals("ab", type.nullSafeGet(rs, "c"));
			rs.next();
			assertNull(type.nullSafeGet(rs, "c"));
		} finally {
			conn.close();
		}
	}
}
