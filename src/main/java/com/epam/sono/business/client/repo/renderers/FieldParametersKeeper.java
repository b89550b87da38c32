/*
 * Maps each Field to its FieldParameters so renderers can look up the value for a field. Lookups
 * depend on the Field class's equals and hashCode, because the map is a HashMap.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.entity.fnodom.fields.Field;

import java.util.HashMap;
import java.util.Map;

public class FieldParametersKeeper {
	
	Map<Field, FieldParameters> fieldParametersMap = new HashMap<Field, FieldParameters>(); 
	
	public void addFieldParameters(Field field, FieldParameters fieldParameters){
		this.fieldParametersMap.put(field, fieldParameters);
	}
	
	/**
	 * The field must have been added first; otherwise the lookup yields null and calling getValue
	 * on it throws NullPointerException.
	 */
	String getFieldValue(Field field){
		return this.fieldParametersMap.get(field).getValue();
	}

	public FieldParameters getFieldParameters(Field field) {
		return this.fieldParametersMap.get(field);
	}
}
