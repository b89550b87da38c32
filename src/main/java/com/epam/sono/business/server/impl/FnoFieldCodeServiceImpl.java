/*
 * Looks up FNO codes for form fields using the named query "getFnoCodes", filtered by version,
 * form name and a list of field names. It then shapes the rows into maps. getFnoCodes keys the map
 * by field name, getFnoCodesMultiple keys it by FNO code, and getFnoCode is a one-field shortcut
 * through getFnoCodes.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.reference.FnoFieldCode;
import com.epam.sono.business.server.api.FnoFieldCodeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class FnoFieldCodeServiceImpl extends AbstractPersistingService implements FnoFieldCodeService{
	
	@Override
	public Map<String, String> getFnoCodes(String version, String formName,String ... fieldNames) {
		List<FnoFieldCode> fnoFieldCode  = executeQuery(version, formName,fieldNames);
		Map<String, String> fieldMap = new HashMap<String, String>();		
		for (FnoFieldCode fieldsValue: fnoFieldCode) {
			// If several rows share a field name, the last one returned overwrites the others.
			fieldMap.put(fieldsValue.getFieldName(),fieldsValue.getFnoCode());
		}		
		return fieldMap;
	}
	
	@Override
	public String getFnoCode(String version, String formName,String fieldName) {
		Map<String,String> fieldCode = getFnoCodes( version,  formName, fieldName);
		// Returns null when no row matches the field.
		return fieldCode.get(fieldName);

	}
	
	
	/**
	 * Returns map from fno code to FnoFieldCode.
	 */
	@Override
	public Map<String, FnoFieldCode> getFnoCodesMultiple(String version, String formName,String ... fieldNames) {
		
		List<FnoFieldCode> fnoFieldCode  = executeQuery(version, formName,fieldNames);
		Map<String, FnoFieldCode> fieldMap = new HashMap<String, FnoFieldCode>();		
		for (FnoFieldCode fieldsValue: fnoFieldCode) {
			// Keyed by FNO code, so fields that share a code collapse to the last row returned for
			// it.
			fieldMap.put(fieldsValue.getFnoCode(),fieldsValue);
		}		
		return fieldMap;
	}

	private List<FnoFieldCode> executeQuery(String version, String formName,String[] fieldNames) {
		List<FnoFieldCode> fnoFieldCode;
		Query query = getEntityManager().createNamedQuery("getFnoCodes");
		query.setParameter("version", version);
		query.setParameter("formName", formName);
		// The varargs array is copied into a list to bind the collection-valued "listField"
		// parameter.
		List<String> listFields = new ArrayList<>();
		listFields.addAll( Arrays.asList(fieldNames));
		query.setParameter("listField", listFields);
		fnoFieldCode = query.getResultList();
		return fnoFieldCode;
	}


}
