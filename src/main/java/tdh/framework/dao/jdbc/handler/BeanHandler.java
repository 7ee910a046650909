/*
 * Maps the first row of a result set onto an object of the class given at construction, using the
 * inherited processor; an empty result gives null.
 */
package tdh.framework.dao.jdbc.handler;

import java.sql.ResultSet;
import java.sql.SQLException;

import tdh.framework.dao.jdbc.ResultSetHandler;

/**
 * Title: 框架_Bean处理类<br>
 * Description: 将单条记录转换为Bean<br>
 */
public class BeanHandler extends AbstractHandler implements ResultSetHandler<Object> {

	private Class clazz;

	public BeanHandler(Class clazz) {
		this.clazz = clazz;
	}

	@SuppressWarnings("unchecked")
	public Object handle(ResultSet rs) throws SQLException {
		return rs.next() ? getProcessor().toBean(rs, clazz) : null;
	}

}
