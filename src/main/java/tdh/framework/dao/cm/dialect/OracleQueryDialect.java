package tdh.framework.dao.cm.dialect;

import tdh.framework.dao.cm.QueryDialect;

/**
 * This class specifies an implementation for handling Oracle specifity queries.
 *
 *
 */
public class OracleQueryDialect implements QueryDialect {

    /**
     * Returns the query unchanged, so Oracle queries need no rewriting.
     */
    public String handle(String query) {
        return query;
    }

}
