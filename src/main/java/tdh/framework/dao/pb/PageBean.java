/*
 * Holds one page request and its answer: the caller sets the queries, startRow and len, and the
 * paging code fills totalRows and result.
 */
package tdh.framework.dao.pb;

import java.util.List;

/**
 * 分页信息：调用方填写查询语句与页位置，分页类填写总记录数与本页结果<br>
 * counthql为空串时不统计总数，startRow为本页第一条记录的序号(从0开始)
 */
public class PageBean {
	/**
	 * With this empty default no count query runs and totalRows stays 0, as PaginateSpringJdbcTest
	 * expects.
	 */
	private String counthql = "";
	private String queryStr;
	private int startRow;
	/**
	 * The largest number of rows to place in result.
	 */
	private int len;
	private int totalRows;
	private List result;

	public String getCounthql() {
		return counthql;
	}

	public void setCounthql(String counthql) {
		this.counthql = counthql;
	}

	public String getQueryStr() {
		return queryStr;
	}

	public void setQueryStr(String queryStr) {
		this.queryStr = queryStr;
	}

	public int getStartRow() {
		return startRow;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}

	public List getResult() {
		return result;
	}

	public void setResult(List result) {
		this.result = result;
	}
}
