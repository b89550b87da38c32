/*
 * Checked exception that carries either the list of dependency pairs or the list of fields forming
 * a cycle, depending on which constructor built it. The other list stays null, so callers must
 * check getList and getCycle for null.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;

import java.util.List;

public class CycleDependenceException extends Exception {
	
	private static final long serialVersionUID = 1L;
	
	private List<FieldsAuthocalculationOrder.Pair> dependencies = null;
	private List<FieldData> cycle = null;
	private String message = null;
		
	public CycleDependenceException(String message,List<com.epam.sono.business.common.repository.parser.scripting.commontype.FieldsAuthocalculationOrder.Pair> dependencies) {
		this.message = message;
		this.dependencies = dependencies;
	}
	public CycleDependenceException(List<FieldData> cycle,String message) {
		this.message = message;
		this.cycle = cycle;
	}
	
	/**
	 * Returns the stored text, since neither constructor passes the message to the Exception
	 * superclass.
	 */
	@Override
	public String getMessage()
	{
		return message;
	}	
	
	public List<FieldsAuthocalculationOrder.Pair> getList()
	{
		return dependencies;
	}
	
	public List<FieldData> getCycle()
	{
		return cycle;
	}
}
