/*
 * Shows one table row per F024FormData of a form and lets callers read back a row's registration
 * number and document id by row index. The constructor binds the model to the given ZwTable, and
 * updateData replaces all rows, then fires one data-changed event.
 */
package com.epam.sono.desktop2.modules.isa.tables;

import com.epam.sono.business.entity.f024.F024Form;
import com.epam.sono.business.entity.f024.F024FormData;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.modules.isa.IsaKeyHolder;

public class IsaResultFnoTableModel extends ZAbstractTableModel<F024FormData> {

	private static final long serialVersionUID = 7126717139271454573L;
	
	/**
	 * These indices follow the order of values in each row built by updateData: 0 is xin, 1 is
	 * register number, 2 is document id.
	 */
	private static final int COLUMN_FNO_REGNUMBER = 1;
	private static final int COLUMN_DOCUMENT_ID = 2;

	
	public IsaResultFnoTableModel(ZwTable table) {
		super(GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_FNO_IIN),
			GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_FNO_REGNUMBER));
		table.setModel(this);
	}
	
	public void updateData(F024Form f024Form) {
		// Old rows are cleared even when the form or its data list is null or empty, so the table
		// then shows nothing.
		clear();
		
		if (f024Form != null && f024Form.getFormsDatas() != null && !f024Form.getFormsDatas().isEmpty()) {
			for (F024FormData f024FormData : f024Form.getFormsDatas()) {
				Object[] row = {
					f024FormData.getXin(), 
					f024FormData.getRegisterNumber(), 
					f024FormData.getDocumentId()
				};
				addRow(row);
			}
		}
		
		fireTableDataChanged();
	}	
	
	public String getRegNumber(int rowIndex) {
		return (String)getValueAt(rowIndex, COLUMN_FNO_REGNUMBER);
	}
	
	public Long getDocId(int rowIndex) {
		return (Long)getValueAt(rowIndex, COLUMN_DOCUMENT_ID);
	}

}
