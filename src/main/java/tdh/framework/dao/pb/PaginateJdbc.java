/*
 * Holds a JDBC connection for paged queries described by a caller-built PageBean; the count helper
 * tests whether the page has a count query.
 */
package tdh.framework.dao.pb;

import java.sql.Connection;

/**
 * 封装jdbc实现分页查询的方法，需要自己编写PageBean
 */
public class PaginateJdbc {
	private Connection conn;

	// 获得总的记录数
	private int getTotalRows(PageBean page) {
		if ("".equals(page.getCounthql()))
			return 0;
		else {
			return 0;
		}
	}

	public void setConn(Connection conn) {
		this.conn = conn;
	}

}
