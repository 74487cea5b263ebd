/*
 * Servlet startup hook that first runs the Spring Log4j servlet initialisation, then reads the
 * properties file named by the "log4j-config-file" init parameter from the web application's
 * resources and applies it through PropertyConfigurator.
 */
package selromex.frames.web.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.Servlet;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.PropertyConfigurator;
import org.springframework.web.util.Log4jConfigServlet;

import selromex.frames.exception.baseExp.SystemException;

public class Log4JInit extends Log4jConfigServlet implements
        Servlet {

    private static final long serialVersionUID = -7254578626452288414L;

    public void init() {
        super.init();
        String file;
        file = this.getServletConfig().getInitParameter("log4j-config-file");

        InputStream is = getServletContext().getResourceAsStream(file);

        Properties props = new Properties();
        try {
            props.load(is);

        } catch (IOException e) {

            // A read failure becomes a SystemException, so init stops before configure runs; the
            // finally block closes the stream on both paths.
            throw new SystemException("加载Log4j	配置文件错误！");
        } finally {
            IOUtils.closeQuietly(is);
        }
        PropertyConfigurator.configure(props);
    }

}
