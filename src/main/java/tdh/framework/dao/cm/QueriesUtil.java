/*
 * SQL string helpers that quote a list of ids for an IN clause and test for blank text.
 */
package tdh.framework.dao.cm;

public class QueriesUtil {
    /**
     * ids must hold at least one element, since the last id is added after the loop without a
     * trailing separator; {"a","b'c"} gives 'a','b''c'.
     */
    public static String buildInClause(String[] ids) {
        StringBuffer sb = new StringBuffer(128);
        sb.append("'");
        for (int i = 0; i < ids.length - 1; i++) {
            sb.append(escape(ids[i])).append("','");
        }
        sb.append(escape(ids[ids.length - 1]));
        sb.append("'");
        return sb.toString();
    }

    // doubles single quotes so an id cannot close the SQL string literal
    private static String escape(String id) {
        if (id == null) {
            return null;
        }
        return id.replace("'", "''");
    }

    public static boolean isEmpty(String query) {
        // Text made only of whitespace counts as empty.
        if(query == null || query.trim().equals("")) {
            return true;
        }
        return false;
    }
}
