/*
 * Wraps a result set in a dynamic proxy that forwards every call to it and trims leading and
 * trailing whitespace from String results of getString and getObject.
 */
package tdh.framework.dao.jdbc.wrap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;

/**
 * Title: 框架_字符串去空格包装类<br>
 * Description: getString及getObject取得的String值去掉首尾空格，其余调用原样交给被包装的ResultSet<br>
 */
public class StringTrimmedWrapper implements Wrapper {

	public ResultSet wrap(final ResultSet rs) {
		return (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ResultSet.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						Object value;
						try {
							value = method.invoke(rs, args);
						} catch (InvocationTargetException e) {
							// Unwraps the reflective wrapper so callers see the result set's own
							// exception, such as an SQLException.
							throw e.getCause();
						}
						if (value instanceof String
								&& (method.getName().equals("getString") || method.getName().equals("getObject"))) {
							return ((String) value).trim();
						}
						return value;
					}
				});
	}

}
