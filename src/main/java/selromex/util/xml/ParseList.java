/*
 * Base for parsers of a table's list view. The constructor finds the list view by id, ignoring
 * case, and prunes properties the user may not see from the whole group tree of the first field.
 * It then resets the view to its defaults and flattens its properties into propList in column
 * order. Subclasses rely on propList order matching the order of the rendered or imported columns.
 * Pruning runs before flattening, so propList holds no pruned property.
 */
package selromex.util.xml;

import java.util.ArrayList;
import java.util.List;

import selromex.frames.base.tablexml.model.Field;
import selromex.frames.base.tablexml.model.FieldGroup;
import selromex.frames.base.tablexml.model.ListApp;
import selromex.frames.base.tablexml.model.Property;
import selromex.frames.exception.baseExp.SystemException;
import selromex.frames.security.SecurityContextHelper;

/**
 * list表解析器基类
 * 
 *
 */
public abstract class ParseList extends ParseXJO {
	protected ListApp listApp;

	protected String viewId;

	protected List<Property> propList;

	public ParseList(String tableName, String viewId) throws SystemException {
		super(tableName);
		this.viewId = viewId;

		for (ListApp lsapp : getTableApp().getListApp()) {
			if (lsapp.getId().equalsIgnoreCase(viewId)) {
				listApp = lsapp;
				break;
			}
		}

		if (listApp == null) {
			throw new SystemException("解析表名为:[" + tableName + "],viewId为:["
					+ viewId + "]的配置时出错，找不到该ListApp");
		}

		// Security pruning must run before getAllProp fills propList.
		PropSecurity();

		// 设置为default
		listApp.setToDefault();

		propList = new ArrayList<Property>();
		getAllProp(listApp.getField().get(0), propList);
	}

	/**
	 * 根据权限，去除property项里的相应项
	 */
	private void PropSecurity() {

		// Only the first Field is pruned and flattened.
		Field field = this.listApp.getField().get(0);
		FieldGroup fieldGroup = new FieldGroup();
		fieldGroup.setProperty(field.getProperty());
		fieldGroup.setFieldGroup(field.getFieldGroup());
		PropSecurityProc(fieldGroup);

	}

	private void PropSecurityProc(FieldGroup fieldGroup) {
		// A null property list is skipped by the loop condition. Removing an entry and
		// decrementing j re-examines the element that shifts into slot j.
		for (int j = 0; fieldGroup.getProperty() != null
				&& j < fieldGroup.getProperty().size(); j++) {
			Property prop = fieldGroup.getProperty().get(j);
			if (SecurityContextHelper.checkAuthKey(prop.getAuthKey()) == false) {
				fieldGroup.getProperty().remove(j);
				j--;
			}
		}

		for (int j = 0; fieldGroup.getFieldGroup() != null
				&& j < fieldGroup.getFieldGroup().size(); j++) {
			FieldGroup fGroup = fieldGroup.getFieldGroup().get(j);
			PropSecurityProc(fGroup);
		}

	}

	/**
	 * 递归遍历该节点下的所有属性(Property)
	 * 
	 * @param field
	 * @param props
	 */
	protected void getAllProp(Field field, List<Property> props) {
		// A field without groups contributes its own properties in list order.
		if (field.getFieldGroup() == null || field.getFieldGroup().size() <= 0) {
			props.addAll(field.getProperty());
			return;
		}

		// 以listApp的第一个field构造字段组
		FieldGroup fieldGroup = new FieldGroup();
		// In the grouped case the tree is rebuilt from the first field of listApp rather than from
		// the field argument; the constructor passes that same field.
		fieldGroup.setProperty(this.listApp.getField().get(0).getProperty());
		fieldGroup.setFieldGroup(this.listApp.getField().get(0).getFieldGroup());

		getGroupSubProp(fieldGroup, props);
	}

	/**
	 * 注意如果有子项的话，子项根据其在父类中的位置，可能是最前面，也可能是最后面
	 * 
	 * @param fieldGroup
	 * @param props
	 */
	private void getGroupSubProp(FieldGroup fieldGroup, List<Property> props) {
		// lastIndex holds the _index of the last parent item added, so no parent property is added
		// twice. Example: parent properties at _index 0 and 3, groups at 1 and 2. Group 1 adds
		// property 0, then its own properties. Group 2 adds nothing before it, then its own
		// properties, then property 3. Result: p0, g1, g2, p3.
		int lastIndex = -1;

		// 处理子项
		for (int j = 0; j < fieldGroup.getFieldGroup().size(); j++) {
			FieldGroup fGroup = fieldGroup.getFieldGroup().get(j);

			// 将子项前的内容加入到内容中
			for (int i = 0; i < fieldGroup.getProperty().size(); i++) {
				if (fieldGroup.getProperty().get(i).get_index() < fGroup
						.get_index()
						&& fieldGroup.getProperty().get(i).get_index() > lastIndex) {
					// 属性在前面
					props.add(fieldGroup.getProperty().get(i));
				}
			}

			lastIndex = fGroup.get_index();

			if (fGroup.getFieldGroup() != null
					&& fGroup.getFieldGroup().size() > 0) {
				getGroupSubProp(fGroup, props);
			} else {
				props.addAll(fGroup.getProperty());
			}

			// 将子项目后的加入进来
			for (int i = 0; i < fieldGroup.getProperty().size(); i++) {
				if (fieldGroup.getProperty().get(i).get_index() > fGroup
						.get_index()) {
					// A property after this group is added only if it comes before the next group,
					// or if this is the last group.
					if ((j + 1 == fieldGroup.getFieldGroup().size())
							|| (fieldGroup.getProperty().get(i).get_index() < fieldGroup
									.getFieldGroup().get(j + 1).get_index())) {
						// 属性在后面
						props.add(fieldGroup.getProperty().get(i));
						lastIndex = fieldGroup.getProperty().get(i)
								.get_index();
					}
				}
			}
		}
	}

	public ListApp getListApp() {
		return listApp;
	}

	public List<Property> getPropList() {
		return propList;
	}

}
