/*
 * Registered as a servlet context listener, but both callbacks are empty, so it does nothing at
 * startup or shutdown.
 */
package selromex.frames.web.listener;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class SpringContextInit implements ServletContextListener {
    public void contextDestroyed(ServletContextEvent sce) {

    }

    public void contextInitialized(ServletContextEvent sce) {

    }
}
