/*
 * Serializable XML model type with no fields of its own beyond its base.
 */
package selromex.frames.base.tablexml.model;

public class DomainItem extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
}
