/*
 * A parser exposes its TableApp configuration; an implementation that supplies only getTableApp
 * parses to that whole configuration.
 */
package selromex.util.xml;

import selromex.frames.base.tablexml.model.BaseXmlModel;
import selromex.frames.base.tablexml.model.TableApp;

/**
 * 表配置（视图XML）解析器
 */
public interface ParseBase {

	/**
	 * @return 解析器所用的表配置
	 */
	public TableApp getTableApp();

	/**
	 * 解析配置并返回结果；不针对某个视图的解析器返回整个表配置
	 */
	default BaseXmlModel parse() {
		return getTableApp();
	}
}
