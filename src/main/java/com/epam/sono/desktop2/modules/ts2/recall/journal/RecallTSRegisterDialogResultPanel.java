/*
 * Wraps the register table in a scroll pane and pairs it with its table model, translating between
 * selected rows and recall ids. A new search reloads the model and then calls updateSort. Sorting
 * by a column remembers the selected recall's id, sorts, and then reselects the row holding that
 * id, so the selection follows the record rather than the row index. The value -1 means no
 * selection, both for a row and for an id.
 */
package com.epam.sono.desktop2.modules.ts2.recall.journal;

import com.epam.sono.business.entity.inis.recall.TSRecallSearchParameters;
import com.epam.sono.business.entity.inis.recall.dto.TSRecallSearchResultDto;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

import javax.swing.ListSelectionModel;

public class RecallTSRegisterDialogResultPanel extends ZwBox {
	
	private ZwTable registerTable;
	private RecallTSRegisterTableModel tableModel;
	
	public RecallTSRegisterDialogResultPanel() {
		super(false, false);
		GuiUtils.fixMinWidth(this);
		initResultBox();
	}
	
	private void initResultBox() {
		registerTable = ComponentFactory.table();
		// The anonymous subclass reads the selected id before super.sortByColumn reorders rows,
		// while the table's selected index still points at the pre-sort row.
		tableModel = new RecallTSRegisterTableModel() {

			private static final long serialVersionUID = 6366124196424052480L;

			@Override
			public void sortByColumn(int columnIndex, boolean sortAscending) {
				long selectedTSRecallId = getSelectedTSRecallID();
				super.sortByColumn(columnIndex, sortAscending);
				// выделим запись в таблице после сортировки
				if (selectedTSRecallId != -1) {
					selectRowByTSRecallID(selectedTSRecallId);
				}
			}
		};
		registerTable.setModel(tableModel);
		// With auto-resize off, columns keep their own widths and the scroll pane scrolls
		// horizontally instead of squeezing all fifteen columns.
		registerTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		registerTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		registerTable.setTableRenderer(new RecallTSRegisterRender());
		ZwScrollPane scroll = ComponentFactory.scrollTable(registerTable);
		add(scroll);
	}
	
	public void revalidateResultTable() {
		registerTable.revalidate();
	}

	public void updateModelBySearchParameters(TSRecallSearchParameters searchParameters) {
		tableModel.updateModelBySearchParameters(searchParameters);
		// The model is refilled first, so updateSort works on the new rows.
		tableModel.updateSort();
	}
	
	public ZwTable getRegisterTable() {
		return registerTable;
	}
	
	public RecallTSRegisterTableModel getTableModel() {
		return tableModel;
	}
	
	/**
	 * The table's selected index is passed straight to the model as a row number, and the DTO
	 * comes from the model's id map.
	 */
	public TSRecallSearchResultDto getSelectedTSRecall() {
		int row = getRegisterTable().getSelectedRow();		
		if (row == -1) {
			return null;
		}
		
		return getTableModel().getTSRecallDto(row);
	}
	
	/**
	 * Returns -1 when nothing is selected; otherwise returns the id stored in column 0 of that
	 * row.
	 */
	public long getSelectedTSRecallID() {
		int row = registerTable.getSelectedRow();		
		if (row == -1) {				
			return -1;
		}
		
		return tableModel.getTSRecallDtoID(row).longValue();
	}
	
	/**
	 * Scans rows in order and selects the first whose id matches; if none matches, the current
	 * selection is left as it is.
	 */
	public void selectRowByTSRecallID(long tsRecallID) {
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			if (tsRecallID == tableModel.getTSRecallDtoID(i)) {
				registerTable.setSelectedRow(i);
				break;
			}
		}
	}
}
