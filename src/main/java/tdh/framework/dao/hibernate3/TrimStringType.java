/*
 * Hibernate string type that trims surrounding whitespace from values read from a result set.
 */
package tdh.framework.dao.hibernate3;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.type.StringType;

public class TrimStringType extends StringType{

	private static final long serialVersionUID = 1L;

	@Override
	public Object get(ResultSet rs, String name) throws SQLException {
		Object obj = null;
		// A null column stays null rather than becoming an empty string.
		if(super.get(rs, name)!=null)
			obj = ((String)super.get(rs, name)).trim();
		return obj;
	}	

}
