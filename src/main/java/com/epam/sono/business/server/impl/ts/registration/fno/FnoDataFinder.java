package com.epam.sono.business.server.impl.ts.registration.fno;

import com.epam.sono.business.entity.fnodata.FieldData;

import java.util.Collection;

/**
 * This interface represents component which can find necessary data in xml document that 
 * comes from FNO 
 *
 */
public interface FnoDataFinder {
	
	/**Finds data by given field name among given list of fieldsData
	 * @param fieldsData list of data of field
	 * @param fieldName name of field to search data of which we need to find 
	 * @param canReturnNull - if method has successfully founded field in document, but it had no value
	 * if canReturnNull is true, method must return null, otherwise it must return empty string  
	 * @return value of the field
	 */
	String findDataValue(Collection<FieldData> fieldsData, String fieldName, boolean canReturnNull);

}
