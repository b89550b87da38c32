package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

import com.epam.sono.business.entity.f024.F024FormDataAmount;
import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * Class to extract F024Data from F210 forms in version 24
 */
public class F210V24Extractor extends ABaseDataExtractor{

	private final String field_210_01_i = "field_210_01_I";
	private final String field_210_01_n = "field_210_01_N";
	private final String field_210_01_v = "field_210_01_V";
	private final String field_210_01_g = "field_210_01_G";
	
	public List<F024FormDataAmount> getFormDatas(EntityManager em, Long fnoId, Date startDate, Date endDate, String taxRegistryNumber) {
		List<String> fieldNames = new ArrayList<>();
		fieldNames.add(field_210_01_i);
		fieldNames.add(field_210_01_n);
		fieldNames.add(field_210_01_v);
		fieldNames.add(field_210_01_g);
		
		List<Map<String, String>>fieldsFromLines = getFieldsFromLines(em, fnoId, fieldNames);
		List<F024FormDataAmount> retVal = new ArrayList<>();
		for (Map<String, String> fields: fieldsFromLines){
			String formTaxRegNumber = fields.get(field_210_01_g);
			// When isEmptyStringTrim finds the requested number empty, no filtering happens.
			// Otherwise G must match it exactly, and a missing G never matches.
			if (StringUtil.isEmptyStringTrim(taxRegistryNumber) || taxRegistryNumber.equals(formTaxRegNumber)){
				F024FormDataAmount f024FormDataAmount = new F024FormDataAmount();
				f024FormDataAmount.setIncomeCode(fields.get(field_210_01_i));
				f024FormDataAmount.setIncomeAmount(getLongValue(fields.get(field_210_01_n)));
				f024FormDataAmount.setTaxAmount(getLongValue(fields.get(field_210_01_v)));
				f024FormDataAmount.setTaxRegNumber(formTaxRegNumber);
				// Empty records are discarded, so the result may hold fewer entries than there
				// were rows. It is an empty list, not null, when none remain.
				if (!f024FormDataAmount.isEmpty())
		      retVal.add(f024FormDataAmount);
			}
		}
		return retVal;
	}

}
