/*
 * Holds one sheet's layout-derived structure together with its entered values. At construction
 * MopModelBuilder supplies the header fields, the table rows and the labels. A MopSheetGrid built
 * from the table rows then lets any widget be mapped to a row and column. Values live in a
 * field-keyed map that callers read and write through this class or directly via getData.
 */
package com.epam.sono.business.client.mop;

import com.epam.sono.business.client.util.MopModelBuilder;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MopSheetModel {
	
	public static final String RNN = "РНН";
	public static final String PAYER_NAME = "Наименование налогоплательщика";
	public static final String TAX_PERIOD = "Налоговый период";
	public static final String TAX_PERIOD_MONTH = "месяц";
	public static final String TAX_PERIOD_QUATER = "квартал";
	public static final String TAX_PERIOD_YEAR = "год";
	
	protected Sheet sheet;
	private String title;
	protected Map<String, Field> headerFields;
	/**
	 * Table cells indexed as [row][column]; the grid's ranges are derived from this list.
	 */
	protected List<List<Field>> dataStructure;
	/**
	 * Starts empty; a field with no entry reads as null.
	 */
	protected Map<Field, String> data;
	protected int rowsNumber;
	protected List<Label> labels;
	
	private MopSheetGrid grid;
	
	public MopSheetModel(Sheet sheet) {
		this.sheet = sheet;
		this.title = sheet.getTitle();
		data = new HashMap<Field, String>();
		MopModelBuilder builder = new MopModelBuilder();
		headerFields = builder.buildHeader(sheet);
		dataStructure = builder.buildDataStructure(sheet);
		grid  = new MopSheetGrid(sheet);
		// Must follow buildDataStructure, because the grid takes its ranges from dataStructure.
		grid.init(dataStructure);
		labels = builder.getTexts(sheet.getViewItems());
		//без учета дополнительно добавляемых строк
		this.rowsNumber = dataStructure.size();
	}
	
	/**
	 * Returns the live map, so the caller's changes show up in getFieldValue.
	 */
	public Map<Field, String> getData() {
		return data;
	}
	
	/**
	 * Index checks are left to List.get, which throws for a row or column out of range.
	 */
	public Field getFieldFromTable(int row, int column) {
		return dataStructure.get(row).get(column);
	}
	
	public List<Field> getTableRow(int row) {
		return dataStructure.get(row);
	}
	
	public String getFieldValue(Field field) {
		return data.get(field);
	}
	
	public String getFieldValue(int row, int column) {
		return data.get(dataStructure.get(row).get(column));
	}
	
	public void setFieldValue(Field field, String value) {
		data.put(field, value);
	}
	
	public Map<String, Field> getHeaderFields() {
		return headerFields;
	}
	
	public int getTableRowsNumber() {
		return rowsNumber;
	}	
	
	public String getTitle() {
		return title;
	}
	
	public List<Label> getLabels() {
		return labels;
	}
	
	/**
	 * Grid row index for the widget's vertical span, or -1 when no row range fits it.
	 */
	public int getRow(Widget widget) {
		return grid.getPositionY(widget.getY(), widget.getHeight());
	}
	
	public int getColumn(Widget widget) {
		return grid.getPositionX(widget.getX(), widget.getWidth());
	}
}
