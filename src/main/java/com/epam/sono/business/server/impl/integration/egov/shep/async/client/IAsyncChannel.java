/*
 * Declares the JAX-WS port for one operation of the asynchronous channel. A client proxy made from
 * this interface wraps the request in a sendMessage element and unwraps the result from
 * sendMessageResponse. It uses the wrapper beans named in the annotations.
 */
package com.epam.sono.business.server.impl.integration.egov.shep.async.client;

import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncSendMessageRequest;
import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncSendMessageResponse;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Port of the government bus asynchronous channel (document/literal wrapped).
 */
@WebService(name = "IAsyncChannel", targetNamespace = "http://bip.bee.kz/AsyncChannel/v10/Interfaces")
public interface IAsyncChannel {

    /**
     * The empty targetNamespace on the request parameter and result makes those child elements
     * unqualified inside their namespaced wrapper. Changing it would break matching with the
     * channel's schema.
     */
    @WebMethod
    @WebResult(name = "response", targetNamespace = "")
    @RequestWrapper(localName = "sendMessage", targetNamespace = "http://bip.bee.kz/AsyncChannel/v10/Types", className = "com.epam.sono.business.server.impl.integration.egov.shep.async.client.SendMessage")
    @ResponseWrapper(localName = "sendMessageResponse", targetNamespace = "http://bip.bee.kz/AsyncChannel/v10/Types", className = "com.epam.sono.business.server.impl.integration.egov.shep.async.client.SendMessageResponse")
    AsyncSendMessageResponse sendMessage(@WebParam(name = "request", targetNamespace = "") AsyncSendMessageRequest request);
}
