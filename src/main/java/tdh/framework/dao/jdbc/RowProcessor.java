package tdh.framework.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Converts <code>ResultSet</code> rows into arrays, JavaBeans or maps.
 */
public interface RowProcessor {


    /**
     * Convert a <code>ResultSet</code> row into an <code>Object[]</code>.
     * 
     * @param rs <code>ResultSet</code> that supplies the array data
     * @throws SQLException if a database access error occurs
     * @return the newly created array
     */
    public abstract Object[] toArray(ResultSet rs)
            throws SQLException;


    /**
     * Convert a <code>ResultSet</code> row into a JavaBean.
     * 
     * @param rs <code>ResultSet</code> that supplies the bean data
     * @param type Class from which to create the bean instance
     * @throws SQLException if a database access error occurs
     * @return the newly created bean
     */
    public abstract Object toBean(ResultSet rs, Class type)
            throws SQLException;
    

    /**
     * Convert a <code>ResultSet</code> into a <code>List</code> of JavaBeans.
     * 
     * @param rs <code>ResultSet</code> that supplies the bean data
     * @param type Class from which to create the bean instance
     * @throws SQLException if a database access error occurs
     * @return the newly created List of beans
     */
    public abstract List toBeanList(ResultSet rs, Class type)
            throws SQLException;
    

    /**
     * Convert a <code>ResultSet</code> row into a <code>Map</code> keyed by
     * column name.
     * 
     * @param rs  <code>ResultSet</code> that supplies the map data
     * @throws SQLException if a database access error occurs
     * @return the newly created Map
     */
    public abstract Map<String, Object> toMap(ResultSet rs)
            throws SQLException;

}
