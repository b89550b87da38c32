package com.epam.sono.business.server.impl.ts.references.persistence;

import com.epam.soto.business.entity.references.enums.SotoReferenceType;

/**
 * Interface for calling stored functions related with system references.
 * 
 * <p>This interface provides a method that deletes all references
 * from a particular temp table and a method that initialises the merge
 * operation between new and old references.
 *
 * @param <I> input parameter type for method <code>prepareForExecute</code>
 */
public interface SotoReferenceStoredFunctionExecutor<I> {

	/**
	 * Put all necessary initialization stuff to perform the stored procedure
	 * execution. 
	 * @param preparedObject object that is necessary for the stored function
	 * execution.
	 */
	void prepareForExecute(I preparedObject);
	
	/**
	 * Delete all data from temporary table related with reference table represented
	 * by referenceType.
	 * @param referenceType
	 * @return <code>true</code> in case of successful executing, <code>false</code>
	 * otherwise
	 */
	boolean clearTempReferenceTable(SotoReferenceType referenceType);
	
	/**
	 * Initiates merge operation between new and old data in reference table represented
	 * by <code>referenceType</code>.
	 * @param referenceType
	 * @param login
	 * @return <code>true</code> in case of successful executing, <code>false</code>
	 * otherwise
	 */
	boolean mergeNewReferences(SotoReferenceType referenceType, String login);
}
