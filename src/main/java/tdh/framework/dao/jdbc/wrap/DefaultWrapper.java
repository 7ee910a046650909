/*
 * Identity Wrapper: returns the same ResultSet unchanged, for when no extra wrapping is needed.
 */
package tdh.framework.dao.jdbc.wrap;

import java.sql.ResultSet;

/**
 * Title: 框架_默认包装类<br>
 */
public class DefaultWrapper implements Wrapper {

	public ResultSet wrap(ResultSet rs) {
		return rs;
	}

}
