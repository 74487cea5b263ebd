/*
 * Serializable XML model type that adds no fields to its base.
 */
package selromex.frames.base.tablexml.model;

public class TableXmlItem extends BaseXmlModel {
	private static final long serialVersionUID = 1L;
}
