/*
 * Serves GET requests for a test web app and gives tests helpers to start Jetty and fetch a page.
 * doGet either prints a named query from QueriesManager, or stores one attribute in each scope and
 * prints, comma-separated, what WebAppContext returns for parameter p, for those attributes, and
 * whether its current request, session and servlet context are the very objects the servlet holds.
 * The helpers go in order: get reads the port of the server that start returned.
 */
package tdh.framework.web.context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Scanner;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

import tdh.framework.dao.cm.QueriesManager;

/**
 * The test web app's servlet: answers with the query named by the parameter query, or else with
 * what WebAppContext gives for this request.
 */
public class ProbeServlet extends HttpServlet {

	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String key = req.getParameter("query");
		if (key != null) {
			resp.getWriter().print(QueriesManager.getInstance().getQuery(key));
			return;
		}
		// Each scope gets a known value first, so the three WebAppContext lookups below have
		// something to find.
		req.setAttribute("r", "request");
		req.getSession().setAttribute("s", "session");
		getServletContext().setAttribute("a", "application");
		resp.getWriter().print(WebAppContext.getParameter("p") + ","
				+ WebAppContext.getAttribute(WebAppScope.REQUEST, "r") + ","
				+ WebAppContext.getAttribute(WebAppScope.SESSION, "s") + ","
				+ WebAppContext.getAttribute(WebAppScope.APPLICATION, "a") + ","
				+ (WebAppContext.getCurrentRequest() == req) + ","
				+ (WebAppContext.getCurrentSession() == req.getSession()) + ","
				+ (WebAppContext.getServletContext() == getServletContext()));
	}

	/**
	 * Starts Jetty with the web app in the folder on a free loopback port.
	 */
	public static Server start(File webapp) throws Exception {
		// Port 0 lets the system pick a free port; get later reads it from the first connector.
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		server.setHandler(new org.eclipse.jetty.webapp.WebAppContext(webapp.getPath(), "/"));
		server.start();
		return server;
	}

	public static String get(Server server, String path) throws IOException {
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		InputStream in = new URL("http://127.0.0.1:" + port + path).openStream();
		try {
			// The "\\A" delimiter makes next() return the whole body as one token; an empty body
			// makes it throw NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}
}
