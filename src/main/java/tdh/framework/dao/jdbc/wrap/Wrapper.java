package tdh.framework.dao.jdbc.wrap;

import java.sql.ResultSet;

/**
 * Title: 框架_ResultSet包装接口<br>
 * Description: 可以借助该接口再次包装ResultSet类<br>
 */
public interface Wrapper {

	/**
	 * Lets a caller wrap the result set before it is read, for example to trim string values.
	 */
	public ResultSet wrap(ResultSet rs);
	
}
