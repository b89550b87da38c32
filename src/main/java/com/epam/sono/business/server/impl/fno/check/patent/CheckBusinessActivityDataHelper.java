/*
 * Validates the business-activity appendix sheet of a patent form. For each of two activity rows
 * it reads the activity code, region, town and address fields and reports missing values. It then
 * allows activities in more than one town only for one specific code. Results go into a
 * CheckFnoOutcome, and the codes found are kept on the instance for getOkeds. The lists and sets
 * are instance fields that are never cleared, so values from an earlier call remain in them.
 */
package com.epam.sono.business.server.impl.fno.check.patent;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.StringUtil;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CheckBusinessActivityDataHelper  {
	
	// строка ОКЭД
	static final private String OKED_FIELD_NAME_1 = "field_911_01_002_1";
	static final private String OKED_FIELD_NAME_2 = "field_911_01_004_1";
	
	//регион
	static final private String ADDRESS_1_REGION = "area";
	static final private String ADDRESS_2_REGION = "field_911_01_005_1";
	
	//нас пункт
	static final private String ADDRESS_1_TOWN = "town";
	static final private String ADDRESS_2_TOWN = "field_911_01_005_2";
	
	// поля адреса
	static final private List<String> ADDRESS_1_FIELD_NAMES = Arrays.asList(new String[]{"field_911_01_003_3", "street", "house", "flat", "field_911_01_003_7"});
	static final private List<String> ADDRESS_2_FIELD_NAMES = Arrays.asList(new String[]{"field_911_01_005_3", "field_911_01_005_4", "field_911_01_005_5", "field_911_01_005_6", "field_911_01_005_7"});
	
	static final private String APPENDIX_PAGE_NAME = "page_911_01_01";

	static final private String ALLOWED_IN_DIFFERENT_TOWNS_ACTIVITY_CODE = "68201";
	
	static final private String VALUE_ABSENT_MESSAGE = "Реквизит отсутствует";
	static final private String DIFFERENT_TOWNS_ERROR_MESSAGE = "Разные населенные пункты не допустимы при указанном виде деятельности";
	
	private List<OkedsData> okeds = new ArrayList<>();
	private Set<String> okedsCode = new HashSet<>();
	private Set<String> towns = new HashSet<>();
	private List<BusinessActivity> activities = new ArrayList<>();
	
	/**
	 * Pairs the field names to read with the values found. A value stays null, or the address list
	 * stays empty, when its field is missing or blank.
	 */
	private class BusinessActivity {
		String okedCode;
		String regionCode;
		String townCode;
		List<String> addressCodes;
		
		String oked;
		String region;
		String town;
		List<String> addresses = new ArrayList<>();
		
		public BusinessActivity(String okedCode, String regionCode, String townCode, List<String> addressCodes){
			this.okedCode = okedCode;
			this.regionCode = regionCode;
			this.townCode = townCode;
			this.addressCodes = addressCodes;			
		}
		
		boolean isEmpty() {
			return oked == null && region == null && town == null && addresses.isEmpty();
		}
		
		/**
		 * Checks activity code, region and town in that order and returns false at the first
		 * missing one. Missing addresses add a message on the first address field but still return
		 * true.
		 */
		boolean check(CheckFnoOutcome outcome) {
			boolean isValid = true;
			if (this.oked == null){
				outcome.addCheckErrorMessage(okedCode, VALUE_ABSENT_MESSAGE);
				isValid = false;
				return isValid;
			};
			
			if (this.region == null){
				outcome.addCheckErrorMessage(regionCode, VALUE_ABSENT_MESSAGE);
				isValid = false;
				return isValid;
			};
			
			if (this.town == null){
				outcome.addCheckErrorMessage(townCode, VALUE_ABSENT_MESSAGE);
				isValid = false;
				return isValid;
			};

			if (this.addresses.isEmpty()){
				outcome.addCheckErrorMessage(addressCodes.get(0), VALUE_ABSENT_MESSAGE);
			};
			
			return isValid;
		}

		/**
		 * Blank or whitespace-only values are skipped. If a field name repeats, a later non-blank
		 * value overwrites a single field, while every non-blank address value is added.
		 */
		void readData(Set<FieldData> fieldDatas) {
			for (FieldData fieldData : fieldDatas) {
				if (this.okedCode.equals(fieldData.getName()) && !StringUtil.isEmptyTrimedString(fieldData.getData())) {
					this.oked  = fieldData.getData();
				}
				if (this.regionCode.equals(fieldData.getName()) && !StringUtil.isEmptyTrimedString(fieldData.getData())) {
					this.region  = fieldData.getData();
				}	
				if (this.townCode.equals(fieldData.getName()) && !StringUtil.isEmptyTrimedString(fieldData.getData())) {
					this.town = fieldData.getData();
				}	
				
				if (this.addressCodes.contains(fieldData.getName()) && !StringUtil.isEmptyTrimedString(fieldData.getData())) {
					addresses.add(fieldData.getData());
				}	
			}
		}	
	}
	
	protected class OkedsData{
		String okedNumber;
		String okedFieldName;
		public OkedsData(String okedNumber, String okedFieldName){
			this.okedNumber = okedNumber;
			this.okedFieldName = okedFieldName;
		}
	}

	protected void checkBusinessActivities(FnoData fnoData, CheckFnoOutcome outcome) {
		for (FormData formData : fnoData.getFormDatas()) {
			for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
				for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
					if (APPENDIX_PAGE_NAME . equals(sheetData.getName())) {

						boolean hasErrors = false;

						// Both rows are appended each time a matching sheet is found, so the loop
						// below also revisits rows added earlier.
						this.activities.add(new BusinessActivity(OKED_FIELD_NAME_1, ADDRESS_1_REGION, ADDRESS_1_TOWN, ADDRESS_1_FIELD_NAMES));
						this.activities.add(new BusinessActivity(OKED_FIELD_NAME_2, ADDRESS_2_REGION, ADDRESS_2_TOWN, ADDRESS_2_FIELD_NAMES));

						for (BusinessActivity activity : activities){
							activity.readData(sheetData.getFieldDatas());
							// Rows with no data at all are skipped. A row with errors still has
							// its code and town recorded, which can put null into the sets.
							if (!activity.isEmpty()){
								if (!activity.check(outcome)){
									hasErrors = true;
								}
								okeds.add(new OkedsData(activity.oked, activity.okedCode));	
								okedsCode.add(activity.oked);
								towns.add(activity.town);
							}
						}
						// прекращаем проверку, если обнаружены пустые поля
						if (hasErrors){
							// Stops before the code-count and town checks when any row had missing
							// values.
							return;
						}
					}
				}
			}
		}
		// ошибка, если не указан ни один ОКЭД
        if (okedsCode.size() == 0 ){   
        	outcome.addCheckErrorMessage(OKED_FIELD_NAME_1, VALUE_ABSENT_MESSAGE);
        	return;
        } 

        //выдаем ошибку если населенных пунктов больше одного и деятельность не допустимая
        if (towns.size() > 1 && !(okedsCode.size() == 1 && okedsCode.contains(ALLOWED_IN_DIFFERENT_TOWNS_ACTIVITY_CODE))){
        	outcome.addCheckErrorMessage(ADDRESS_1_TOWN, DIFFERENT_TOWNS_ERROR_MESSAGE);
        }
	}


	public List<OkedsData> getOkeds() {
		return okeds;
	}

}
