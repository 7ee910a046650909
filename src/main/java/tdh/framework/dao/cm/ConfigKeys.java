/*
 * Names of the properties that QueriesManager reads from its configuration file.
 */
package tdh.framework.dao.cm;

/**
 * 定义配置文件关键字
 */
public class ConfigKeys {
    /**
     * 应用程序根路径
     */
    public static final String APPLICATION_PATH = "application.path";
    public static final String DIALECT = "query.dialect";
    public static final String MODE = "query.mode";
    /**
     * The value is a directory, and every file in it is loaded as queries.
     */
    public static final String SQL_QUERIES = "query.files";
    public static final String DEFAULT_CONFIG = "default.config";

    private ConfigKeys() { }
}
