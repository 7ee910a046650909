/*
 * Runs SQLQuery against a freshly filled five-row table to check each read form, paging,
 * result-set closing, updates, batches, transactions, error messages and string trimming.
 */
package tdh.framework.dao.jdbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import tdh.framework.dao.jdbc.wrap.StringTrimmedWrapper;
import tdh.framework.dao.jdbc.wrap.Wrapper;
import tdh.framework.datasource.DS;
import tdh.framework.datasource.DSFactory;
import tdh.framework.datasource.TestDatabase;

public class SQLQueryTest {

    /**
     * A non-pooled data source shared by the default query object and by the extra query objects
     * some tests build.
     */
    private DS ds = DSFactory.getInstance().createDataSource(TestDatabase.config(false));
    private SQLQuery query = new SQLQuery(ds);

    /**
     * Its int id receives the BIGINT column, so bean filling must narrow a Long to an int.
     */
    public static class Item {
        private int id;
        private String name;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * Drops and recreates the table before each test, so writes in one test cannot change another
     * test's counts.
     */
    @Before
    public void createTable() throws SQLException {
        Connection conn = ds.getConnection();
        try {
            Statement stmt = conn.createStatement();
            stmt.execute("drop table if exists tdh_item");
            stmt.execute("create table tdh_item (id bigint primary key, name varchar(20))");
            stmt.execute("insert into tdh_item values (1,'a'),(2,'b'),(3,'c'),(4,'d'),(5,'e')");
        } finally {
            conn.close();
        }
    }

    private List<Object> ids(List<Map<String, Object>> rows) {
        List<Object> ids = new ArrayList<Object>();
        // Casts through Number because BIGINT values come back as Long, which would not equal the
        // Integers from Arrays.asList.
        for (Map<String, Object> row : rows) ids.add(((Number) row.get("id")).intValue());
        return ids;
    }

    @Test
    public void readsRowsInEachForm() throws SQLException {
        Object[] two = { 2L };
        assertEquals(5, query.queryForInt("select count(*) from tdh_item"));
        // A sum over no rows is SQL NULL, which queryForInt is expected to report as 0.
        assertEquals(0, query.queryForInt("select sum(id) from tdh_item where id = 0"));
        assertArrayEquals(new Object[] { 2L, "b" }, query.queryForObjectArray("select id, name from tdh_item where id = ?", two));
        // null stands for no parameters.
        List<Object[]> arrays = query.queryForObjectList("select id, name from tdh_item order by id", null);
        assertEquals(5, arrays.size());
        assertArrayEquals(new Object[] { 5L, "e" }, arrays.get(4));
        // The keys follow the select-list order.
        assertEquals("{id=2, name=b}", query.queryForMap("select id, name from tdh_item where id = ?", two).toString());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), ids(query.queryForMapList("select id, name from tdh_item order by id")));
        Item item = (Item) query.queryForBean("select id, name from tdh_item where id = ?", Item.class, two);
        assertEquals(2, item.getId());
        assertEquals("b", item.getName());
        List<?> beans = (List<?>) query.queryForBeanList("select id, name from tdh_item order by id", Item.class);
        assertEquals(5, beans.size());
        assertEquals("e", ((Item) beans.get(4)).getName());
        // When no row matches, queryForMap returns null and queryForMapList returns an empty list.
        assertNull(query.queryForMap("select id from tdh_item where id = 0"));
        assertTrue(query.queryForMapList("select id from tdh_item where id = 0").isEmpty());
    }

    @Test
    public void readsOnePage() throws SQLException {
        String sql = "select id from tdh_item order by id";
        // start is 0-based: (1, 2) gives ids 2 and 3, (3, 5) stops at the end with 4 and 5, and
        // (5, 2) lies past the last row.
        assertEquals(Arrays.asList(1, 2), ids(query.queryForPage(sql, 0, 2)));
        assertEquals(Arrays.asList(2, 3), ids(query.queryForPage(sql, 1, 2)));
        assertEquals(Arrays.asList(4, 5), ids(query.queryForPage(sql, 3, 5)));
        assertTrue(query.queryForPage(sql, 5, 2).isEmpty());
    }

    @Test
    public void closesWhatEachReadOpens() throws SQLException {
        final List<ResultSet> opened = new ArrayList<ResultSet>();
        SQLQuery kept = new SQLQuery(ds, false);
        // Each result set passed to the wrapper is recorded and returned unchanged, so the test
        // can check that both reads closed theirs.
        kept.setDefaultWrapper(new Wrapper() {
            public ResultSet wrap(ResultSet rs) {
                opened.add(rs);
                return rs;
            }
        });
        kept.queryForMap("select id from tdh_item where id = 1");
        kept.queryForPage("select id from tdh_item order by id", 0, 2);
        for (ResultSet rs : opened) assertTrue(rs.isClosed());
        // One result set per call: the single-row map read and the page read.
        assertEquals(2, opened.size());
        // The test closes this query object's connection itself.
        kept.safetyCloseConnection();
    }

    @Test
    public void writesInBatchesAndTransactions() throws SQLException {
        // update returns the affected row count; batch with parameter rows returns one count per
        // row.
        assertEquals(1, query.update("update tdh_item set name = ? where id = ?", new Object[] { "x", 1 }));
        assertArrayEquals(new int[] { 1, 1 }, query.batch("insert into tdh_item values (?, ?)", new Object[][] { { 6, "f" }, { 7, "g" } }));
        assertEquals(2, query.batch(new String[] { "delete from tdh_item where id = 6", "delete from tdh_item where id = 7" }).length);
        assertEquals("x", query.queryForObjectArray("select name from tdh_item where id = 1", null)[0]);
        // Rows 6 and 7 were inserted and then deleted, so the count is back to 5.
        assertEquals(5, query.queryForInt("select count(*) from tdh_item"));

        SQLQuery tx = new SQLQuery(ds, false);
        // Rollback discards row 8 while commit keeps row 9, which the separate default query
        // object checks afterwards.
        tx.setBeginTransaction(false);
        tx.update("insert into tdh_item values (8, 'h')");
        tx.rollback();
        tx.update("insert into tdh_item values (9, 'i')");
        tx.commit();
        tx.safetyCloseConnection();
        assertEquals(0, query.queryForInt("select count(*) from tdh_item where id = 8"));
        assertEquals(1, query.queryForInt("select count(*) from tdh_item where id = 9"));
    }

    @Test
    public void errorsNameTheSql() {
        try {
            // Id 1 already exists, so the insert fails on the primary key, and the message must
            // include the SQL and its parameters.
            query.update("insert into tdh_item values (?, ?)", new Object[] { 1, "dup" });
            fail();
        } catch (SQLException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(" Query: insert into tdh_item values (?, ?) Parameters: [1, dup]"));
        }
        try {
            // One placeholder given two values must fail with a message that names both counts.
            query.update("delete from tdh_item where id = ?", new Object[] { 1, 2 });
            fail();
        } catch (SQLException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("parameters Num: expected 1, was given 2"));
        }
    }

    @Test
    public void trimsStrings() throws SQLException {
        query.update("update tdh_item set name = '  b  ' where id = 2");
        // Once this is the default wrapper, trimming applies to both the map read and the array
        // read.
        query.setDefaultWrapper(new StringTrimmedWrapper());
        assertEquals("b", query.queryForMap("select name from tdh_item where id = 2").get("name"));
        assertEquals("b", query.queryForObjectArray("select name from tdh_item where id = 2", null)[0]);
    }
}
