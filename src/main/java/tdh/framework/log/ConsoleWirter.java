/*
 * Writes one message line to standard output.
 */
package tdh.framework.log;

/**
 * Title: 框架_控制台输出类<br>
 */
public final class ConsoleWirter {

	private ConsoleWirter() {
	}

	public static void info(String message) {
		System.out.println(message);
	}

}
