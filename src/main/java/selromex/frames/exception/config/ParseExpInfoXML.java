/*
 * Reads an exception configuration XML resource from the classpath and builds a map from each
 * exception element's name attribute to an ExceptionInfo. That info holds the message code, the
 * logging type, the forward URL and whether a contextind element is present. The root element's
 * debug attribute sets the static ExceptionInfo.isExpDebug flag as a side effect. Any failure is
 * replaced by an XmlParseException and the partly filled map is dropped. This includes a missing
 * resource, malformed XML or an exception element without a name.
 */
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
			// The path is resolved against the classpath; a leading slash means the root. If the
			// resource is missing the stream is null, reading fails and the catch block reports
			// it.
			ins = ParseExpInfoXML.class.getResourceAsStream(inputXml);
			Document document = saxReader.read(ins);
			
			/* 读取异常处理类型 */
			Attribute attr = document.getRootElement().attribute("debug");
			if(attr !=null){
				// Only the text "true", in any letter case, turns debug on. Any other value turns
				// it off.
				ExceptionInfo.isExpDebug = Boolean.parseBoolean(attr.getValue());
			}
			
			List elms = document.selectNodes("//exception");
			Iterator it = elms.iterator();
			while(it.hasNext()) {
				Element elm = (Element)it.next();
				
				// A missing name attribute throws here, which aborts the whole parse.
				String name = elm.attribute("name").getValue();
				
				Node msgcodeNode = elm.selectSingleNode("./messagecode");
				Node logtypeNode = elm.selectSingleNode("./loggingtype");
				Node forwardURLNode = elm.selectSingleNode("./forwardURL");
				Node contextindNode =  elm.selectSingleNode("./contextind");
				
				String msgcode = (msgcodeNode != null) ? msgcodeNode.getStringValue() : null;
				String logtype = (logtypeNode != null) ? logtypeNode.getStringValue() : null;
				String forwURL = (forwardURLNode != null) ? forwardURLNode.getStringValue() : null;
				String contextind = (contextindNode != null) ? contextindNode.getStringValue() : null;
				
				// Only the element's presence counts, so even an empty contextind element gives
				// true.
				boolean context = (contextind != null) ? true : false;
				
				ExceptionInfo info = 
					new ExceptionInfo(msgcode,context,logtype,forwURL);
				
				// If two exception elements share a name, the later one replaces the earlier.
				infos.put(name, info);
			}
			
		} catch (Exception e) {
			throw new XmlParseException("XML 解析错误!");
		} finally {
			// Runs on success and on failure alike, and accepts a null stream.
			IOUtils.closeQuietly(ins);
		}
		
		return infos;
	}
	
	/**
	 * Parses the default resource and discards the result. It compiles without a throws clause, so
	 * XmlParseException is unchecked.
	 */
	public static void main(String[] args) {
		ParseExpInfoXML.parseXML("/expinfo.xml");
	}
}
