/*
 * Struts interceptor that saves uploaded files before the action runs. For multipart requests,
 * each file field named "file" or starting with "j_" has its files copied into the "temp" folder
 * through UploadService. The field's parameter is then replaced by the stored path, with any "j_"
 * prefix removed, and the collected paths go into "upForDelPath". Other requests go straight to
 * the next step.
 */
package selromex.frames.upload.interceptor;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.StrutsStatics;
import org.apache.struts2.dispatcher.multipart.MultiPartRequestWrapper;

import selromex.frames.upload.service.UploadService;
import selromex.frames.upload.service.impl.UploadServiceImpl;

public class UploadInterceptor extends AbstractInterceptor {

	private static final long serialVersionUID = 2069021260855189752L;

	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		
		ActionContext ac = invocation.getInvocationContext();
		HttpServletRequest request = (HttpServletRequest) ac.get(StrutsStatics.HTTP_REQUEST);
		if (!(request instanceof MultiPartRequestWrapper)){
			// 如果不是上传的请求,直接传递给下一个拦截器
			return invocation.invoke();
		}
		MultiPartRequestWrapper multiWrapper = (MultiPartRequestWrapper) request;

		String arrayPath[] = null;

		UploadService uploadService = new UploadServiceImpl();
		Enumeration<String> fileParameterNames = multiWrapper.getFileParameterNames();
		while ( fileParameterNames != null && fileParameterNames.hasMoreElements()) {
			// 格式 ：input 属性的name="j_file" 会根据数字，如果file文件存在一个，input的name最好和file同名
			// 如果存在多个多个文件，命名规则为j_filename1，j_filename2,j_filename3.....的文件
			// 公有的文件属性中均存在同名数组
			String inputName = fileParameterNames.nextElement();
			// "j_photo" and "file" are handled; a field such as "avatar" is skipped and keeps its
			// ordinary handling.
			if(!inputName.startsWith("j_")&&!inputName.equals("file")){
				continue;
			}
			File[] files = multiWrapper.getFiles(inputName);
			// A new array is made for each field, and pathIndex advances only for copied files.
			// Skipped entries leave trailing nulls, and upForDelPath ends up holding the last
			// handled field's array.
			arrayPath = new String[files.length];
			int pathIndex = 0;
			for (File currentFile : files) {
				// 尝试写入参数
				if (currentFile == null || !currentFile.isFile()) {
					continue;// 如果一个文件都没有,即是直接点了上传
				}
				String folder = "temp";
				// The name array runs parallel to the files array, so the file's position picks
				// its original name.
				String fileName = multiWrapper.getFileNames(inputName)[Arrays.asList(files).indexOf(currentFile)];
				String path = uploadService.copy(currentFile, folder, fileName);
				//j_开头的去掉前两个字符
				ac.getParameters().put(inputName.startsWith("j_") ? StringUtils.substring(inputName, 2) : inputName, path);
				
				arrayPath[pathIndex++] =  path;
				
				// The same array object is put on every pass, so the parameter sees the paths as
				// the array fills.
				ac.getParameters().put("upForDelPath", arrayPath);
			}
		}

		// The action runs with the replaced parameters, so it receives the stored paths instead of
		// the uploaded files.
		return invocation.invoke();
	}

}
