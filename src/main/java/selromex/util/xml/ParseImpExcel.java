/*
 * Imports rows from an uploaded Excel workbook, read through the jxl library, into the table
 * configured for a list view. The constructor keeps only data-type properties in propList, so the
 * i-th remaining property matches the i-th spreadsheet column. parseImp picks the sheet, skips the
 * header rows counted by getFieldGroupRows, turns each row into an entity with cellInsertToTabale
 * and stores it through entityCreate. It stops at the first blank row. Columns whose property has
 * a Key hold shown text, and getValueKey translates that text into the referenced id before the
 * entity is stored.
 */
package selromex.util.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import selromex.frames.base.model.BaseModel;
import selromex.frames.base.service.GenericService;
import selromex.frames.base.tablexml.model.Field;
import selromex.frames.base.tablexml.model.FieldGroup;
import selromex.frames.base.tablexml.model.Key;
import selromex.frames.base.tablexml.model.Property;
import selromex.frames.exception.baseExp.BusinessException;
import selromex.frames.exception.baseExp.SystemException;
import selromex.util.bean.MyBeanUtils;

/**
 * 解析导入Excel的操作
 * 
 */
public class ParseImpExcel extends ParseList {

	/**
	 * 该表对应的服务
	 */
	protected GenericService manager;

	public ParseImpExcel(String tableName, String viewId)
			throws SystemException {
		super(tableName, viewId);

		// Service that entityCreate passes each row's entity to, resolved once per instance from
		// the table name.
		manager = ProjectUtil.getTableManager(tableName);

		// 第一个field设置为默认值
		listApp.getField().get(0).setToDefault();

		// 保留数据项
		filterPropertys(propList);
	}

	/**
	 * 单实体入库的操作
	 * 
	 * @param entity
	 */
	protected void entityCreate(BaseModel entity) throws BusinessException {
		// Subclasses can override this to change how one row is stored; parseImp wraps any
		// BusinessException from here with the row number.
		manager.create(entity);
	}

	/**
	 * 解释导入
	 * 
	 * @param inputStream
	 * @throws BusinessException
	 */
	public void parseImp(InputStream inputStream) throws BusinessException,
			BiffException, IOException {
		Workbook workbook = null;
		// 执行导入操作
		workbook = Workbook.getWorkbook(inputStream);

		// 根据表名获取导入的Sheet
		Sheet sheet = workbook.getSheet(this.getTableApp().getTable());
		// A sheet named after the table is preferred; otherwise the first sheet is used, so a
		// workbook whose only sheet has another name still imports.
		if (sheet == null)// 找不到
		{
			sheet = workbook.getSheet(0);
		}
		if (sheet == null) {
			throw new RuntimeException("Excel文件的Sheet找不到，无法导入数据!");
		}

		FieldGroup fieldGroup = new FieldGroup();
		fieldGroup.setProperty(listApp.getField().get(0).getProperty());
		fieldGroup.setFieldGroup(listApp.getField().get(0).getFieldGroup());
		// Header height is one row per nesting level of field groups under the first field; a
		// field whose groups have no subgroups gives 2, so data starts at sheet row index 2.
		int row = getFieldGroupRows(fieldGroup, 0);
		// 跳过表头，逐行导入数据
		for (int i = row; i < sheet.getRows(); i++) {
			// The first row whose cells are all blank ends the import, and rows below it are never
			// read.
			if (isNull(sheet.getRow(i))) {// 为空行，文件结束
				break;
			}
			BaseModel entity = (BaseModel) cellInsertToTabale(sheet.getRow(i), i);
			try {
				// Each row is stored on its own; when one fails, the rows before it have already
				// gone through entityCreate and the rest are skipped.
				entityCreate(entity);
			} catch (BusinessException e) {
				// 插入时，出现错误
				String msg;
				if (e.getCause().getMessage()
						.indexOf("数据的主键值在数据库里已经存在") > 0) {
					// 主键重复
					String[] pkNames = getTableApp().getPk().split(",");
					String pks = "";
					String pkVals = "";
					// Builds comma-joined lists of column captions and values for a composite key;
					// a key setting A,B with values 1 and 2 yields 1,2 with no trailing comma.
					// Property ids are upper-cased before comparison, so only upper-case key names
					// match.
					for (int j = 0; j < pkNames.length; j++) {
						for (Property p : listApp.getField().get(0)
								.getProperty()) {
							if (p.getId().toUpperCase().equals(pkNames[j])) {
								pks += p.getMsg();
								break;
							}
						}
						pkVals += MyBeanUtils.getPropertyEx(entity, pkNames[j]);
						if (j + 1 != pkNames.length) {
							pks += ",";
							pkVals += ",";
						}
					}

					msg = "在导入Excel文件的第" + i + "行时出错！数据的主键值在数据库里已经存在或在Excel文件里重复" + "，数据列名为["
							+ pks + "]，数据值为[" + pkVals + "].";
				} else {
					msg = "在导入Excel文件的第" + i + "行时出错！";
				}
				logger.error(msg, e);
				throw new RuntimeException(msg);
			}
		}
	}

