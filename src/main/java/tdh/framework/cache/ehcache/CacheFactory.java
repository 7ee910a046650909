/*
 * Keeps one process-wide ehcache CacheManager, built from a configuration file path. It hands out
 * DefaultCache wrappers, one per cache name, which are created and stored on first request.
 */
package tdh.framework.cache.ehcache;

import java.util.HashMap;
import java.util.Map;

import net.sf.ehcache.CacheManager;

import tdh.framework.log.Logger;

/**
 * <p>缓存工厂</p>
 */
public class CacheFactory {

    private static CacheManager manager   = null;
    private static String cacheFilePath = null;
    private static Map caches = new HashMap();

    /**
     * 获取指定名称的Cache
     * @param cacheName String
     * @return FlushCache
     */
    public static synchronized FlushCache getCache(String cacheName)
    {
        // If init was never called, the stored path is still null and the manager is created from
        // that.
        if (manager == null) init(cacheFilePath);
        DefaultCache dc = (DefaultCache)caches.get(cacheName);
        if (dc == null)
        {
            dc = new DefaultCache(manager, cacheName);
            dc.init();
            caches.put(cacheName, dc);
        }
        return dc;
    }

    public static void init(String _cacheFilePath)
    {
        cacheFilePath = _cacheFilePath;
        try
        {
            // Later init calls replace the stored path but keep the manager that already exists.
            if (manager == null)
                manager = CacheManager.create(cacheFilePath);
        }
        catch (Exception e)
        {
            Logger.error(e.toString());
        }
    }

    public static void shutdown()
    {
        try
        {
            if (manager != null)
                manager.shutdown();
        }
        catch (Exception e)
        {
            Logger.error(e.toString());
        }
    }
}
