/*
 * Checks PaginateSpringJdbc's four getList forms on a five-row table: with or without arguments,
 * and with either a count query or a row mapper and an empty count query.
 */
package tdh.framework.dao.pb;

import static org.junit.Assert.assertEquals;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.RowMapper;

import tdh.framework.dao.springjdbc.JdbcTemplateExt;
import tdh.framework.datasource.TestDatabase;

public class PaginateSpringJdbcTest {

	private PaginateSpringJdbc paginate = new PaginateSpringJdbc();

	@Before
	public void setUp() {
		// Each test gets the table rebuilt with ids 1 to 5 through the extended template that
		// paging uses.
		JdbcTemplateExt template = new JdbcTemplateExt(TestDatabase.sybase("PAGE"));
		template.execute("drop table if exists item");
		template.execute("create table item (id int, name varchar(10))");
		template.execute("insert into item values (1,'a'),(2,'b'),(3,'c'),(4,'d'),(5,'e')");
		paginate.setJdbcTemplateExt(template);
	}

	private static PageBean page(String counthql, String queryStr) {
		PageBean page = new PageBean();
		page.setCounthql(counthql);
		page.setQueryStr(queryStr);
		// startRow 1 and len 2 ask for the second and third rows of the query.
		page.setStartRow(1);
		page.setLen(2);
		return page;
	}

	private static Object names(PageBean page) {
		StringBuilder names = new StringBuilder();
		for (Object row : page.getResult()) {
			// Rows are maps by default, or whatever the row mapper returned.
			names.append(row instanceof Map ? ((Map) row).get("name") : row);
		}
		return names.toString();
	}

	@Test
	public void countsAndReadsOnePage() {
		PageBean page = paginate.getList(page("select count(*) cnt from item", "select * from item order by id"));
		assertEquals(5, page.getTotalRows());
		assertEquals("bc", names(page));

		Object[] args = { 1 };
		int[] types = { Types.INTEGER };
		// id > 1 leaves ids 2 to 5, so the count is 4, and the page, starting at index 1, holds c
		// and d.
		page = paginate.getList(page("select count(*) cnt from item where id > ?", "select * from item where id > ? order by id"), args, types);
		assertEquals(4, page.getTotalRows());
		assertEquals("cd", names(page));

		RowMapper upper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				return rs.getString("name").toUpperCase();
			}
		};
		page = paginate.getList(page("", "select * from item order by id"), upper);
		// An empty count query leaves totalRows at its default of 0.
		assertEquals(0, page.getTotalRows());
		assertEquals(Arrays.asList("B", "C"), page.getResult());
		page = paginate.getList(page("", "select * from item where id > ? order by id"), args, types, upper);
		assertEquals("CD", names(page));
	}
}
