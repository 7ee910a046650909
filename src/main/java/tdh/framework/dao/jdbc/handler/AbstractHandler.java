/*
 * Base for result-set handlers: each instance builds its own RowProcessorImpl once, in the
 * constructor, and subclasses reach it through getProcessor.
 */
package tdh.framework.dao.jdbc.handler;

import tdh.framework.dao.jdbc.RowProcessor;
import tdh.framework.dao.jdbc.impl.RowProcessorImpl;

/**
 * Title: 框架_JDBC处理公共类<br>
 * Description: 继承此类以利用内置的processor<br>
 */
public abstract class AbstractHandler {

	private final RowProcessor processor;

	public AbstractHandler() {
		processor = new RowProcessorImpl();
	}

	public RowProcessor getProcessor() {
		return this.processor;
	}

}
