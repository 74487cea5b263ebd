/*
 * Static helpers that lay out nested FieldGroup headers in a string grid. They count the header
 * rows, fill cells with header and colspan descriptors, and drop rows that stay empty.
 */
package selromex.util.app;

import java.util.ArrayList;
import java.util.List;

import selromex.frames.base.tablexml.model.FieldGroup;

public class AppUtil {

	/**
	 * 得到groups的行数
	 * 
	 * @param fieldGroups
	 * @param row
	 * @return
	 */
	public static int getFieldGroupRowNum(List<FieldGroup> fieldGroups, int row) {
		// Each non-empty level adds one row. Example: row 0 and a list [A], where A holds [B] and
		// B holds an empty list, returns 2.
		if (fieldGroups.size() > 0)
			row += 1;
		for (int k = 0; k < fieldGroups.size(); k++) {
			FieldGroup fieldGroup = fieldGroups.get(k);
			List<FieldGroup> groups = fieldGroup.getFieldGroup();
			row = getFieldGroupRowNum(groups, row);
		}
		return row;
	}

	public static int getFieldGroup(FieldGroup fieldGroup, String[][] groupRow,
			int deep, int fCount) {
		int fieldCount = 0;
		int lastIndex = -1;

		for (FieldGroup fGroup : fieldGroup.getFieldGroup()) {
			int count = 0;
			int t = 0;
			// t counts the parent's properties indexed after the previous subgroup and before this
			// one. These are the plain columns that precede this header, and fCount moves past
			// them.
			for (int i = 0; i < fieldGroup.getProperty().size(); i++) {
				if ((fieldGroup.getProperty().get(i).get_index() >= fGroup
						.get_index())
						|| (fieldGroup.getProperty().get(i)
								.get_index() <= lastIndex))
					continue;
				t++;
			}

			lastIndex = fGroup.get_index();

			fCount += t;
			if (fGroup.getFieldGroup() != null) {
				// Nested groups fill row deep+1 first, and their width widens this header's
				// colspan.
				count += getFieldGroup(fGroup, groupRow, deep + 1, fCount);
			}

			count += fGroup.getProperty().size();
			// Example: count 3 at fCount 2 puts the descriptor in cell 2 and "-" in cells 3 and 4.
			// The placeholders stop before column 10.
			groupRow[deep][fCount] = new StringBuilder("{header:")
					.append(fGroup.getMsg()).append(",colspan:")
					.append(Integer.valueOf(count).toString())
					.append(",align:'center'}").toString();
			for (int j = 0; (j < count - 1) && (fCount + j + 1 < 10); j++) {
				groupRow[deep][(fCount + j + 1)] = "-";
			}

			fCount += count;

			fieldCount += count;
		}

		// Returns the total number of columns covered by this group's subgroups.
		return fieldCount;
	}

	public static String[][] removeNull(String[][] groupRow) {
		List list = new ArrayList();
		for (int i = 0; i < groupRow.length; i++) {
			boolean isUse = false;
			for (int j = 0; j < groupRow[i].length; j++) {
				if (groupRow[i][j] != null) {
					isUse = true;
				}
			}

			if (isUse) {
				list.add(groupRow[i]);
			}
		}

		// Kept rows are reused by reference, not copied.
		groupRow = new String[list.size()][];
		for (int i = 0; i < groupRow.length; i++) {
			groupRow[i] = ((String[]) list.get(i));
		}

		return groupRow;
	}

	private String[][] getAddNullRow(String[][] row) {
		// row must have at least one row. The result is one row longer: its last row is a fresh
		// all-null array of row[0]'s width, and the earlier rows are shared with the input.
		String[][] array = new String[row.length + 1][row[0].length];
		System.arraycopy(row, 0, array, 0, row.length);
		return array;
	}

}
