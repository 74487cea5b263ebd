/*
 * Supplies JDBC connections to a log4j jdbcplus appender from the Spring bean "dataSource". That
 * bean is fetched once in a static initializer and shared by every instance. Freeing a connection
 * closes it.
 */
package selromex.frames.log.util;

import java.sql.Connection;

import javax.sql.DataSource;

import org.apache.log4j.jdbcplus.JDBCPoolConnectionHandler;

import selromex.util.applicationContext.SpringBeanFactory;

/**
 * 记录日志时使用的数据库连接处理类，每次从Spring配置的数据源获取新的连接
 *
 */
public class LogConnectionHandler implements JDBCPoolConnectionHandler {
	private static DataSource dataSource;

	static {
		try {
			dataSource = (DataSource) SpringBeanFactory
					.getBean("dataSource");
		} catch (Exception e) {
			// If the bean lookup fails, dataSource stays null until setDataSource is called.
			e.printStackTrace();
		}
	}

	public Connection getConnection() throws Exception {
		return dataSource.getConnection();
	}

	/**
	 * The url, user name and password are ignored, and the connection always comes from the shared
	 * data source.
	 */
	public Connection getConnection(String _url, String _username,
			String _password) throws Exception {
		return getConnection();
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	/**
	 * This writes the static field, so it changes the source for every instance.
	 */
	public void setDataSource(DataSource dataSource) {
		LogConnectionHandler.dataSource = dataSource;
	}

	public void freeConnection(Connection con) throws Exception {
		con.close();
	}
}
