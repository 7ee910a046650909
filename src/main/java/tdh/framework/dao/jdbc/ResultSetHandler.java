package tdh.framework.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * ResultSetHandler被用来将{@link ResultSet ResultSet}转换成另外的对象。ResutlsetHandler的实现将会结合到一个{@link SQLQuery}中。
 * 
 * @see SQLQuery
 */
public interface ResultSetHandler<T> {

    /**
     * 将<code>ResultSet<code>转换成对象。
     * @param rs The <code>ResultSet</code> to handle.It has not been touched before being passed to this method.
     * @return An Object.
     * @exception SQLException if a database access error occurs
     */
    public T handle(final ResultSet rs) throws SQLException;

}
