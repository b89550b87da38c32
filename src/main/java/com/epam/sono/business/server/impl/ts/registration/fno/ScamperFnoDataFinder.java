package com.epam.sono.business.server.impl.ts.registration.fno;

import com.epam.sono.business.entity.fnodata.FieldData;

import java.util.Collection;

/**
 * 
 * This class is implementatin of interface {@link FnoDataFinder}
 * It searches data in document according xml-supported structure of datafile
 *
 */
public class ScamperFnoDataFinder implements FnoDataFinder{
	
	/**
	 * The first field whose name matches wins, and later duplicates are ignored. A missing field
	 * and a field without data give the same result. A null fieldName throws.
	 */
	@Override
	public String findDataValue(Collection<FieldData> fieldsData, String fieldName, boolean canReturnNull) {
		for(FieldData fieldData : fieldsData){
			if(fieldName.equals(fieldData.getName())){
				String data = fieldData.getData();
				if(data != null){
					return fieldData.getData();
				} else {
					return canReturnNull ? null : "";
				}
			}
		}
		return canReturnNull ? null : "";
	}

}
