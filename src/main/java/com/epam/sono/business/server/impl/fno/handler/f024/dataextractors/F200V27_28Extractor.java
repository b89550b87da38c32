/*
 * Turns the rows that getFieldsFromLines reads for fnoId into F024FormDataAmount records. In each
 * row, column F is the tax registry number, H the income code, M the income amount and V the tax
 * amount. A row becomes a record only if it passes the registry-number filter and the built record
 * is not empty.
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
 * Class to extract F024Data from F200 forms in versions 27-28
 */
public class F200V27_28Extractor extends ABaseDataExtractor{

	private final String field_200_02_h = "field_200_02_H";
	private final String field_200_02_m = "field_200_02_M";
	private final String field_200_02_v = "field_200_02_V";
	private final String field_200_02_f = "field_200_02_F";
	
	public List<F024FormDataAmount> getFormDatas(EntityManager em, Long fnoId, Date startDate, Date endDate, String taxRegistryNumber) {
		List<String> fieldNames = new ArrayList<>();
		fieldNames.add(field_200_02_f);
		fieldNames.add(field_200_02_h);
		fieldNames.add(field_200_02_m);
		fieldNames.add(field_200_02_v);
		
		List<Map<String, String>>fieldsFromLines = getFieldsFromLines(em, fnoId, fieldNames);
		List<F024FormDataAmount> retVal = new ArrayList<>();
		for (Map<String, String> fields: fieldsFromLines){
			String formTaxRegNumber = fields.get(field_200_02_f);
			// If isEmptyStringTrim judges the requested number empty, every row passes. Otherwise
			// F must equal it exactly, so a row that has no F value never passes.
			if (StringUtil.isEmptyStringTrim(taxRegistryNumber) || taxRegistryNumber.equals(formTaxRegNumber)){
				F024FormDataAmount f024FormDataAmount = new F024FormDataAmount();
				f024FormDataAmount.setIncomeCode(fields.get(field_200_02_h));
				f024FormDataAmount.setIncomeAmount(getLongValue(fields.get(field_200_02_m)));
				f024FormDataAmount.setTaxAmount(getLongValue(fields.get(field_200_02_v)));
				f024FormDataAmount.setTaxRegNumber(formTaxRegNumber);
				// Records reported empty are dropped, so the list can be shorter than the rows
				// read. When no row qualifies, the list is empty rather than null.
				if (!f024FormDataAmount.isEmpty())
		      retVal.add(f024FormDataAmount);
			}
		}
		return retVal;
	}

}
