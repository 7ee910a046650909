/*
 * Servlet lifecycle hook that starts the QueriesManager singleton when the context starts, passing
 * the webapp's real root path and a configuration file. It clears that manager when the context is
 * destroyed.
 */
package tdh.framework.dao.cm;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import tdh.framework.log.ConsoleWirter;

/**
 * 程序启动停止的时候触发开启与停止queriemanager
 *
 */
public class QueriesResourceContextListener implements ServletContextListener {

    private static final Log log = LogFactory.getLog(QueriesResourceContextListener.class);

    /**
     * @param event ServletContextEvent
     */
    public void contextDestroyed(ServletContextEvent event) {
        QueriesManager.getInstance().stop();
        ConsoleWirter.info("成功关闭Queries 缓存器.");
    }

    /**
     * @param event ServletContextEvent
     */
    public void contextInitialized(ServletContextEvent event) {
        String ap = "";
        String cf = "";
        String cfgpath = "";
        log.debug("正在启动Queries 缓存器...");
        //设置应用程序启动路径
        ap = event.getServletContext().getRealPath("/");
        
        // A missing or blank context parameter falls back to the default file under WEB-INF.
        cfgpath = event.getServletContext().getInitParameter("QueriesConifg");
        if(cfgpath == null || cfgpath.trim().equals("")) {
        	cfgpath = "/WEB-INF/queriesConfig.properties";
        }
        // The two parts are simply joined, so a root of /srv/app gives
        // /srv/app/WEB-INF/queriesConfig.properties.
        cf = ap + cfgpath;
        log.debug("加载文件路径:"+cf);
        startApplication(ap, cf);

        log.debug("启动Queries 缓存器成功.");
    }

    /**
     * 启动查询管理器
     * @param ap
     * @param cf
     */
    protected void startApplication(String ap, String cf) {
        // Any failure, such as a null configuration path, is printed and swallowed, so context
        // startup continues.
        try {
            QueriesManager manager = QueriesManager.getInstance();
            manager.init(ap, cf);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

}
