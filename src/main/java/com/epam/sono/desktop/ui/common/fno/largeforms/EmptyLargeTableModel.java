/*
 * Serves a table model that shows no rows and refuses every edit, add or remove. It still keeps a
 * single stub row holding each field's default value, so code that looks up row data by index gets
 * a filled row instead of failing.
 */
package com.epam.sono.desktop.ui.common.fno.largeforms;

import com.epam.sono.app.largeforms.RowProvider;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.entity.fnodom.fields.Field;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EmptyLargeTableModel extends LargeTableModel {

	private static final long serialVersionUID = -5316257378331393298L;

	/**
	 * Returned for every index, so callers share this one row object.
	 */
	private RowDataLarge stubRow = new RowDataLarge();
	
	public EmptyLargeTableModel(List<Field> fields, RowProvider rowProvider) {
		super(fields, rowProvider);
		Set<FieldDataLarge> listOfFields = new HashSet<>();
		for (Field f : fields) {
			FieldDataLarge fieldData = new FieldDataLarge();
			fieldData.setName(f.getFieldName());
			// A missing default becomes an empty string, so stub cells never hold null data.
			fieldData.setData(null == f.getDefaultValue() ? "" : f.getDefaultValue());
			fieldData.setParentRowData(stubRow);
			listOfFields.add(fieldData);
		}
		stubRow.setFieldDatas(listOfFields);

	}

	@Override
	public int getRowCount() {
		// Zero rows means the table draws nothing even though a stub row exists.
		return 0;
	}

	@Override
	protected RowDataLarge getRowDataByIndex(int rowIndex) {
		return stubRow;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	}

	@Override
	public boolean addNewRow() {
		return false;
	}

	@Override
	public boolean removeRow(int rowNumber) {
		return false;
	}

	@Override
	public boolean removeAll() {
		return false;
	}

}
