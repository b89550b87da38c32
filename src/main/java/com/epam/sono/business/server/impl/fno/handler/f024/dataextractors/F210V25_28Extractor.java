/*
 * Builds F024FormDataAmount records from the rows getFieldsFromLines returns for fnoId, reading
 * four columns per row. H is the income code, M the income amount, V the tax amount and F the tax
 * registry number. A row contributes a record only if it passes the registry-number filter and the
 * record is not empty.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

import com.epam.sono.business.entity.f024.F024FormDataAmount;
import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * Class to extract F024Data from F210 forms in version 25-28
 */
public class F210V25_28Extractor extends ABaseDataExtractor{

	private final String field_210_01_h = "field_210_01_H";
	private final String field_210_01_m = "field_210_01_M";
	private final String field_210_01_v = "field_210_01_V";
	private final String field_210_01_f = "field_210_01_F";
	
	public List<F024FormDataAmount> getFormDatas(EntityManager em, Long fnoId, Date startDate, Date endDate, String taxRegistryNumber) {
		List<String> fieldNames = new ArrayList<>();
		fieldNames.add(field_210_01_h);
		fieldNames.add(field_210_01_m);
		fieldNames.add(field_210_01_v);
		fieldNames.add(field_210_01_f);
		
		List<Map<String, String>>fieldsFromLines = getFieldsFromLines(em, fnoId, fieldNames);
		List<F024FormDataAmount> retVal = new ArrayList<>();
		for (Map<String, String> fields: fieldsFromLines){
			String formTaxRegNumber = fields.get(field_210_01_f);
			// If isEmptyStringTrim reports the requested number empty, all rows pass. Otherwise
			// only an exact match on F passes, so a row lacking F is left out.
			if (StringUtil.isEmptyStringTrim(taxRegistryNumber) || taxRegistryNumber.equals(formTaxRegNumber)){
				F024FormDataAmount f024FormDataAmount = new F024FormDataAmount();
				f024FormDataAmount.setIncomeCode(fields.get(field_210_01_h));
				f024FormDataAmount.setIncomeAmount(getLongValue(fields.get(field_210_01_m)));
				f024FormDataAmount.setTaxAmount(getLongValue(fields.get(field_210_01_v)));
				f024FormDataAmount.setTaxRegNumber(formTaxRegNumber);
				// Because empty records are left out, the list can be shorter than the row count.
				// It is empty, never null, when no record survives.
				if (!f024FormDataAmount.isEmpty())
		      retVal.add(f024FormDataAmount);
			}
		}
		return retVal;
	}

}
