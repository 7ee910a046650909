/*
 * Cache operations keyed by Object: lookup, store, removal, two element counts and a full clear.
 */
package tdh.framework.cache.ehcache;

public interface FlushCache {
    public Object get(Object key);

    public void put(Object key, Object value);

    public void remove(Object key);

    public long size();

    public long resize();

    public void clear();
}
