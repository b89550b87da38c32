/*
 * Resolves execution contexts by id or by object, with a replaceable factory building new ones.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

public interface ExecutionContextProvider {
	Context getContext(String id);
	Context getContext(Object object);
	void setFactory(ExecutionContextFactory factory);
}
