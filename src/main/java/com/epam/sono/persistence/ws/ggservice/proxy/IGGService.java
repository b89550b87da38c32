/*
 * Describes a SOAP service contract with four operations (Request, Poll, Delete and Data_Request)
 * from which a JAX-WS runtime can build a client proxy or an endpoint. Every operation takes the
 * same four parts: sender details, message details, keys and a body. The runtime packs these into
 * an operation-specific wrapper element such as Request or Poll and sends them in document-wrapped
 * style. Each reply arrives inside a matching Response wrapper, and its single result element is
 * unwrapped into the method's return value. All elements share one namespace, which the
 * package-level schema annotation also sets as the default.
 */
package com.epam.sono.persistence.ws.ggservice.proxy;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The targetNamespace and name together form the port type's qualified name, and they must agree
 * with the service's WSDL for the runtime to bind this interface to it.
 */
@WebService(targetNamespace = "http://www.epam.com/esb", name = "IGGService")
public interface IGGService {

    /**
     * The action value is sent as the SOAPAction header. The wrapper localNames and WebParam names
     * must match the element names in the Request and RequestResponse beans, including the
     * lowercase body, because arguments are copied into those fields by name.
     */
    @WebMethod(operationName = "Request", action = "http://www.epam.com/esb/IGGService/Request")
    @RequestWrapper(localName = "Request", targetNamespace = "http://www.epam.com/esb", className = "com.epam.sono.persistence.ws.ggservice.proxy.Request")
    @ResponseWrapper(localName = "RequestResponse", targetNamespace = "http://www.epam.com/esb", className = "com.epam.sono.persistence.ws.ggservice.proxy.RequestResponse")
    @WebResult(name = "RequestResult", targetNamespace = "http://www.epam.com/esb")
    public GGRequestResult request(
        @WebParam(name = "SenderDetails", targetNamespace = "http://www.epam.com/esb")
        GGSenderDetails senderDetails,
        @WebParam(name = "MessageDetails", targetNamespace = "http://www.epam.com/esb")
        GGMessageDetails messageDetails,
        @WebParam(name = "Keys", targetNamespace = "http://www.epam.com/esb")
        ArrayOfGGKey keys,
        @WebParam(name = "body", targetNamespace = "http://www.epam.com/esb")
        GGBody body
    );

    /**
     * Same four-part shape as request, but marshalled through the Poll and PollResponse beans and
     * answered with a PollResult element.
     */
    @WebMethod(operationName = "Poll", action = "http://www.epam.com/esb/IGGService/Poll")
    @RequestWrapper(localName = "Poll", targetNamespace = "http://www.epam.com/esb", className = "com.epam.sono.persistence.ws.ggservice.proxy.Poll")
    @ResponseWrapper(localName = "PollResponse", targetNamespace = "http://www.epam.com/esb", className = "com.epam.sono.persistence.ws.ggservice.proxy.PollResponse")
    @WebResult(name = "PollResult", targetNamespace = "http://www.epam.com/esb")
    public GGPollResult poll(
        @WebParam(name = "SenderDetails", targetNamespace = "http://www.epam.com/esb")
        GGSenderDetails senderDetails,
        @WebParam(name = "MessageDetails", targetNamespace = "http://www.epam.com/esb")
        GGMessageDetails messageDetails,
        @WebParam(name = "Keys", targetNamespace = "http://www.epam.com/esb")
        ArrayOfGGKey keys,
        @WebParam(name = "body", targetNamespace = "http://www.epam.com/esb")
        GGBody body
    );

    /**
     * Follows the same pattern, with its own wrapper classes and SOAPAction value.
     */
    @WebMethod(operationName = "Delete", action = "http://www.epam.com/esb/IGGService/Delete")
    @RequestWrapper(localName = "Delete", targetNamespace = "http://www.epam.com/esb", className = "com.epam.sono.persistence.ws.ggservice.proxy.Delete")
    @ResponseWrapper(localName = "DeleteResponse", targetNamespace = "http://www.epam.com/esb", className = "com.epam.sono.persistence.ws.ggservice.proxy.DeleteResponse")
    @WebResult(name = "DeleteResult", targetNamespace = "http://www.epam.com/esb")
    public GGDeleteResult delete(
        @WebParam(name = "SenderDetails", targetNamespace = "http://www.epam.com/esb")
        GGSenderDetails senderDetails,
        @WebParam(name = "MessageDetails", targetNamespace = "http://www.epam.com/esb")
        GGMessageDetails messageDetails,
        @WebParam(name = "Keys", targetNamespace = "http://www.epam.com/esb")
        ArrayOfGGKey keys,
        @WebParam(name = "body", targetNamespace = "http://www.epam.com/esb")
        GGBody body
    );

    /**
     * The wire name Data_Request keeps its underscore while the wrapper class is DataRequest, so
     * localName and className must change together.
     */
    @WebMethod(operationName = "Data_Request", action = "http://www.epam.com/esb/IGGService/Data_Request")
    @RequestWrapper(localName = "Data_Request", targetNamespace = "http://www.epam.com/esb", className = "com.epam.sono.persistence.ws.ggservice.proxy.DataRequest")
    @ResponseWrapper(localName = "Data_RequestResponse", targetNamespace = "http://www.epam.com/esb", className = "com.epam.sono.persistence.ws.ggservice.proxy.DataRequestResponse")
    @WebResult(name = "Data_RequestResult", targetNamespace = "http://www.epam.com/esb")
    public GGDataRequestResult dataRequest(
        @WebParam(name = "SenderDetails", targetNamespace = "http://www.epam.com/esb")
        GGSenderDetails senderDetails,
        @WebParam(name = "MessageDetails", targetNamespace = "http://www.epam.com/esb")
        GGMessageDetails messageDetails,
        @WebParam(name = "Keys", targetNamespace = "http://www.epam.com/esb")
        ArrayOfGGKey keys,
        @WebParam(name = "body", targetNamespace = "http://www.epam.com/esb")
        GGBody body
    );
}
