/*
 * Stand-in for org.apache.log4j.jdbcplus.JDBCAppender of the log4j "jdbcplus" package
 * (Danko Mannhaupt's log4j-jdbcplus), which no package registry serves. Only the smallest part is
 * kept: the connection comes from a JDBCPoolConnectionHandler named by "connector", and every event
 * is inserted into "table" with the "columns" setting in the jdbcplus form: entries separated by tabs,
 * each "column~LOGTYPE" or "column~LOGTYPE~value". Log types: MSG (the layout's text, else the
 * message), PRIO (level), CAT (logger name), TIMESTAMP (event time), MDC (value = MDC key).
 */
package org.apache.log4j.jdbcplus;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.ErrorCode;
import org.apache.log4j.spi.LoggingEvent;

public class JDBCAppender extends AppenderSkeleton {

	private String connector;
	private String table;
	private String columns;

	private JDBCPoolConnectionHandler handler;
	private String sql;
	private final List<String[]> cols = new ArrayList<String[]>();

	public void activateOptions() {
		cols.clear();
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (String entry : columns.split("\t")) {
			if (entry.trim().length() == 0)
				continue;
			String[] c = entry.trim().split("~", 3);
			cols.add(new String[] { c[0], c[1].toUpperCase(), c.length > 2 ? c[2] : null });
			names.append(names.length() > 0 ? ", " : "").append(c[0]);
			marks.append(marks.length() > 0 ? ", " : "").append('?');
		}
		sql = "insert into " + table + " (" + names + ") values (" + marks + ")";
	}

	protected void append(LoggingEvent event) {
		Connection con = null;
		try {
			// 连接处理类在第一条日志时才创建（此时它取得数据源的方式才可用）
			if (handler == null)
				handler = (JDBCPoolConnectionHandler) Class.forName(connector).newInstance();
			con = handler.getConnection();
			PreparedStatement ps = con.prepareStatement(sql);
			for (int i = 0; i < cols.size(); i++)
				ps.setObject(i + 1, value(cols.get(i), event));
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			errorHandler.error("JDBCAppender: " + e.getMessage(), e, ErrorCode.GENERIC_FAILURE);
		} finally {
			if (con != null) {
				try {
					handler.freeConnection(con);
				} catch (Exception e) {
					errorHandler.error("JDBCAppender: " + e.getMessage(), e, ErrorCode.GENERIC_FAILURE);
				}
			}
		}
	}

	private Object value(String[] col, LoggingEvent event) {
		String type = col[1];
		if ("MSG".equals(type))
			return layout != null ? layout.format(event) : event.getRenderedMessage();
		if ("PRIO".equals(type))
			return event.getLevel().toString();
		if ("CAT".equals(type))
			return event.getLoggerName();
		if ("TIMESTAMP".equals(type))
			return new Timestamp(event.getTimeStamp());
		if ("MDC".equals(type)) {
			Object v = event.getMDC(col[2]);
			return v == null ? null : v.toString();
		}
		return null;
	}

	public void close() {
		closed = true;
	}

	public boolean requiresLayout() {
		return false;
	}

	public void setConnector(String connector) {
		this.connector = connector;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public void setColumns(String columns) {
		this.columns = columns;
	}
}
