/*
 * Runs TestMain against an in-memory H2 database that a system property names and a script fills,
 * and captures standard output to check the printed count and rows.
 */
package tdh.framework.dao.jdbc.test;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TestMainTest {

	@Test
	public void printsCountAndTrimmedRows() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setProperty("sybase.h2.url", "jdbc:h2:mem:ODS;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'stubs/ODS.sql'");
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// System.out and the property are restored even if main throws, so later tests are not
		// affected.
		try {
			TestMain.main(new String[0]);
		} finally {
			System.setOut(stdout);
			System.clearProperty("sybase.h2.url");
		}
		String printed = out.toString("UTF-8");
		assertTrue(printed, printed.contains("记录数：3\n"));
		assertTrue(printed, printed.contains("记录：{ZBMC=Sales, ZBLX=SUM}\n"));
		assertTrue(printed, printed.contains("记录：[{ZBMC=Sales, ZBLX=SUM}, {ZBMC=Customers, ZBLX=COUNT}, {ZBMC=Margin, ZBLX=RATE}]\n"));
	}
}
