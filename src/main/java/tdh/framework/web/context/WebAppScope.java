/*
 * Integer codes that WebAppContext.getAttribute switches on to choose where to look.
 */
package tdh.framework.web.context;

/**
 * <pre>
 * WEB作用域
 * </pre>
 */
public interface WebAppScope {
	public final int REQUEST = 1;
	public final int SESSION = 2;
	public final int APPLICATION = 3;
}
