/*
 * Builds one amount per table row of an FNO, keeping rows whose tax registration number matches
 * the filter and whose amount is not empty. The date range is not used.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

import com.epam.sono.business.entity.f024.F024FormDataAmount;
import com.epam.sono.business.entity.reference.FnoFieldCode;
import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public class TableRowExtractor  extends ABaseDataExtractor {

	public TableRowExtractor(Map<String, FnoFieldCode> fieldsCodes) {
		this.fieldsCodes = fieldsCodes;
	}

	@Override
	public List<F024FormDataAmount> getFormDatas(EntityManager em, Long fnoId,
			Date startDate, Date endDate, String taxRegistryNumber) {
		
		List<Map<String, String>> valuesFromLines = getFieldsFromLines(em,fnoId, new ArrayList<String>(fieldsCodes.keySet()));
		List<F024FormDataAmount> retVal = new ArrayList<F024FormDataAmount>();
		
		for (Map<String, String> line : valuesFromLines){
			
			Boolean addRow = true;
			// Only the first field in the row that is mapped to the tax number is checked, and
			// then the loop stops. A row with no such field passes, and a blank filter lets every
			// row pass.
			for (Map.Entry<String, String> entry : line.entrySet()) {	
				FnoFieldCode fieldCode = fieldsCodes.get(entry.getKey());
				String formTaxRegNumber = "";
				if (fieldCode.getFieldName().equals(FIELD_TAX_REG_NUMBER)){ 					
					formTaxRegNumber = line.get(fieldCode.getFnoCode());
					// The match is exact, with no trimming: a filter of 123 against a row value of
					// 123 followed by a space drops the row.
					if (!StringUtil.isEmptyStringTrim(taxRegistryNumber) && !taxRegistryNumber.equals(formTaxRegNumber)) {
						addRow = false;
					}
					break;
				}
			}
			if (addRow) {
				F024FormDataAmount f024FormDataAmount = createF024FormDataAmount(line);
				if (!f024FormDataAmount.isEmpty()) retVal.add(f024FormDataAmount);
			}
		}		
		return retVal;
	}

}
