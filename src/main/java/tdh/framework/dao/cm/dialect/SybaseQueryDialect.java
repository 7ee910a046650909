package tdh.framework.dao.cm.dialect;

import tdh.framework.dao.cm.QueryDialect;

/**
 * This class specifies an implementation for handling Sybase specifity queries.
 *
 *
 */
public class SybaseQueryDialect implements QueryDialect {

    /**
     * Returns the query unchanged, so Sybase queries need no rewriting.
     */
    public String handle(String query) {
        return query;
    }

}
