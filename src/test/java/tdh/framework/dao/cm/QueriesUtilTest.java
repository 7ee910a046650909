/*
 * Checks that buildInClause wraps each id in single quotes and doubles any quote inside, and that
 * isEmpty treats null and blank text as empty.
 */
package tdh.framework.dao.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QueriesUtilTest {

    @Test
    public void quotesIdsForInClause() {
        assertEquals("'a','O''Neil'", QueriesUtil.buildInClause(new String[] { "a", "O'Neil" }));
        assertTrue(QueriesUtil.isEmpty(null));
        assertTrue(QueriesUtil.isEmpty("  "));
        assertFalse(QueriesUtil.isEmpty("select 1"));
    }
}
