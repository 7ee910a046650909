/*
 * Adapts one named ehcache Cache to FlushCache, casting keys and values to Serializable and
 * logging errors instead of passing them to the caller.
 */
package tdh.framework.cache.ehcache;

import java.io.Serializable;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import tdh.framework.log.Logger;

public class DefaultCache implements FlushCache {

    private CacheManager manager   = null;
    private Cache        cache     = null;
    private String          cacheName = null;

    public DefaultCache(CacheManager manager, String cacheName)
    {
        this.manager = manager;
        this.cacheName = cacheName;
    }

    public void init()
    {
        try
        {
            // The cache is looked up only here and every other method uses this field, so init
            // must run first; CacheFactory.getCache calls it before storing the wrapper.
            cache = manager.getCache(cacheName);
        }
        catch (Exception e)
        {
            Logger.error(e.toString());
        }
    }

    public Object get(Object key)
    {
        try
        {
            Element element = cache.get((Serializable)key);
            return element.getValue();
        }
        catch (Exception e)
        {
            // missing key or unusable cache: treated as a cache miss
        }
        return null;
    }

    /**
     * @param key Object
     * @param value Object
     */
    public void put(Object key, Object value)
    {
        try
        {
            // Both key and value must implement Serializable, because the casts run before the
            // Element is built.
            Element element = new Element((Serializable)key, (Serializable)value);
            cache.put(element);
        }
        catch (IllegalArgumentException e)
        {
            Logger.error(e.toString());
        }
    }

    /**
     * @param key Object
     */
    public void remove(Object key)
    {
        try
        {
            // Only a ClassCastException from a non-Serializable key is caught and logged.
            cache.remove((Serializable)key);
        }
        catch (ClassCastException e)
        {
            Logger.error(e.toString());
        }
    }

    /**
     * get element count.
     * @return long
     */
    public long size()
    {
        int i = 0;
        try
        {
            // Counts stored elements whether expired or not; on an error, 0 is returned.
            i = cache.getSize();
        }
        catch (Exception e)
        {
            Logger.error(e.toString());
        }
        return i;
    }

    /**
     * get count of keys that are not expired.
     * @return long
     */
    public long resize()
    {
        int i = 0;
        try
        {
            // Unlike size, expired keys are left out, so this result can be smaller than size.
            i = cache.getKeysWithExpiryCheck().size();
        }
        catch (Exception e)
        {
            Logger.error(e.toString());
        }
        return i;
    }

    /**
     * flush cache
     */
    public void clear()
    {
        try
        {
            // Removes all elements; a failure is only logged.
            cache.removeAll();
        }
        catch (Exception e)
        {
            Logger.error(e.toString());
        }
    }
}
