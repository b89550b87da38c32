/*
 * Runs two database functions for one reference type through native JPA queries: one clears that
 * type's temporary table, the other merges new rows and records a login. Both go through
 * callFunction, which binds the type's integer code and reads one numeric result. The
 * EntityManager comes from the constructor or from prepareForExecute, and it must be set before
 * either call.
 */
package com.epam.sono.business.server.impl.ts.references.persistence;

import com.epam.soto.business.entity.references.enums.SotoReferenceType;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Proxy class for calling oracle stored functions related with system references.
 */
public class JpaSotoReferenceStoredFunctionExecutor implements SotoReferenceStoredFunctionExecutor<EntityManager>{

	/**
	 * Integer codes sent as the functions' table argument; a type missing from this map binds
	 * null.
	 */
	private static final Map<SotoReferenceType, Integer> MERGE_FUNCTION_PARAMETER_MAP = 
		new HashMap<SotoReferenceType, Integer>();
	
	static{
		MERGE_FUNCTION_PARAMETER_MAP.put(SotoReferenceType.NGNI, 1);
		MERGE_FUNCTION_PARAMETER_MAP.put(SotoReferenceType.OKEI, 2);
		MERGE_FUNCTION_PARAMETER_MAP.put(SotoReferenceType.OKV, 3);
		MERGE_FUNCTION_PARAMETER_MAP.put(SotoReferenceType.OKSM, 4);
		MERGE_FUNCTION_PARAMETER_MAP.put(SotoReferenceType.SOUN, 5);
		MERGE_FUNCTION_PARAMETER_MAP.put(SotoReferenceType.SPPUNO, 6);
		MERGE_FUNCTION_PARAMETER_MAP.put(SotoReferenceType.TNVED, 7);
	}
	
	private static final byte MERGE_FUNCTION_ERROR_CODE = -1;
	
	private static final String LOGIN_PARAM = "login";
	
	
	private EntityManager entityManager;
	
	public JpaSotoReferenceStoredFunctionExecutor() {}
	
	public JpaSotoReferenceStoredFunctionExecutor(EntityManager entityManager) {
		this.entityManager = entityManager;
	}


	@Override
	public boolean clearTempReferenceTable(SotoReferenceType referenceType) {		
		return callFunction("SELECT f_clear_ref_temp_table(:table_param) FROM DUAL", 
				"table_param", referenceType, null);
	}


	@Override
	public boolean mergeNewReferences(SotoReferenceType referenceType, String login) {		
		return callFunction("SELECT f_merge_reference(:table_param, :login) FROM DUAL", 
				"table_param", referenceType, login);
	}

	@Override
	public void prepareForExecute(EntityManager entityManager) {
		// A manager already set, whether by the constructor or by an earlier call, is kept.
		if(this.entityManager == null) {
			this.entityManager = entityManager;
		}
	}

	private boolean callFunction(String queryValue, String paramName, SotoReferenceType referenceType, String login) {		
		Query query = entityManager.createNativeQuery(queryValue);
		query.setParameter(paramName, MERGE_FUNCTION_PARAMETER_MAP.get(referenceType));
		// Only the merge query has a :login placeholder, so the clear call passes null and skips
		// this bind.
		if(login!=null){
			query.setParameter(LOGIN_PARAM, login);
		}
		BigDecimal resultCode = (BigDecimal)query.getSingleResult();		
		// intValue truncates before the compare, so a result of -1 gives false, while 0 or 5 gives
		// true.
		return (resultCode.intValue() != MERGE_FUNCTION_ERROR_CODE)? true : false;		
	}
}
