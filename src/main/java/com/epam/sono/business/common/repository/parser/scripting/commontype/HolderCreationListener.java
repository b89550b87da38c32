package com.epam.sono.business.common.repository.parser.scripting.commontype;

/**
 * Callback that receives a data model element together with its DataValueHolder.
 */
public interface HolderCreationListener {
	public void listenHandlerCreation(Object dataModelElement, DataValueHolder holder);
}
