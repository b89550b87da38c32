package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

import com.epam.sono.business.entity.NameData;
import com.epam.sono.business.entity.f024.F024FormDataAmount;
import com.epam.sono.business.entity.reference.FnoFieldCode;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.server.impl.fno.handler.f024.IDBDataExtractor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public class TableRowExtractorWithPeriod extends ABaseDataExtractor {

	public TableRowExtractorWithPeriod(Map<String, FnoFieldCode> fieldsCodes) {
		this.fieldsCodes = fieldsCodes;
	}

	@Override
	public List<F024FormDataAmount> getFormDatas(EntityManager em, Long fnoId,
			Date startDate, Date endDate, String taxRegistryNumber) {
		List<Map<String, String>> valuesFromLines = getFieldsFromLines(em, fnoId, new ArrayList<String>(fieldsCodes.keySet()));
		Long year = 0L; 
		Long quartal = 0L;
		String quartalMonthFieldName="";
		String taxRegNumberFieldName="";
		for (Map.Entry<String, FnoFieldCode> entry : fieldsCodes.entrySet()) {
			FnoFieldCode fieldCode = entry.getValue();
			if (fieldCode.getFieldName().equals(IDBDataExtractor.FIELD_PERIOD_YEAR)){
				// Year and quarter are single values read from the sheet named by the field code.
				// Each stays 0 when the sheet holds no value.
				year = getFieldValueFromSheet(em, fnoId, fieldCode);
			} else if (fieldCode.getFieldName().equals(IDBDataExtractor.FIELD_PERIOD_QUARTER)){
				 quartal = getFieldValueFromSheet(em, fnoId, fieldCode);		
			} else if (fieldCode.getFieldName().equals(IDBDataExtractor.FIELD_QUARTER_MONTH)){
				 quartalMonthFieldName = fieldCode.getFnoCode();		
			} else if (fieldCode.getFieldName().equals(IDBDataExtractor.FIELD_TAX_REG_NUMBER)){
				taxRegNumberFieldName=fieldCode.getFnoCode();
			}
		}
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(startDate);
		
		// флаг: период начинается с первого дня квартала и заканчивается последним днём квартала
		int startMonth = cal.get(Calendar.MONTH) + 1;
		// Non-short-circuit & is enough here because every operand is a plain boolean with no side
		// effect. For example, a start of 1 April gives 4 % 3 == 1 and day 1, so the flag is true.
		boolean quartalAmountsFlag = startMonth % 3 == 1 & cal.get(Calendar.DAY_OF_MONTH) == 1;
		int startYear = cal.get(Calendar.YEAR);
		
		cal.setTime(endDate);
		int endMonth = cal.get(Calendar.MONTH) + 1;
		// An end of 30 June gives 6 % 3 == 0 and the last day of the month, so together with a
		// start of 1 April the flag stays true.
		quartalAmountsFlag = quartalAmountsFlag & endMonth %3 == 0 & cal.get(Calendar.DAY_OF_MONTH) == cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		int endYear =cal.get(Calendar.YEAR);
		

		List<F024FormDataAmount> retVal = new ArrayList<F024FormDataAmount>();
		
		for (Map<String, String> fields : valuesFromLines){
			Long qmonth = getLongValue(fields.get(quartalMonthFieldName));			
			// Turns the quarter and the month within the quarter into a calendar month. For
			// example, quarter 2 and month 3 give (2-1)*3+3 = 6.
			int month = (int)(((quartal-1)*3)+qmonth);
			String taxRegNumberFieldValue = fields.get(taxRegNumberFieldName);
			if (!StringUtil.isNullObject(taxRegNumberFieldValue)){
				taxRegNumberFieldValue =taxRegNumberFieldValue.trim();
			}
			// A row is dropped if its year lies outside startYear..endYear. In a boundary year,
			// its month is compared with startMonth or endMonth, or, when the flag holds, the
			// form's quarter with the quarters of those months. For example, with 15 April to 30
			// June 2020, a row for month 3 of 2020 is dropped. With 1 April to 30 June 2020, only
			// rows of the second quarter of 2020 pass the period check. The tax number must also
			// be blank in the filter or equal to the trimmed row value.
			if (!(year <= startYear && (year!=startYear|| (quartalAmountsFlag ? quartal < (startMonth + 2) / 3 : month < startMonth))) &&
			     !(year >= endYear && (year!= endYear|| (quartalAmountsFlag ? quartal > endMonth / 3 : month > endMonth)))&&
			     (StringUtil.isEmptyStringTrim(taxRegistryNumber) || taxRegistryNumber.equals(taxRegNumberFieldValue))){			
				
				F024FormDataAmount f024FormDataAmount = createF024FormDataAmount(fields);
				if (!f024FormDataAmount.isEmpty()) retVal.add(f024FormDataAmount);
			}
		}		
		
		return retVal;
	}
	
	/**
	 * Takes the first value returned and ignores any others. Returns 0 when none is found.
	 */
	private Long getFieldValueFromSheet(EntityManager em, Long fnoId, FnoFieldCode fieldCode){
		Long result = 0L;
		List<NameData> list = getFieldsFromSheet(em, fnoId, Arrays.asList(fieldCode.getFnoCode()), fieldCode.getSheetName());
		if (list.size() > 0) 
			result = getLongValue(list.get(0).getData());
		return result;
	}



}
