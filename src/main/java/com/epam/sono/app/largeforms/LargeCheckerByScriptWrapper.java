/*
 * Validates single field values of an FNO. Each check first runs FieldChecker's own rules on the
 * value. Unless the field is one of the exempted 421/431 fields, it then runs the CheckerByScript
 * rule addressed as page name plus field name. The script reads either the model's FnoData
 * directly or, when a LargeLocalDBGroup is given, a proxy over it from LargeFormsHelper. Before a
 * check that data context is rebuilt from the model, and for large rows (only when a proxy is in
 * use) the matching row is also reloaded in its cached list.
 */
package com.epam.sono.app.largeforms;

import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.LocalizationDelegateImpl;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.common.largesupport.AbstractRowDataList;
import com.epam.sono.business.common.largesupport.FnoDataProxy;
import com.epam.sono.business.common.repository.parser.scripting.commontype.CheckerByScript;
import com.epam.sono.business.common.validation.FieldChecker;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.util.exception.business.ValidateException;

import java.util.HashMap;
import java.util.Map;

public class LargeCheckerByScriptWrapper{

	private CheckerByScript checker;
	private FnoData usedFnoData;
	private FnoModel fnoModel;
	private LargeLocalDBGroup localDBGroup;
	
	public LargeCheckerByScriptWrapper(FnoModel fnoModel, LargeLocalDBGroup localDBGroup) {
		// The dictionary stays empty when the FNO has no revision, so script messages get no
		// localized text. The messages are read where the template was: the local database holds
		// them only when the template is kept there, else (FnoDOMDelegateImpl's alternative search)
		// the client's own side has them (NI's server, NP's local database).
		Map<Long, String> dictionary = new HashMap<Long, String>(); 
		FNO fno = fnoModel.getFno();
		FnoData fnoData = fnoModel.getFnoData();
		if(fno.getRevision() != null)	{
			LocalizationDelegateImpl localization = new LocalizationDelegateImpl();
			dictionary = FnoDOMDelegateImpl.getAlternativeSearch()
					? localization.getScriptMessages(fno.getCode(), fno.getVersion(), fno.getRevisionNumber(), fnoModel.getLocalization())
					: localization.getScriptMessagesFromLDB(fno.getCode(), fno.getVersion(), fno.getRevisionNumber(), fnoModel.getLocalization());
		}
		this.fnoModel = fnoModel;
		this.localDBGroup = localDBGroup;
		
		// With a group, scripts read data through the proxy; without one, they read the model's
		// FnoData as it is.
		this.usedFnoData = localDBGroup != null ? LargeFormsHelper.createFnoDataProxy(fnoData, fno, localDBGroup, null) : fnoData;
		checker = new CheckerByScript(usedFnoData, fno);
		checker.setLocalizationMap(dictionary);		
	}
	
	/**
	 * value goes only to FieldChecker; the script receives just the field id.
	 */
	public void checkField(Field field,  String value) throws ValidateException{
		updateUsedFnoData();
		FieldChecker.check(field, value);
		if(isSpecial421or431Case(field)){
			return;
		}
		checker.checkField(makeId(field));
	}
	
	public void checkField(Field field, FieldDataLarge fieldData, int rowNumber) throws ValidateException{
		// The reload must come before the lookup below, so that the field data passed to the
		// script comes from the freshly reloaded row; fieldData itself only reaches FieldChecker.
		updateCachedRowData(field, rowNumber);
		FieldChecker.check(field, fieldData.getData());
		if(isSpecial421or431Case(field)){
			return;
		}
		checker.checkField(makeId(field), findCorrespondingFieldData(field, rowNumber));
	}
	
	public void checkField(Field field, FieldData fieldData) throws ValidateException{
		updateUsedFnoData();
		FieldChecker.check(field, fieldData.getData());
		if(isSpecial421or431Case(field)){
			return;
		}
		checker.checkField(makeId(field), fieldData);
	}
	
	/**
	 * Because && binds tighter than ||, the version limit below 14 applies only to 421 pages,
	 * while any page whose name contains 431 qualifies. For example, page 421 at version 14 with
	 * field iin_fil gives false, and page 431 at version 20 gives true. Page and field names are
	 * both matched by substring.
	 */
	private Boolean isSpecial421or431Case(Field field){
		// Check if current form is 431 or appropriate 421
		return (field.getSheet().getPageName().contains("431") || field.getSheet().getPageName().contains("421") && checker.getFno().getDocVersion().getVersion() < 14)
				&& (field.getFieldName().contains("rnn_fil") 
						|| field.getFieldName().contains("iin_fil")
						|| field.getFieldName().contains("rnn_str")
						|| field.getFieldName().contains("iin_str"));
	}
	
	private void updateCachedRowData(Field field, int rowNumber) {
		// Only proxy-backed data has a cached row list. With plain FnoData there is nothing to
		// reload, and the data context is left as it is.
		if(usedFnoData instanceof FnoDataProxy) {
			this.updateUsedFnoData();

			SheetData sheetData = findCorrespondingSheetData(field);
			
			// The sheet's row list must wrap two adaptation layers that end in a CachedRowList;
			// any other shape fails here with ClassCastException.
			AbstractRowDataList adaptedList = (AbstractRowDataList)((AbstractRowDataList)sheetData.getRowDatas()).getAdaptedRowDataList();
			CachedRowList cachedList = (CachedRowList)adaptedList.getAdaptedRowDataList();
			
			cachedList.reloadRowData(rowNumber);
		}
	}

	private void updateUsedFnoData(){
		// A new proxy is built on each call from the model's current FnoData, and the checker is
		// pointed at it.
		usedFnoData = localDBGroup != null ? LargeFormsHelper.createFnoDataProxy(fnoModel.getFnoData(), fnoModel.getFno(), localDBGroup, null) : fnoModel.getFnoData();
		checker.updateDataContext(usedFnoData);
	}
	
	/**
	 * Forms are matched by their name with multiplied number, so copies of a multiplied form stay
	 * apart. Only the first sheet group of the matching form is searched, and no match raises
	 * IllegalStateException.
	 */
	private SheetData findCorrespondingSheetData(Field field) {
		Form parentForm = field.getSheet().getSheetGroup().getParentForm();
		
		String fieldsFormName = parentForm.getNameWithMultipliedNumber();
		String fieldsPageName = field.getSheet().getPageName();
		
		for(FormData formData : usedFnoData.getFormDatas()){
			String formDataName = formData.getNameWithMultipliedNumber();
			if(formDataName.equals(fieldsFormName)) {
				for(SheetData sheetData : formData.getSheetGroupDatas().get(0).getSheetDatas()) {
					if(sheetData.getName().equals(fieldsPageName)) {
						return sheetData;
					}
				}				
			}
		}
		
		throw new IllegalStateException("There is no sheet data which corresponds to the provided field: " + field);
	}
	
	/**
	 * Fields are matched by name within the row at rowNumber; a missing field raises
	 * IllegalStateException.
	 */
	private FieldData findCorrespondingFieldData(Field field, int rowNumber) {
		RowData rowData = findCorrespondingSheetData(field).getRowDatas().get(rowNumber);
		
		for(FieldData fieldData : rowData.getFieldDatas()) {
			if(fieldData.getName().equals(field.getFieldName())) {
				return fieldData;
			}
		}
		
		throw new IllegalStateException("There is no field data which corresponds to the provided field: " + field.getFieldName() + " and row number: " + rowNumber);
	}
	
	/**
	 * For example, page P and field f give the id P.f.
	 */
	private String makeId(Field field) {
		return field.getSheet().getPageName() + "." + field.getFieldName();
	}
	
}
