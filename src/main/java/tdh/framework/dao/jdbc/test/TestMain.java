/*
 * Manual run that builds a Sybase ASE config, connects through a non-pooled DSComm, and prints the
 * results of three queries against one table.
 */
package tdh.framework.dao.jdbc.test;

import java.util.List;
import java.util.Map;

import tdh.framework.dao.jdbc.SQLQuery;
import tdh.framework.dao.jdbc.wrap.StringTrimmedWrapper;
import tdh.framework.datasource.DS;
import tdh.framework.datasource.DSComm;
import tdh.framework.datasource.DSConfig;
import tdh.framework.datasource.DSType;
import tdh.framework.log.ConsoleWirter;

public class TestMain {

	public static void main(String[] args) {
		DSConfig cfg = new DSConfig();
		cfg.setType(DSType.SYBASE_ASE);
		cfg.setHost("dbserver.example");
		cfg.setDatabasename("ODS");
		cfg.setPort("5000");
		cfg.setUserid("sa");
		cfg.setPassword("");
		cfg.setCharset("cp936");
		DS ds = new DSComm(cfg);
		SQLQuery query = new SQLQuery(ds, false);
		// The wrapper is installed before any query, so all three calls below run with it as the
		// default.
		query.setDefaultWrapper(new StringTrimmedWrapper());
		try {
			int cnt = query.queryForInt("select count(*) from BI_FXZB");
			ConsoleWirter.info("记录数：" + cnt);
			// queryForMap and queryForMapList run the same select; the first yields one map of
			// column name to value, and the second yields a list of such maps.
			Map<String, Object> map = query.queryForMap("select ZBMC,ZBLX from BI_FXZB");
			ConsoleWirter.info("记录：" + map.toString());
			List<Map<String, Object>> list = query.queryForMapList("select ZBMC,ZBLX from BI_FXZB");
			ConsoleWirter.info("记录：" + list.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
