/*
 * Declares the SOAP operations that a JAX-WS client proxy exposes, and binds each to the request
 * and response wrapper classes of this package. Three directory lookups take a request object and
 * return AlcType, OilType or TobaccoType, and getSnRefTypes takes a plain int and returns SnTypes.
 * All four of these declare Exception_Exception, and their result types extend
 * AbstractServiceResponse, which carries exceptionInfo, exceptionKey and stackTrace. The three
 * void operations (snNotification, fnoStatus, eGovData) declare no checked exception. Where their
 * response wrappers are shown (FnoStatusResponse, EGovDataResponse), those wrappers have no
 * fields, so a call still waits for an empty reply. Callers obtain an implementation through
 * KnpSonoService_Service.getKnpSonoServicePort.
 */
package com.epam.sono.business.server.util.ws.knp;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The namespace here must stay equal to the one in the port QName in KnpSonoService_Service and in
 * every RequestWrapper and ResponseWrapper below, or the proxy and the wrapper elements no longer
 * line up with the service. Parameters and results use an empty targetNamespace, so their child
 * elements are written unqualified inside the qualified wrapper elements.
 */
@WebService(name = "KnpSonoService", targetNamespace = "http://service.web.sono.epam.com/")
@XmlSeeAlso({
    // XmlSeeAlso puts ObjectFactory into the JAXB context that is built for this interface, so the
    // types it registers can be marshalled even where no method signature names them directly.
    ObjectFactory.class
})
public interface KnpSonoService {


    /**
     *
     * @param request
     * @return
     *     returns com.epam.sono.business.server.util.ws.knp.AlcType
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "", name = "alcoholDirectoryResponse")
    @RequestWrapper(localName = "alcoholDirectoryById", targetNamespace = "http://service.web.sono.epam.com/", className = "com.epam.sono.business.server.util.ws.knp.AlcoholDirectoryById")
    @ResponseWrapper(localName = "alcoholDirectoryByIdResponse", targetNamespace = "http://service.web.sono.epam.com/", className = "com.epam.sono.business.server.util.ws.knp.AlcoholDirectoryByIdResponse")
    public AlcType alcoholDirectoryById(
        @WebParam(name = "request", targetNamespace = "")
        AlcoholDirectoryRequest request)
        throws Exception_Exception
    ;

    /**
     *
     * @param request
     * @return
     *     returns com.epam.sono.business.server.util.ws.knp.OilType
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "", name = "oilDirectoryResponse")
    @RequestWrapper(localName = "oilDirectoryById", targetNamespace = "http://service.web.sono.epam.com/", className = "com.epam.sono.business.server.util.ws.knp.OilDirectoryById")
    @ResponseWrapper(localName = "oilDirectoryByIdResponse", targetNamespace = "http://service.web.sono.epam.com/", className = "com.epam.sono.business.server.util.ws.knp.OilDirectoryByIdResponse")
    public OilType oilDirectoryById(
        @WebParam(name = "request", targetNamespace = "")
        OilDirectoryRequest request)
        throws Exception_Exception
    ;

    /**
     *
     * @param request
     * @return
     *     returns com.epam.sono.business.server.util.ws.knp.TobaccoType
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "", name = "tobaccoDirectoryResponse")
    @RequestWrapper(localName = "tobaccoDirectoryById", targetNamespace = "http://service.web.sono.epam.com/", className = "com.epam.sono.business.server.util.ws.knp.TobaccoDirectoryById")
    @ResponseWrapper(localName = "tobaccoDirectoryByIdResponse", targetNamespace = "http://service.web.sono.epam.com/", className = "com.epam.sono.business.server.util.ws.knp.TobaccoDirectoryByIdResponse")
    public TobaccoType tobaccoDirectoryById(
        @WebParam(name = "request", targetNamespace = "")
        TobaccoDirectoryRequest request)
        throws Exception_Exception
    ;

    /**
     *
     * @param request
     * @return
     *     returns com.epam.sono.business.server.util.ws.knp.SnTypes
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "", name = "snTypeResponse")
    @RequestWrapper(localName = "getSnRefTypes", targetNamespace = "http://service.web.sono.epam.com/", className = "com.epam.sono.business.server.util.ws.knp.GetSnRefTypes")
    @ResponseWrapper(localName = "getSnRefTypesResponse", targetNamespace = "http://service.web.sono.epam.com/", className = "com.epam.sono.business.server.util.ws.knp.GetSnRefTypesResponse")
    public SnTypes getSnRefTypes(
        @WebParam(name = "request", targetNamespace = "")
        int request)
        throws Exception_Exception
    ;

    /**
     *
     * @param notification
     */
    @WebMethod
    @RequestWrapper(localName = "snNotification", targetNamespace = "http://service.web.sono.epam.com/", className = "com.epam.sono.business.server.util.ws.knp.SnNotification")
    @ResponseWrapper(localName = "snNotificationResponse", targetNamespace = "http://service.web.sono.epam.com/", className = "com.epam.sono.business.server.util.ws.knp.SnNotificationResponse")
    public void snNotification(
        @WebParam(name = "notification", targetNamespace = "")
        SnStatusRequest notification);

    /**
     *
     * @param status
     */
    @WebMethod
    @RequestWrapper(localName = "fnoStatus", targetNamespace = "http://service.web.sono.epam.com/", className = "com.epam.sono.business.server.util.ws.knp.FnoStatus")
    @ResponseWrapper(localName = "fnoStatusResponse", targetNamespace = "http://service.web.sono.epam.com/", className = "com.epam.sono.business.server.util.ws.knp.FnoStatusResponse")
    public void fnoStatus(
        @WebParam(name = "status", targetNamespace = "")
        FnoStatusRequest status);

    /**
     *
     * @param request
     */
    @WebMethod
    @RequestWrapper(localName = "eGovData", targetNamespace = "http://service.web.sono.epam.com/", className = "com.epam.sono.business.server.util.ws.knp.EGovData")
    @ResponseWrapper(localName = "eGovDataResponse", targetNamespace = "http://service.web.sono.epam.com/", className = "com.epam.sono.business.server.util.ws.knp.EGovDataResponse")
    public void eGovData(
        @WebParam(name = "request", targetNamespace = "")
        EgovRequest request);

}
