/*
 * Binds the generic retrieve table model to the notice table content and the notice column
 * definitions, and overrides the row id and cell lookups.
 */
package com.epam.sono.desktop2.modules.notification;

import com.epam.sono.desktop2.core.table.RetrieveTableModel;

public class NoticeRetrieveTableModel
		extends
		RetrieveTableModel<NoticeRetrieveTableContent, NoticeColumnDefinition> {
	private static final long serialVersionUID = -5695843970922156021L;

	@Override
	public Object getId(int row) {
		return null;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return null;
	}
}
