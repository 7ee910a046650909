/*
 * Fills a PageBean with one page of results: each getList first runs the page's count query to set
 * the total row count, then asks JdbcTemplateExt for getLen rows starting at getStartRow. The
 * overloads differ only in whether bind args and their SQL types are passed (to both queries
 * alike) and whether rows are mapped by a caller's RowMapper or by ColumnMapRowMapper. A
 * JdbcTemplateExt must be set before any call.
 */
package tdh.framework.dao.pb;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.RowMapper;

import tdh.framework.dao.springjdbc.JdbcTemplateExt;

/**
 * 封装Spring实现分页查询的方法 query sql 中如果包含?这种预处理的形式 ,请采用queryForList(hql, args, argTypes)来处理
 * resultMapper是标准的ColumnMapRowMapper,可以使用自定义的RowMapper
 */
public class PaginateSpringJdbc {
	private JdbcTemplateExt jdbcTemplateExt;

	private int getTotalRows(PageBean page) {
		// An empty count query skips the count and reports zero rows.
		if ("".equals(page.getCounthql()))
			return 0;
		else {
			List list = getJdbcTemplateExt().queryForList(page.getCounthql());
			// The count query must alias its count column as "cnt"; any numeric type will do.
			if (list.size() > 0)
				return ((Number) ((Map) list.get(0)).get("cnt")).intValue();
			else
				return 0;
		}
	}

	/**
	 * Same as the version above, but binds args with the matching argTypes to the count query.
	 */
	private int getTotalRows(PageBean page, Object[] args, int[] argTypes) {
		if ("".equals(page.getCounthql()))
			return 0;
		else {
			List list = getJdbcTemplateExt().queryForList(page.getCounthql(), args, argTypes);
			// Only the first row's cnt value is read; a query that returns no rows gives zero.
			if (list.size() > 0)
				return ((Number) ((Map) list.get(0)).get("cnt")).intValue();
			else
				return 0;
		}
	}

	public PageBean getList(PageBean page) {
		page.setTotalRows(getTotalRows(page));
		// ColumnMapRowMapper turns each row into a map keyed by column name.
		page.setResult(getJdbcTemplateExt().queryForListPage(page.getQueryStr(), page.getStartRow(), page.getLen(), new ColumnMapRowMapper()));
		return page;
	}

	public PageBean getList(PageBean page, RowMapper rowMapper) {
		page.setTotalRows(getTotalRows(page));
		page.setResult(getJdbcTemplateExt().queryForListPage(page.getQueryStr(), page.getStartRow(), page.getLen(), rowMapper));
		return page;
	}

	public PageBean getList(PageBean page, Object[] args, int[] argTypes) {
		page.setTotalRows(getTotalRows(page, args, argTypes));
		page.setResult(getJdbcTemplateExt().queryForListPage(page.getQueryStr(), args, argTypes, page.getStartRow(), page.getLen(), new ColumnMapRowMapper()));
		return page;
	}

	public PageBean getList(PageBean page, Object[] args, int[] argTypes, RowMapper rowMapper) {
		page.setTotalRows(getTotalRows(page, args, argTypes));
		page.setResult(getJdbcTemplateExt().queryForListPage(page.getQueryStr(), args, argTypes, page.getStartRow(), page.getLen(), rowMapper));
		return page;
	}

	public JdbcTemplateExt getJdbcTemplateExt() {
		return jdbcTemplateExt;
	}

	public void setJdbcTemplateExt(JdbcTemplateExt jdbcTemplateExt) {
		this.jdbcTemplateExt = jdbcTemplateExt;
	}
}
