/*
 * Stand-in for org.apache.log4j.jdbcplus.JDBCPoolConnectionHandler of the log4j "jdbcplus" JDBCAppender
 * (Danko Mannhaupt's log4j-jdbcplus), which no package registry serves. Only the members that
 * selromex.frames.log.util.LogConnectionHandler implements are declared here.
 */
package org.apache.log4j.jdbcplus;

import java.sql.Connection;

/**
 * Gives the JDBC appender its database connections: the appender calls getConnection() (or the
 * url/user/password variant when those are configured) before writing log events and hands the
 * connection back with freeConnection(Connection) when it is done with it.
 */
public interface JDBCPoolConnectionHandler {

	Connection getConnection() throws Exception;

	Connection getConnection(String url, String username, String password) throws Exception;

	void freeConnection(Connection con) throws Exception;
}
