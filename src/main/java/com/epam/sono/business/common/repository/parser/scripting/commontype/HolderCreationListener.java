package com.epam.sono.business.common.repository.parser.scripting.commontype;

/**
 * Callback that receives a handler together with a DataValueHolder.
 */
public interface HolderCreationListener {
	public void listenHandlerCreation(Object handler, DataValueHolder holder);
}
