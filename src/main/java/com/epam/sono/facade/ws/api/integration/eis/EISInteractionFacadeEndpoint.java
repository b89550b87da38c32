/*
 * Publishes the information-system facade as a SOAP service: sendMessage is mapped to the
 * SendMessage operation, its payload arriving as a Root element and its reply returned as a
 * string.
 */
package com.epam.sono.facade.ws.api.integration.eis;

import com.epam.sono.business.util.exception.EISInteractionException;
import com.epam.sono.facade.api.integration.eis.EISInteractionFacade;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * Facade for interaction with information systems
 */
@WebService
public interface EISInteractionFacadeEndpoint
	extends EISInteractionFacade {
	@WebMethod(operationName = "SendMessage")
	String sendMessage(@WebParam(name = "Root") Object message)
		throws EISInteractionException;

	void processMessage(Object message);
}
