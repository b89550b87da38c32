package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

import com.epam.sono.business.entity.f024.F024FormDataAmount;
import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * Class to extract F024Data from F210 forms in version 23
 */
public class F210V23Extractor extends ABaseDataExtractor{

	private final String field_210_02_i = "field_210_02_I";
	private final String field_210_02_j = "field_210_02_J";
	private final String field_210_02_r = "field_210_02_R";
	private final String field_210_02_g = "field_210_02_G";
	
	public List<F024FormDataAmount> getFormDatas(EntityManager em, Long fnoId, Date startDate, Date endDate, String taxRegistryNumber) {
		List<String> fieldNames = new ArrayList<>();
		fieldNames.add(field_210_02_i);
		fieldNames.add(field_210_02_j);
		fieldNames.add(field_210_02_r);
		fieldNames.add(field_210_02_g);
		
		List<Map<String, String>>fieldsFromLines = getFieldsFromLines(em, fnoId, fieldNames);
		List<F024FormDataAmount> retVal = new ArrayList<>();
		for (Map<String, String> fields: fieldsFromLines){
			String formTaxRegNumber = fields.get(field_210_02_g);
			// An empty requested number, as judged by isEmptyStringTrim, accepts every row.
			// Otherwise G must equal it exactly, so rows without G are excluded.
			if (StringUtil.isEmptyStringTrim(taxRegistryNumber) || taxRegistryNumber.equals(formTaxRegNumber)){
				F024FormDataAmount f024FormDataAmount = new F024FormDataAmount();
				f024FormDataAmount.setIncomeCode(fields.get(field_210_02_i));
				f024FormDataAmount.setIncomeAmount(getLongValue(fields.get(field_210_02_j)));
				f024FormDataAmount.setTaxAmount(getLongValue(fields.get(field_210_02_r)));
				f024FormDataAmount.setTaxRegNumber(formTaxRegNumber);
				// Skipping empty records can leave fewer results than rows. The method returns a
				// new list, never null, even when nothing qualifies.
				if (!f024FormDataAmount.isEmpty())
		      retVal.add(f024FormDataAmount);
			}
		}
		return retVal;
	}

}
