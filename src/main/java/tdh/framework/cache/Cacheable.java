/*
 * Marks a component that receives a CacheEngine through its setter.
 */
package tdh.framework.cache;

/**
 * 可缓存接口
 *
 */

public interface Cacheable {
    public void setCacheEngine(CacheEngine cacheEngine);
}
