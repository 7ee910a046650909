package tdh.framework.dao.cm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import tdh.framework.dao.cm.dialect.OracleQueryDialect;
import tdh.framework.dao.cm.dialect.SybaseQueryDialect;

/**
 * This class manages SQL queries access strings for applications that
 * can use several database types. It allows a per-application
 * configuration of the parameters needed for proper query selection.
 *
 */
public class QueriesManager implements VariableStore {

    private static final Log log = LogFactory.getLog(QueriesManager.class);

    /**
     * Creates a database manager with no configuration to be set
     * using default values.
     */
    private QueriesManager() {
    }
    /**
     * The singleton; getInstance is synchronized, but init, restart and getQuery are not.
     */
    private static QueriesManager manager = null;
    private Properties queries = new Properties();
    private Properties defaults = new Properties();
    private String defaultConfig = null;
    /**
     * Kept so restart can reload from the same paths; stop sets it to null.
     */
    private String contextPath = null; //用于 restart 时重新加载配置
    /**
     * Expands ${name} in configuration values by looking the name up through this store.
     */
    private VariableExpander expander =
    new VariableExpander(this, "${", "}");

    /**
     * Returns the single instance of the query manager.
     */
    public static synchronized QueriesManager getInstance() {
        if (manager == null) {
            manager = new QueriesManager();
        }
        return manager;
    }

    /**
     * This method need to be call up setting querymanager
     * @param mainConfigurationFile
     * @param appPath
     */
    protected void init(String appPath, String mainConfigurationFile) {
        // The defaults must load first, because the query directory comes from them.
        loadConfig(appPath, mainConfigurationFile);
        log.debug("加载查询语句"+getVariableValue(ConfigKeys.SQL_QUERIES));
        loadQueries(getVariableValue(ConfigKeys.SQL_QUERIES));
    }

    /**
     * 清除配置数据，调用本方法，这将直接导致无法管理查询语句
     */
    public void stop() {
        defaults.clear();
        queries.clear();
        defaultConfig = null;
        contextPath = null;
    }

    /**
     * 重启Manger， 不用从新启动服务器
     */
    public void restart() {
        // After stop both paths are null, so restart fails in loadConfig with
        // InvalidParameterException.
        reset();
        init(contextPath, defaultConfig);
    }

    /**
     * 清空缓存，但并不重新加载资源文件
     */
    private void reset() {
        defaults.clear();
        queries.clear();
    }

    /**
     * 加载配置文件
     */
    private void loadConfig(String appPath, String mainConfigurationFile) {
        // A null configuration file is rejected before any state is changed.
        if (mainConfigurationFile == null) {
            throw new InvalidParameterException("defaultConfig could not be null");
        }
        //默认配置文件目录
        defaultConfig = mainConfigurationFile;
        //应用程序路径
        contextPath = appPath;
        //默认配置项
        defaults = new Properties();
        // Set before the file is loaded, so entries in the file can override these two keys.
        defaults.put(ConfigKeys.APPLICATION_PATH, appPath);
        defaults.put(ConfigKeys.DEFAULT_CONFIG, mainConfigurationFile);
        loadDefaults();
    }

    /**
     * 加载Default值
     */
    protected synchronized void loadDefaults() {
        try (FileInputStream input = new FileInputStream(defaultConfig)) {
            defaults.load(input);
            //属性改变，清空缓存
            expander.clearCache();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * 加载Queries文件，本方法会被getQuery（）启用
     */
    protected synchronized void loadQueries(String queryFile) {
        try {
            File file = new File(queryFile);
            // This is null when the path is not a directory, and the loop then throws
            // NullPointerException.
            File[] sqlFiles = file.listFiles();
            for (int i = 0; i < sqlFiles.length; i++) {
                log.debug("正在加载:"+sqlFiles[i].getName());
                try (FileInputStream fis = new FileInputStream(sqlFiles[i])) {
                    // All files load into one Properties object, so a key that appears again
                    // overwrites the earlier value.
                    queries.load(fis);
                }
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * @param key 属性键
     * @return 符合定义的SQL语句
     */
    public String getQuery(String key) {
        // Only sybase and oracle pick a dialect; any other value returns the raw query without the
        // debug reload.
        String dialect = getVariableValue(ConfigKeys.DIALECT);
        if ("sybase".equals(dialect)) {
            return getQuery(key, new SybaseQueryDialect());
        } else if ("oracle".equals(dialect)) {
            return getQuery(key, new OracleQueryDialect());
        } else {
            return queries.getProperty(key);
        }
    }

    /**
     * 获取指定数据对于key值的SQL语句
     * @see QueryDialect
     * @param key
     * @param dialect
     * @return
     */
    public String getQuery(String key, QueryDialect dialect) {
        // The dialect receives null when the key is missing; both dialects here return it
        // unchanged.
        String query = dialect.handle(queries.getProperty(key));
        if (QueriesUtil.isEmpty(query)) {
            log.debug("未能找到对应的键值："+key);
            //debug 模式下重新加载查询语句文件
            if("debug".equalsIgnoreCase(getMode())){
                queries.clear();
                log.debug("重新加载查询语句...");
                loadQueries(getQueriesFiles());
                query = dialect.handle(queries.getProperty(key));
            }
        }
        log.debug("查询语句=" + key + "：" + query);
        return query;
    }

    /**
     * 获取配置项的值，并展开其中的变量
     * @param field 需要获取的属性
     * @return
     */
    public String getVariableValue(String field) {
        String preExpansion = defaults.getProperty(field);
        if (preExpansion == null) {
            return null;
        } else {
            return expander.expandVariables(preExpansion);
        }
    }

    /**
     * @return 查询语句文件目录
     */
    public String getQueriesFiles() {
        return getVariableValue(ConfigKeys.SQL_QUERIES);
    }

    /**
     * @return 运行模式
     */
    public String getMode() {
        return getVariableValue(ConfigKeys.MODE);
    }
    
    /**
     * 
     * <p>
     * 增加获取参数值的接口
     * </p>
     *
     * @param field 需要获取的属性
     * @return       获取的参数值
     */
    public String getValue(String field) {
        return getVariableValue(field);
    }
    
    /**
     * 
     * <p>
     * 增加获取参数值的接口
     * </p>
     *
     * @param field 需要获取的属性
     * @return       获取的参数值
     */
    public int getIntValue(String field) {
        // Throws NumberFormatException when the value is missing or not numeric.
        return Integer.parseInt(getValue(field));
    }
    
    /**
     * 
     * <p>
     * 增加获取参数值的接口
     * </p>
     *
     * @param field 需要获取的属性
     * @return       获取的参数值
     */
    public boolean getBoolValue(String field) {
        // Only the exact lowercase string true gives true; null or any other value gives false.
        return "true".equals(getValue(field));
    }
}
