/*
 * Treats one FNO as a single record: all mapped fields are read from anywhere in the form and
 * folded into one amount.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

import com.epam.sono.business.entity.f024.F024FormDataAmount;
import com.epam.sono.business.entity.reference.FnoFieldCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public class SimpleExtractor extends ABaseDataExtractor {

	public SimpleExtractor(Map<String, FnoFieldCode> fieldsCodes) {
		this.fieldsCodes = fieldsCodes;
	}

	@Override
	public List<F024FormDataAmount> getFormDatas(EntityManager em, Long fnoId,
			Date startDate, Date endDate, String taxRegistryNumber) {
	
		// The dates and the tax number filter are not used here. If no field has a non-empty value
		// the result is an empty list; otherwise it is a list with exactly one amount.
		Map<String, String> fieldsValues = getFieldsValues(em,fnoId, new ArrayList<String>(fieldsCodes.keySet()));
		if (fieldsValues.isEmpty()) return Collections.emptyList();
		F024FormDataAmount formData = this.createF024FormDataAmount(fieldsValues);		
		List<F024FormDataAmount> retVal = new ArrayList<F024FormDataAmount>();
		retVal.add(formData);
		
		return retVal;
	}
	
}
