/*
 * Contract for a cache engine: key-value storage, optionally scoped by group, with init and stop
 * lifecycle calls and a listing of one group's values.
 */
package tdh.framework.cache;

import java.util.Collection;

/**
 * CacheEngine接口，定义缓存引擎，各种缓存工具需要实现此接口
 *
 */

public interface CacheEngine {
    public void init();
    public void stop();

    public void add(String key, Object value);

    public  void add(String group, String key, Object value);

    public Object get(String group, String key);

    public Object get(String key);

    public Collection getValues(String group);

    public  void remove(String group, String key);

    public  void remove(String key);
}
