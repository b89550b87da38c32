/*
 * Holds the key names under which barcode headers and form fields are looked up, along with static
 * helpers over the FnoData tree and the layout Sheet. Lookups search the form list by exact name,
 * either returning the first match or counting the matches. The tax-org code is found by climbing
 * from a sheet to its FnoData and reading a main-form field whose name depends on the form code
 * and version. The two map builders index layout fields by name, for the sheet as a whole and for
 * each row position.
 */
package com.epam.sono.business.client.barcode;

import com.epam.sono.business.common.util.FnoDataUtil;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodata.factory.FnoDataFactory;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;

import java.util.HashMap;
import java.util.Map;

public class BarcodeUtils {
	
	public static final String PAGE_NUMBER = "page_number";
	public static final String FNO_CODE = "fnoCode";
	public static final String FNO_VERSION = "fnoVersion";
	public static final String FORM_COUNT = "formCount";
	public static final String FORM_NUMBER = "formNumber";
	public static final String FORM_NAME = "formName";
	public static final String SHEET_COUNT = "sheetCount";
	public static final String SHEET_NUM = "sheetNum";
	public static final String SHEET_NAME = "sheetName";
	public static final String SHEET_GROUP_NUM = "sheetGroupNum";
	public static final String TAX_ORG_CODE = "taxOrgCode";
	public static final String RNN = "rnn";
	public static final String IIN = "iin";
	public static final String RATING_AUTH_CODE = "rating_auth_code";
	public static final String RATING_AUTH_CODE_FOR_200_OR_210 = "rating_auth_code_1";
	public static final String FIELD_RNN_BRANCH = "rnn_fil";
	public static final String PERIOD_MONTH = "period_month";
	public static final String PERIOD_QUARTER = "period_quarter";
	public static final String PERIOD_YEAR = "period_year";
	public static final String PERIOD_START_DATE = "from_tax_period";
	public static final String PERIOD_END_DATE = "to_tax_period";
	
	private BarcodeUtils(){
		//Utility class, can't be instantiated
	}

	/**
	 * Returns the first form in list order whose name equals formName, or null when none does;
	 * formName must be non-null.
	 */
	public static FormData getFormDataByName(FnoData fnoData, String formName) {
		for (FormData current : fnoData.getFormDatas()) {
			if (formName.equals(current.getName())) {
				return current;
			}
		}

		return null;
	}

	public static boolean hasRows(FormData formData) {
		// Looks only at the first sheet of the first sheet group; that group is expected to hold
		// at least one sheet, because get(0) on an empty sheet list throws.
		return formData != null && formData.getSheetGroupDatas() != null
				&& !formData.getSheetGroupDatas().isEmpty()
				&& formData.getSheetGroupDatas().get(0).getSheetDatas().get(0).getRowDatas() != null
				&& !formData.getSheetGroupDatas().get(0).getSheetDatas().get(0).getRowDatas().isEmpty();
	}

	public static SheetData createSheetData() {
		SheetData shData = FnoDataFactory.createSheetData();
		// Gives the new sheet a non-null name.
		shData.setName("");
		return shData;
	}

	public static String getTaxOrgCode(SheetData sheetData) {
		String taxOrgCode;
		// Needs a full parent chain from sheet to group, form and FnoData.
		FnoData parentFnoData = sheetData.getParentSheetGroupData()
				.getParentFormData()
				.getParentFnoData();

		// For example, code "200.00" with version 7 reads the field "rating_auth_code_1", while
		// "200.00" with version 6 falls through to "rating_auth_code".
		if (isForm200or210(parentFnoData.getCode(), parentFnoData.getVersion())) {
			taxOrgCode = FnoDataUtil.findFieldDataOnMainForm(parentFnoData,
					BarcodeUtils.RATING_AUTH_CODE_FOR_200_OR_210);
		} else {
			taxOrgCode = FnoDataUtil.findFieldDataOnMainForm(parentFnoData,
					BarcodeUtils.RATING_AUTH_CODE);
		}

		return taxOrgCode;
	}

	private static boolean isForm200or210(String code, Integer version) {
		// The && operators bind before ||, so each code is paired with its own version; a null
		// version compares unequal and yields false.
		return "200.00".equals(code) && new Integer(7).equals(version)
				|| "210.00".equals(code) && new Integer(8).equals(version);
	}
	
	/**
	 * Counts the forms whose name matches exactly, returning 0 when there are none.
	 */
	public static int countAttachs(FnoData fnoData, String formName){
		int attachsNum=0;
		for (FormData current : fnoData.getFormDatas()) {
			if (formName.equals(current.getName())) {
				attachsNum++;
			}
		}
		return attachsNum;
	}
	
	/**
	 * <sheet fieldName=field>
	 */
	public static Map<String,Field> createFieldMap(Sheet sheet){
		Map<String,Field> fieldMap=new HashMap<String,Field>();
		for(Field field:sheet.getFields()){
			// Only fields with no row are sheet-level; if two fields share a name, the later one
			// replaces the earlier in the map.
			if(field.getRow()==null){
				// sheet
				fieldMap.put(field.getFieldName(), field);
			}
		}
		return fieldMap;
	}
	
	
	/**
	 * <row,<fieldName,field>>
	 */
	public static Map<Integer,Map<String,Field>> createFieldAndRowMap(Sheet sheet){
		Map<Integer,Map<String,Field>> rowMap=new HashMap<Integer,Map<String,Field>>();
		Map<String,Field> rowFieldMap;
		for(Row row:sheet.getRows()){
			rowFieldMap=new HashMap<String,Field>();
			for(Field field:row.getFields()){
				rowFieldMap.put(field.getFieldName(),field);
			}
			// Keyed by row position, so a later row with the same position replaces the earlier
			// row's field map.
			rowMap.put(row.getRowPosition(), rowFieldMap);
		}
		return rowMap;
	}
}
