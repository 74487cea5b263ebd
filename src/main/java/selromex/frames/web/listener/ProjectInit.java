/*
 * At web application startup, resolves the application's root directory, converts its backslashes
 * to forward slashes and stores it in ProjectConstant. It then stores the URL encoding from the
 * URLEncoding context parameter. Shutdown does nothing.
 */
package selromex.frames.web.listener;

import java.net.MalformedURLException;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import selromex.frames.base.constant.ProjectConstant;

/**
 *
 * 功能说明：全局初始化
 */
public class ProjectInit implements ServletContextListener {
    public void contextDestroyed(ServletContextEvent sce) {

    }

    public void contextInitialized(ServletContextEvent sce) {
        //获取路径
        String separator = System.getProperty("file.separator");
        // getRealPath returns null when the container cannot map the root to a file-system path;
        // the resource URL's path is used instead.
        String path = sce.getServletContext().getRealPath(separator);
        if(path==null) {
            try {
                path = sce.getServletContext().getResource(separator).getPath();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        path= path.replace("\\","/");



        //设置路径
        ProjectConstant.setPath(path);
        //获取上下文参数
        ServletContext servletContext= sce.getServletContext();
        // An absent or empty parameter counts as unset.
        if(servletContext.getInitParameter("URLEncoding") !=null   && servletContext.getInitParameter("URLEncoding").length() !=0    ){
            ProjectConstant.setURLEncoding(servletContext.getInitParameter("URLEncoding"));//URLencoding
        }
        else{
            //默认的URLENCODING
            ProjectConstant.setURLEncoding("ISO-8859-1");
        }
    }
}
