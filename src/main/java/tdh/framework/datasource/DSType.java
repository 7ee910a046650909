/*
 * Integer codes for database types, compared by value in DSFactory to choose the URL format and
 * driver class.
 */
package tdh.framework.datasource;

/**
 * Title: 框架_数据源类型源<br>
 */
public class DSType {

	public static final int SQLSERVER 		= 1;
	public static final int ORACLE 			= 2;
	public static final int DB2 			= 3;
	public static final int MYSQL 			= 4;
	public static final int SYBASE_ASE 		= 5;
	public static final int SYBASE_IQ 		= 6;
	public static final int SYBASE_ANYWHERE = 7;

}