	/**
	 * 将一行单元数据填充到表bean，单元的顺序与propList的顺序一致，propList之外多出的单元（如备注列）不导入
	 * 
	 * @param cells
	 *            一行单元格数据
	 * @param row
	 *            单元格所在的行数
	 * @return
	 * @throws BusinessException
	 */
	protected Object cellInsertToTabale(Cell[] cells, int row)
			throws BusinessException {
		Class entityClass = this.getTableClass();
		BaseModel entity;
		try {
			entity = (BaseModel) entityClass.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("生成实体类的实例失败", e);
		}

		// Column i fills propList entry i; a row shorter than propList leaves the remaining
		// properties unset.
		for (int i = 0; i < cells.length && i < propList.size(); i++) {
			String value = cells[i].getContents();

			String keyId = null;
			Property property = propList.get(i);
			// A property with a Key refers to another table: the cell holds display text, and only
			// the first Key is used to look up the stored id.
			if (property.getKey().size() > 0) {
				// 其他表的字段
				if (value == null || value.equals("")) {
					logger.info("在进行导入时，Excel文件的[" + property.getMsg() + "]列第"
							+ row + "行里内容为空。注意：该列所对应的字段属于关联字段");
					MyBeanUtils.setPropertyEx(entity, property.getId(), "");
				} else {
					Key key = property.getKey().get(0);
					keyId = getValueKey(key, value);

					if (keyId == null) {// 找不到编号，报错
						throw new RuntimeException("在Excel文件的["
								+ property.getMsg() + "]列第" + row
								+ "行里，找不到内容为[" + value + "]的编号！");
					}
					// 获得字值的主键，赋值给属性
					MyBeanUtils.setPropertyEx(entity, property.getId(), keyId);
				}
			} else {
				MyBeanUtils.setPropertyEx(entity, property.getId(), value);
			}
		}

		return entity;
	}

	/**
	 * 判断此行是否为空行
	 * 
	 * @param cells
	 * @return
	 */
	protected boolean isNull(Cell[] cells) {
		for (Cell cell : cells) {
			if (!cell.getContents().trim().equals("")) {
				return false;
			}
		}

		// An empty cell array also returns true, which parseImp treats as the end of the data.
		return true;
	}

	/**
	 * 过虑不需要导入的数据项
	 * 
	 * @param propList
	 */
	protected void filterPropertys(List<Property> propList) {
		for (int i = 0; i < propList.size(); i++) {
			Property prop = propList.get(i);

			// 设置为default，用于判断是否进行显示
			prop.setToDefault();

			// Removing shifts later items left, so i steps back to check the element that moved
			// into slot i; the list passed in is changed in place, and its type is read only after
			// setToDefault has run.
			if (!prop.getType().equalsIgnoreCase("data")) {
				propList.remove(i);
				i--;
			}
		}
	}

	/**
	 * 计算字段组中需要列的最大占用行数
	 * 
	 * @param fieldGroup
	 * @param deep
	 * @return
	 */
	protected int getFieldGroupRows(FieldGroup fieldGroup, int deep) {
		// 过虑不需要导入的数据项
		filterPropertys(fieldGroup.getProperty());

		// With no subgroups the group is a single header row.
		if (fieldGroup.getFieldGroup().size() == 0) {
			return 1;
		}

		int row = 1;
		for (FieldGroup fGroup : fieldGroup.getFieldGroup()) {
			// Children without subgroups would only return 1, which row already starts at, so they
			// are skipped.
			if (fGroup.getFieldGroup() == null || fGroup.getFieldGroup().size() <= 0) {
				continue;
			}
			int r = getFieldGroupRows(fGroup, deep + 1);
			if (r > row) {
				row = r;
			}
		}

		// One row for this level plus the deepest child; a group whose child has its own subgroups
		// returns 3.
		return row + 1;
	}
}
