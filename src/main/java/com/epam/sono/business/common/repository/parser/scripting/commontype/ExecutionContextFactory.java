/*
 * Creates a Context for a value; EntityDataContext passes either a FieldData or a Stack.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

public interface ExecutionContextFactory {
	Context createContext(Object value);
}
