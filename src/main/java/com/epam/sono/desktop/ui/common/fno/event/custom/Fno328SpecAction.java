/*
 * Opens and saves two dialog types for a form, chosen by the action command: specification lists
 * for codes "05", "07" and "3", and a transport-document list for "TRANS_DOC". For specifications,
 * rows whose field names contain the code go to SpecificationListDialog. On save, the sheet's row
 * data is rewritten and its layout rows are regenerated by generateRowsForData. For transport
 * documents, child data of sheet page_328_01_02 is keyed by each row's order_n_a value. On save,
 * child data and child layout rows are rebuilt per row. The callback supplies the model and the
 * editable flag shared by both paths.
 */
package com.epam.sono.desktop.ui.common.fno.event.custom;

import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.ChildRowData;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.layout.ChildRow;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.dialogs.SpecificationListDialog;
import com.epam.sono.desktop.ui.common.dialogs.TransDocListDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Fno328SpecAction implements ActionListener {

	private static final Logger LOGGER = Logger.getLogger(Fno328SpecAction.class);

	/**
	 * These codes serve both as action commands and as substrings searched for in field names.
	 */
	private static final String CODE_05_SPECIFICATION = "05";
	private static final String CODE_07_SPECIFICATION = "07";
	private static final String CODE_3_SPECIFICATION = "3";

	private static final String DECL_COMMODITY_TRANS_DOC = "TRANS_DOC";

	/**
	 * The host supplies the model that is read and written, and the editable flag that is passed
	 * on to every dialog.
	 */
	public interface Fno328SpecActionCallback {
		FnoModel getModel();
		void setEditable(Boolean isEditable);
		Boolean isEditable();
	}

	private Fno328SpecActionCallback callback;

	public Fno328SpecAction(Fno328SpecActionCallback callback) {
		this.callback = callback;
	}

	/**
	 * Returns the rows of the first sheet group's first sheet that have at least one field whose
	 * name contains specNum, e.g. "date_spec_05" for "05". Any other code leaves formData null and
	 * yields an empty list. Because the test is a substring match, "3" selects any field name
	 * containing that digit.
	 */
	private List<RowData> getRowData(String specNum){
		List<RowData> result = new ArrayList<RowData>();
		FormData formData = null;
		// Codes 05 and 07 share the model's first form, so their rows sit interleaved in one
		// sheet.
		if(specNum.equals(CODE_05_SPECIFICATION) || specNum.equals(CODE_07_SPECIFICATION)) {
			formData = callback.getModel().getFnoData().getFormDatas().get(0);
		} else if(specNum.equals(CODE_3_SPECIFICATION)) {
			formData = getFormDataByName(callback.getModel(), "form_328_03");
		}
		if(formData != null){
			List<RowData> rowDatas = formData.getSheetGroupDatas().get(0).getSheetDatas().get(0).getRowDatas();
			for (RowData rowData : rowDatas) {
				for (FieldData currentData : rowData.getFieldDatas()) {
					if(currentData.getName().contains(specNum)){
						result.add(rowData);
						// Stops after the first matching field, so a row with both a date and a
						// number field is added once.
						break;
					}
				}
			}
		}
		return result;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A null flag becomes false before either dialog reads it.
		if(callback.isEditable() == null) {
			callback.setEditable(false);
		}
		final String actionCommand = e.getActionCommand();
		if (DECL_COMMODITY_TRANS_DOC.equals(actionCommand)) {
			showTransDocDialog(actionCommand);
			return;
		}
    	SpecificationListDialog specDialog = new SpecificationListDialog();
    	final ActionListener saveListener = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The dialog passes its edited rows as the event source.
				List<RowData> dataFromDialog = (List<RowData>) e.getSource();
				LOGGER.debug("*** START SAVING {} ***", actionCommand);
				if(actionCommand.equals(CODE_05_SPECIFICATION) || actionCommand.equals(CODE_07_SPECIFICATION)) {
					FormData formData = callback.getModel().getFnoData().getFormDatas().get(0);
					List<RowData> otherRows;
					if(actionCommand.equals(CODE_05_SPECIFICATION)) {
						otherRows = getRowData(CODE_07_SPECIFICATION);
					} else {
						otherRows = getRowData(CODE_05_SPECIFICATION);
					}
					SheetData sheetData = formData.getSheetGroupDatas().get(0).getSheetDatas().get(0);
					// The shared sheet is cleared and refilled with the other code's rows first,
					// then the dialog's rows. Example: 2 rows for 05 and 3 for 07; saving 4 rows
					// for 07 leaves 6 rows, with the 05 rows first.
					sheetData.getRowDatas().clear();
					for (RowData rowData : otherRows) {
						sheetData.addRowData(rowData);
					}
					for (RowData rowData : dataFromDialog) {
						sheetData.addRowData(rowData);
					}
					// Layout rows are rebuilt so that there is exactly one per data row, in the
					// same order.
					Sheet sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(0);
					generateRowsForData(sheetData, sheet);
				} else if(actionCommand.equals(CODE_3_SPECIFICATION)) {
					FormData formData = getFormDataByName(callback.getModel(), "form_328_03");
					SheetData sheetData = formData.getSheetGroupDatas().get(0).getSheetDatas().get(0);
					// Form 3 holds only its own rows, so nothing else needs to be kept.
					sheetData.getRowDatas().clear();
					for (RowData rowData : dataFromDialog) {
						sheetData.addRowData(rowData);
					}
					Sheet sheet = FnoHelper.getFormByName(callback.getModel().getFno(), "form_328_03").getSheetGroup().getSheets().get(0);
					generateRowsForData(sheetData, sheet);
				}
				LOGGER.debug("*** END SAVING {} ***", actionCommand);
			}
    	};
    	// The listener is attached before the dialog is initialised with the current rows.
    	specDialog.addSaveSpecificationsListener(saveListener);

		// init components in dialog
		List<RowData> rows = getRowData(actionCommand);
		specDialog.initStaticComponents(rows, actionCommand, callback.isEditable());
	}

	private void showTransDocDialog(String command) {
		LOGGER.debug("showTransDocDialog command={}", command);
		TransDocListDialog transDocListDialog = new TransDocListDialog();
		final ActionListener saveListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				LOGGER.debug("*** START SAVE TRANS DOC DATA ***");
				@SuppressWarnings("unchecked")
				Map<String, Set<ChildRowData>> transDocData = (Map<String, Set<ChildRowData>>) e.getSource();

				LOGGER.debug("transDocData.size={}", transDocData.size());

				FormData formData = getFormDataByName(callback.getModel(), "form_328_01");
				if(formData != null) {
					for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
						for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
							// Only this sheet carries transport-document data.
							if("page_328_01_02".equals(sheetData.getName())) {
								Sheet sheet = FnoHelper.getSheetByName(callback.getModel().getFno(), "page_328_01_02");
								for (Row row : sheet.getRows()) {
									// Every layout row gets a fresh, empty child set, so that
									// addChildRow below can add to it.
									row.setChildRows(new HashSet<ChildRow>());
								}
								List<RowData> rowDatas = sheetData.getRowDatas();
								for (int i = 0; i < rowDatas.size();i++) {
									RowData rowData = rowDatas.get(i);
									// Data row i is paired with layout row i, so the sheet needs
									// at least as many layout rows as data rows.
									Row row = sheet.getRows().get(i);
									addChildRow(row);
									String order = null;
									for (FieldData currentData : rowData.getFieldDatas()) {
										if ("order_n_a".equals(currentData.getName())) {
											order = currentData.getData();
											break;
										}
									}
									// Rows with a blank order number keep their existing child
									// data untouched.
									if (!StringUtil.isEmptyStringTrim(order)) {
										rowData.getChildRowDatas().clear();
										if (transDocData.containsKey(order)) {
											LOGGER.debug("*** update ChildRowDatas for order_n_a={}", order);
											rowData.setChildRowDatas(transDocData.get(order));
										} else {
											// An order number missing from the saved map gets an
											// empty set rather than keeping its old entries.
											rowData.setChildRowDatas(new LinkedHashSet<ChildRowData>());
										}
									}
								}
							}
						}
					}
				}
				LOGGER.debug("*** END SAVE TRANS DOC DATA ***");
			}
		};
		transDocListDialog.addSaveSpecificationsListener(saveListener);
		Map<String, Set<ChildRowData>> transDocData = getFnoTransDocData();
		transDocListDialog.initStaticComponents(transDocData, callback.isEditable());
	}

	/**
	 * Builds the dialog input from page_328_01_02: order_n_a maps to the set returned by that
	 * row's getChildRowDatas. LinkedHashMap keeps sheet row order. If two rows share an order
	 * number, the later row's set wins.
	 */
	private Map<String, Set<ChildRowData>> getFnoTransDocData() {
		Map<String, Set<ChildRowData>> transDocData = new LinkedHashMap<String, Set<ChildRowData>>();
		FormData formData = getFormDataByName(callback.getModel(), "form_328_01");
		if(formData != null) {
			for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
				for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
					if(!sheetData.getName().equals("page_328_01_02")){
						continue;
					}
					LOGGER.debug("*** sheetData name={}", sheetData.getName());
					for (RowData rowData : sheetData.getRowDatas()) {
						String order = null;
						for (FieldData currentData : rowData.getFieldDatas()) {
							if ("order_n_a".equals(currentData.getName())) {
								order = currentData.getData();
								break;
							}
						}
						if (!StringUtil.isEmptyStringTrim(order)) {
							transDocData.put(order, rowData.getChildRowDatas());
						}
					}
				}
			}
		}
		return transDocData;
	}

	/**
	 * Returns the first form whose name equals formName, or null when none matches.
	 */
	private FormData getFormDataByName(FnoModel fnoModel, String formName) {
    	for (FormData formData : fnoModel.getFnoData().getFormDatas()) {
    		if(formName.equals(formData.getName())) {
    			return formData;
    		}
    	}
    	return null;
    }

    /**
     * Builds a hidden, editable, non-mandatory 10x10 field. Its x position is the given index and
     * its y position is 0, and its current and original names are both fieldName.
     */
    private static Field createFieldFor328(FieldType fieldType, String fieldName, int xValue) {
    	Field field = FnoDOMFactory.createField(fieldType);
    	field.setAutocalc(false);
    	field.setEditable(true);
    	field.setMandatory(false);
    	field.setFieldName(fieldName);
    	field.setOriginalFieldName(fieldName);
    	field.setVisible(false);
    	field.setType(fieldType);
    	field.setFieldType(fieldType.name());
    	field.setHeight(10d);
    	field.setWidth(10d);
    	field.setXValue(new BigDecimal(xValue));
    	field.setYValue(new BigDecimal(0));
    	return field;
    }
    /**
     * For each data row, reads the spec number from its first field's name: "num_spec_12" gives
     * "12". It then creates a row holding date_spec_12 and num_spec_12 fields placed at x = row
     * index. A name not matching the pattern passes through unchanged, and a row without fields
     * makes iterator().next() throw. The sheet's rows are replaced by the new list; callers here
     * ignore the return value.
     */
    private static List<Row> generateRowsForData(SheetData sheetData, Sheet sheet) {
    	List<Row> rowList = new ArrayList<Row>();
    	for(int i = 0; i < sheetData.getRowDatas().size(); i++){
    		RowData rowData = sheetData.getRowDatas().get(i);
	    	String num = rowData.getFieldDatas().iterator().next().getName().replaceAll("(date|num)_spec_(\\d+)", "$2");
	    	
	    	Row row = FnoDOMFactory.createRow();
	    	row.setSheet(sheet);
	    	Field dateField = createFieldFor328(FieldType.DATE, "date_spec_"+ num, i);
	    	Field numField = createFieldFor328(FieldType.TEXT, "num_spec_"+ num, i);
	    	
	    	row.addField(dateField);
	    	row.addField(numField);
	    	rowList.add(row);
    	}
    	sheet.setRows(rowList);
    	return rowList;
    }
    /**
     * Appends one child row with a transdoc_serie text field and a transdoc_date date field, both
     * bound to the row's sheet. The row's child set must already be non-null.
     */
    private static void addChildRow(Row row) {

    	ChildRow childRow = FnoDOMFactory.createChildRow();
    	childRow.setRow(row);
    	Field textField = createFieldFor328(FieldType.TEXT, "transdoc_serie", 0);
    	textField.setSheet(row.getSheet());
    	childRow.addField(textField);
    	Field dateField = createFieldFor328(FieldType.DATE, "transdoc_date", 0);
    	dateField.setSheet(row.getSheet());
    	childRow.addField(dateField);

    	row.getChildRows().add(childRow);
		LOGGER.debug(">>> >>> addTransDocElementsFor328 - added childRow in row");
    }
}
