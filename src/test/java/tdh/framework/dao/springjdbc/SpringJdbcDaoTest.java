/*
 * Checks SpringJdbcDao's reads, its updates and the optional row cap of getList, chiefly that a
 * cap applies only to its own query.
 */
package tdh.framework.dao.springjdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

import tdh.framework.datasource.TestDatabase;

public class SpringJdbcDaoTest {

	private SpringJdbcDao dao = new SpringJdbcDao();

	@Before
	public void setUp() {
		dao.setDataSource(TestDatabase.sybase("DAO"));
		// One batch drops, creates and fills the table, so each test starts with ids 1 to 3.
		dao.executeBatch(new String[] { "drop table if exists item", "create table item (id int, name varchar(10))",
				"insert into item values (1,'a'),(2,'b'),(3,'c')" });
	}

	@Test
	public void readsListsNumbersAndFirstRows() {
		assertEquals(3, dao.getList("select * from item").size());
		assertEquals(2, dao.getList("select * from item where id > ?", new Object[] { 1 }).size());
		assertEquals(3, dao.getInt("select count(*) from item"));
		// 1 + 2 + 3 = 6, returned as a long.
		assertEquals(6L, dao.getLong("select sum(id) from item"));
		assertEquals(2, dao.getList("select * from item order by id", 2).size());
		// A plain query run after a capped one must return all three rows again.
		assertEquals(3, dao.getList("select * from item").size());
		assertEquals(1, dao.getList("select * from item where id > ? order by id", new Object[] { 1 }, 1).size());
		assertEquals(3, dao.getList("select * from item").size());
	}

	@Test
	public void firstRowsCapOnlyTheirQuery() {
		try {
			// The capped query fails on a missing table, and the uncapped read that follows must
			// still see all the rows.
			dao.getList("select * from missing", 1);
			fail();
		} catch (DataAccessException e) {
			assertEquals(3, dao.getList("select * from item").size());
		}
		// a new connection for each call, as a pool may give
		SpringJdbcDao pooled = new SpringJdbcDao();
		// Expected to reach the same DAO database as setUp, since the assertion counts two of its
		// item rows.
		pooled.setDataSource(new DriverManagerDataSource("jdbc:sybase:Tds:localhost:5000/DAO", "sa", ""));
		assertEquals(2, pooled.getList("select * from item order by id", 2).size());
	}

	@Test
	public void updates() {
		dao.executeUpdate("update item set name = 'x' where id = 1");
		dao.executeUpdate("update item set name = ? where id = ?", new Object[] { "y", 2 });
		assertEquals(2, dao.getInt("select count(*) from item where name in ('x', 'y')"));
	}
}
