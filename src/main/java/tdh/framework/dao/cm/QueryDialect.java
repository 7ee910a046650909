package tdh.framework.dao.cm;

/**
 * This class specifies an interface for specificity data base queries
 * needs to run along with minimal changes.
 */
public interface QueryDialect {

    /**
     * 进行特殊符号处理
     * @param query Query SQL to be processed in order to make it run
     *  on a specific database
     * @return Processed SQL
     */
    public String handle(String query);
}
