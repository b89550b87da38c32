package com.epam.sono.business.common.repository.parser.scripting.commontype;

/**
 * Determines context, where script can be  executed.
 * Responsible for fetching values from FNO module, correct
 * scope resolution.
 * 
 */
public interface Context {
	
	public void assumeResult(Object result);
	
	/**
	 * Register and unregister listeners with the same instance via removeResultListener.
	 */
	void addResultListener(ResultListener listener);
	
	public void removeResultListener(ResultListener listener);
}
