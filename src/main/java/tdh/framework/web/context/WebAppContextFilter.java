package tdh.framework.web.context;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import tdh.framework.log.ConsoleWirter;

/**
 * <pre>
 * 拦截器类
 * </pre>
 */
public class WebAppContextFilter implements Filter {

	private String Pattern = null;

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		// Only matching URIs register the current request; it is cleared when the chain returns, so
		// a pooled thread keeps no request once it is done.
		if (isShouldRegister((HttpServletRequest) request)) {
			WebAppContext.registerContext((HttpServletRequest) request);
		}
		try {
			chain.doFilter(request, response);
		} finally {
			WebAppContext.unregisterContext();
		}
	}

	public void init(FilterConfig config) throws ServletException {
		ConsoleWirter.info("正在启动WEB上下文同步容器...");
	}

	public void destroy() {
		Pattern = null;
	}

	public boolean isShouldRegister(HttpServletRequest request) {
		// toLowerCase runs before the null check, so a null URI throws instead of returning false.
		String uri = request.getRequestURI().toLowerCase();
		if (uri == null)
			return false;
		// URIs with no dot, such as extensionless paths, count as dynamic and register.
		if (uri.endsWith(".jsp") || uri.endsWith(".do")
				|| uri.endsWith(".action") || uri.endsWith(".sa")
				|| uri.indexOf(".") == -1 || uri.indexOf("/dwr/")>=0)
			return true;
		return false;
	}
}
