/*
 * Exercises a named ehcache-backed cache from start to finish, from init with a config file path
 * through to shutdown.
 */
package tdh.framework.cache.ehcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;

import org.junit.Test;

public class CacheFactoryTest {

    @Test
    public void cachesObjects() throws Exception {
        CacheFactory.init(new File(getClass().getResource("/ehcache.xml").toURI()).getPath());
        FlushCache cache = CacheFactory.getCache("items");
        // getCache returns the same instance for the same name.
        assertSame(cache, CacheFactory.getCache("items"));
        cache.put("a", "1");
        cache.put("b", "2");
        assertEquals("1", cache.get("a"));
        assertNull(cache.get("missing"));
        assertEquals(2, cache.size());
        cache.remove("a");
        assertNull(cache.get("a"));
        // After two puts and one remove, resize is expected to report 1.
        assertEquals(1, cache.resize());
        cache.clear();
        assertEquals(0, cache.size());
        CacheFactory.shutdown();
    }
}
