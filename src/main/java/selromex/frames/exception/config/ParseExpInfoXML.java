package selromex.frames.exception.config;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

import selromex.frames.exception.baseExp.XmlParseException;
import selromex.frames.exception.bean.ExceptionInfo;

public class ParseExpInfoXML {

	public static Map<String,ExceptionInfo> parseXML(String inputXml) throws XmlParseException {
		Map<String,ExceptionInfo> infos = new HashMap<String,ExceptionInfo>();
		InputStream ins = null;
		try {
			SAXReader saxReader = new SAXReader();
			// do not resolve external entities or DTDs
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			ins = ParseExpInfoXML.class.getResourceAsStream(inputXml);
			Document document = saxReader.read(ins);
			
			/* 读取异常处理类型 */
			Attribute attr = document.getRootElement().attribute("debug");
			if(attr !=null){
				ExceptionInfo.isExpDebug = Boolean.parseBoolean(attr.getValue());
			}
			
			List elms = document.selectNodes("//exception");
			Iterator it = elms.iterator();
			while(it.hasNext()) {
				Element elm = (Element)it.next();
				
				String name = elm.attribute("name").getValue();
				
				Node node1 = elm.selectSingleNode("./messagecode");
				Node node2 = elm.selectSingleNode("./loggingtype");
				Node node3 = elm.selectSingleNode("./forwardURL");
				Node node4 =  elm.selectSingleNode("./contextind");
				
				String msgcode = (node1 != null) ? node1.getStringValue() : null;
				String logtype = (node2 != null) ? node2.getStringValue() : null;
				String forwURL = (node3 != null) ? node3.getStringValue() : null;
				String _context = (node4 != null) ? node4.getStringValue() : null;
				
				boolean context = (_context != null) ? true : false;
				
				ExceptionInfo info = 
					new ExceptionInfo(msgcode,context,logtype,forwURL);
				
				infos.put(name, info);
			}
			
		} catch (Exception e) {
			throw new XmlParseException("XML 解析错误!");
		} finally {
			IOUtils.closeQuietly(ins);
		}
		
		return infos;
	}
	
	public static void main(String[] args) {
		ParseExpInfoXML.parseXML("/expinfo.xml");
	}
}
