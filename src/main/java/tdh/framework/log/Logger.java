/*
 * Passes error messages to a single log4j logger named after this class.
 */
package tdh.framework.log;

/**
 * Title: 框架_日志类<br>
 * Description: 将错误信息交给log4j记录<br>
 */
public final class Logger {

	private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(Logger.class);

	private Logger() {
	}

	public static void error(String message) {
		logger.error(message);
	}

}
