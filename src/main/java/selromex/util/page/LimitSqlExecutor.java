/*
 * Subclasses iBatis's SqlExecutor so that paged queries are cut in the database by a limit clause.
 * It then delegates to the stock execution with its own row skipping turned off, so rows are not
 * skipped twice.
 */
package selromex.util.page;

import java.sql.Connection;
import java.sql.SQLException;

import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.mapping.statement.RowHandlerCallback;
import com.ibatis.sqlmap.engine.scope.StatementScope;

/**
 * 物理分页的SqlExecutor：把iBatis的skip/max改写为MySQL的 limit skip, max
 */
public class LimitSqlExecutor extends SqlExecutor {
	/**
	 * On by default. Setting it to false passes every query through unchanged.
	 */
	private boolean enableLimit = true;

	public void setEnableLimit(boolean enableLimit) {
		this.enableLimit = enableLimit;
	}

	@Override
	public void executeQuery(StatementScope statementScope, Connection conn, String sql, Object[] parameters,
			int skipResults, int maxResults, RowHandlerCallback callback) throws SQLException {
		// Rewrites only when a page was actually asked for. For example, skip 20 and max 10
		// appends " limit 20, 10"; skip 5 with no max appends " limit 5, " followed by
		// Long.MAX_VALUE.
		if (enableLimit && (skipResults != NO_SKIPPED_RESULTS || maxResults != NO_MAXIMUM_RESULTS)) {
			// 未设最大行数时不限行数
			sql = sql + " limit " + skipResults + ", " + (maxResults == NO_MAXIMUM_RESULTS ? Long.MAX_VALUE : maxResults);
			// 已经在sql里分页，iBatis不能再跳过记录
			skipResults = NO_SKIPPED_RESULTS;
			maxResults = NO_MAXIMUM_RESULTS;
		}
		super.executeQuery(statementScope, conn, sql, parameters, skipResults, maxResults, callback);
	}
}
