/*
 * Picks one data extractor for a form from its field code map. The entry whose field name is the
 * calculation method holds, in its FNO code, the name of the extraction strategy: simple fields,
 * table rows, or table rows with a period.
 */
package com.epam.sono.business.server.impl.fno.handler.f024;

import com.epam.sono.business.entity.reference.FnoFieldCode;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.SimpleExtractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.TableRowExtractor;
import com.epam.sono.business.server.impl.fno.handler.f024.dataextractors.TableRowExtractorWithPeriod;

import java.util.Map;

/**
 * Фабрика для создания объекта IDBDataExtractor
 */
public class DBExtractorFactory {
	
	/**
	 * 
	 * @param fieldsCodes коды полей ФНО
	 * @return IDBDataExtractor object
	 */
	public static IDBDataExtractor createExtractor(Map<String, FnoFieldCode> fieldsCodes){
		// Entries with an unrecognized method name are skipped and the scan goes on. The first
		// recognized one wins, and if there is none the method returns null.
		for (Map.Entry<String, FnoFieldCode> entry : fieldsCodes.entrySet()){
			FnoFieldCode fieldCode = entry.getValue();			
			if (fieldCode.getFieldName().equals(IDBDataExtractor.CALCULATION_METHOD)){
				if (fieldCode.getFnoCode().equals("simple_fields")){
					return new SimpleExtractor(fieldsCodes);
				} else if (fieldCode.getFnoCode().equals("table_row")){
					return new TableRowExtractor(fieldsCodes);
				} else if (fieldCode.getFnoCode().equals("table_row_and_period")){
					return new TableRowExtractorWithPeriod(fieldsCodes);
				}
			}
		}
		return null;
	}
}
