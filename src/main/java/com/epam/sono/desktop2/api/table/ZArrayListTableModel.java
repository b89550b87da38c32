/*
 * Table model variant that keeps its own row counter, fires no table events from addRow or clear,
 * and returns raw cell values without translating resource keys.
 */
package com.epam.sono.desktop2.api.table;

import java.util.ArrayList;

public abstract class ZArrayListTableModel extends ZAbstractTableModel {

	private static final long serialVersionUID = -7692938132746025754L;

	private int rowCount = 0;
	
	public ZArrayListTableModel() {
		super();
		this.data = new ArrayList<Object[]>();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return ((Object[])data.get(rowIndex))[columnIndex];
	}
	
	@Override
	public void addRow(Object[] row){
		this.data.add(row);
		rowCount++;
	}
	
	@Override
	public int getRowCount() {
		return rowCount;
	}
	
	@Override
	public void clear(){
		data.clear();
		rowCount = 0;
	}

}
