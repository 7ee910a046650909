package tdh.framework.dao.cm;

import java.util.HashMap;
import java.util.Map;

/**
 * Replaces each variable written as pre + name + post with its value in a
 * {@link VariableStore}; a name the store doesn't know stays as written.
 */
public class VariableExpander {

    private VariableStore store;
    private String pre;
    private String post;
    /**
     * Expanded results by source string, kept until clearCache.
     */
    private Map cache = new HashMap();

    public VariableExpander(VariableStore store, String pre, String post) {
        this.store = store;
        this.pre = pre;
        this.post = post;
    }

    /**
     * @param source text that may hold variables, such as ${application.path}/WEB-INF/queries
     * @return the text with each known variable replaced by its value
     */
    public synchronized String expandVariables(String source) {
        // Results are cached by the whole source string. A hit returns the earlier expansion even
        // if store values have changed since, until clearCache runs.
        String result = (String) cache.get(source);
        if (result != null) {
            return result;
        }
        StringBuffer sb = new StringBuffer();
        int from = 0;
        int begin;
        // With pre "${" and post "}", and application.path set to /app, "${application.path}/q"
        // gives "/app/q".
        while ((begin = source.indexOf(pre, from)) >= 0) {
            int end = source.indexOf(post, begin + pre.length());
            // If a pre has no post after it, the scan ends and the rest is copied as written.
            if (end < 0) {
                break;
            }
            String value = store.getVariableValue(source.substring(begin + pre.length(), end));
            sb.append(source.substring(from, begin));
            sb.append(value == null ? source.substring(begin, end + post.length()) : value);
            // The scan resumes in the source after post, so an inserted value is never expanded
            // again.
            from = end + post.length();
        }
        sb.append(source.substring(from));
        result = sb.toString();
        cache.put(source, result);
        return result;
    }

    /**
     * Forgets the expanded results, for when the store's values change.
     */
    public synchronized void clearCache() {
        cache.clear();
    }
}
