/*
 * Keeps the current thread's HTTP request in a ThreadLocal so code without a request parameter can
 * reach request, session and application data. registerContext stores the request and
 * unregisterContext clears it, so the getters only see a request between those two calls.
 */
package tdh.framework.web.context;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import tdh.framework.log.Logger;

/**
 * <pre>
 * 记录WEB使用中的上下文信息
 * </pre>
 */
public final class WebAppContext {
	private WebAppContext() {
	}

	private static ThreadLocal<HttpServletRequest> contextLocal = new ThreadLocal<HttpServletRequest>();

	/**
	 * Scope takes the WebAppScope codes, for example 2 reads the session attribute; any other
	 * number returns null.
	 */
	public static Object getAttribute(int scope, String key) {
		HttpServletRequest request = getCurrentRequest();
		switch (scope) {
		case WebAppScope.REQUEST:
			return request.getAttribute(key);
		case WebAppScope.SESSION:
			// getSession() creates a session when the request has none.
			return request.getSession().getAttribute(key);
		case WebAppScope.APPLICATION:
			return request.getSession().getServletContext().getAttribute(key);
		}
		return null;
	}

	public static ServletContext getServletContext() {
		return getCurrentRequest().getSession().getServletContext();
	}

	public static String getParameter(String name) {
		return getCurrentRequest().getParameter(name);
	}

	/**
	 * Checks the slot itself instead of calling getCurrentRequest, so it logs its own message.
	 */
	public static HttpSession getCurrentSession() {
		HttpServletRequest request = contextLocal.get();
		if (request == null) {
			Logger.error("Thread Local Request is null");
			return null;
		}
		return request.getSession();
	}

	public static HttpServletRequest getCurrentRequest() {
		HttpServletRequest request = contextLocal.get();
		if (request == null) {
			Logger.error("无法获取对应线程内的HttpRequest对象");
			return null;
		}
		return request;
	}

	protected static void unregisterContext() {
		contextLocal.set(null);
	}

	protected static void registerContext(HttpServletRequest request) {
		contextLocal.set(request);
	}
}
