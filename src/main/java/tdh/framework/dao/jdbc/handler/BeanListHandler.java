/*
 * Maps the rows of a result set to objects of the class given at construction by handing the whole
 * set to the inherited processor's toBeanList.
 */
package tdh.framework.dao.jdbc.handler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import tdh.framework.dao.jdbc.ResultSetHandler;

/**
 * Title: 框架_BeanList处理类<br>
 * Description: 将多条记录转换为BeanList<br>
 */
public class BeanListHandler extends AbstractHandler implements ResultSetHandler<List> {

	private Class clazz;

	public BeanListHandler(Class clazz) {
		this.clazz = clazz;
	}

	@SuppressWarnings("unchecked")
	public List handle(ResultSet rs) throws SQLException {
		// Unlike the single-row handlers, this does not call rs.next() first, so toBeanList
		// receives the cursor before the first row.
		return getProcessor().toBeanList(rs, clazz);
	}

}
