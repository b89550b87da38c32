package com.epam.sono.business.common.repository.parser.scripting.commontype;

import java.util.Stack;

/**
 * <p>
 * This interface must be implemented by factories. To get any data holders
 * instance (or instances) according to known layout.
 * 
 * @see DataValueHolder.
 */
public interface ValueHolderFactory {
	/**
	 * Be aware: sometimes a null value can be returned. The concrete factory is
	 * obliged to check candidate type and return a null in case it can't be
	 * used.
	 * 
	 * @param dataElement
	 *            . The data element according to which a holder must be built.
	 *            It is usually a field data or some class-wrapper above it.
	 * @return . NULL if a holder can't be built.
	 */
	DataValueHolder createHolder(Stack dataElement);
}
