/*
 * Tests WebAppContext and WebAppContextFilter two ways: through a real Jetty server running
 * src/test/webapp, where ProbeServlet reports what the context sees, and by calling the filter
 * directly with proxy requests.
 */
package tdh.framework.web.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.server.Server;
import org.junit.Test;

public class WebAppContextTest {

	@Test
	public void requestIsSeenFromItsThread() throws Exception {
		Server server = ProbeServlet.start(new File("src/test/webapp"));
		try {
			// With p=hello the servlet prints "hello", then the three attribute values it set,
			// then three identity checks that must all be true.
			assertEquals("hello,request,session,application,true,true,true", ProbeServlet.get(server, "/show.do?p=hello"));
		} finally {
			server.stop();
		}
	}

	/**
	 * Every method of the proxy returns the uri, so it only works where callers invoke methods
	 * returning String.
	 */
	private static HttpServletRequest request(final String uri) {
		return (HttpServletRequest) Proxy.newProxyInstance(WebAppContextTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return uri;
					}
				});
	}

	@Test
	public void onlyDynamicUrisRegister() {
		WebAppContextFilter filter = new WebAppContextFilter();
		// Mixed case such as "/a.DO" and paths without an extension must register too, while the
		// stylesheet below must not.
		for (String uri : new String[] { "/a.jsp", "/a.DO", "/a.action", "/a.sa", "/a/b", "/dwr/engine.js" }) {
			assertTrue(uri, filter.isShouldRegister(request(uri)));
		}
		assertFalse(filter.isShouldRegister(request("/style/site.css")));
	}

	@Test
	public void requestIsForgottenAfterTheChain() throws Exception {
		final HttpServletRequest request = request("/a.do");
		final HttpServletRequest[] seen = new HttpServletRequest[1];
		new WebAppContextFilter().doFilter(request, null, new FilterChain() {
			public void doFilter(ServletRequest req, ServletResponse res) {
				seen[0] = WebAppContext.getCurrentRequest();
			}
		});
		assertSame(request, seen[0]);
		// Once the chain returns, the filter must have cleared the current request for this
		// thread.
		assertNull(WebAppContext.getCurrentRequest());
	}
}
