/*
 * Maps the XML elements of one service namespace to the Java message types in this package so that
 * a JAXBContext built from the package can read and write them. The no-argument create methods
 * return fresh, empty instances of each bound type for callers that assemble messages. Each
 * one-argument create method is marked with XmlElementDecl. It wraps a value in a JAXBElement that
 * carries the element name from one of the QName constants, so a type without its own root
 * annotation still gets a tag when marshalled. The class holds no state beyond those constants.
 */
package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * XmlRegistry tells JAXB to scan this class for XmlElementDecl methods when the package is bound.
 * Without it the element names declared below would be unknown while unmarshalling, and a document
 * whose root is, for example, fnoStatus could not be matched to FnoStatus.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Each QName pairs the shared namespace with one local name. It must match, by hand, the
     * namespace and name in the XmlElementDecl of the method that uses it, because the annotation
     * drives reading and the QName drives writing. Local names are case-sensitive: Exception
     * starts with a capital and the rest start lowercase.
     */
    private final static QName _SnTypeResponse_QNAME = new QName("http://service.web.sono.epam.com/", "snTypeResponse");
    private final static QName _AlcoholDirectoryByIdResponse_QNAME = new QName("http://service.web.sono.epam.com/", "alcoholDirectoryByIdResponse");
    private final static QName _OilDirectoryByIdResponse_QNAME = new QName("http://service.web.sono.epam.com/", "oilDirectoryByIdResponse");
    private final static QName _AlcoholDirectoryResponse_QNAME = new QName("http://service.web.sono.epam.com/", "alcoholDirectoryResponse");
    private final static QName _Exception_QNAME = new QName("http://service.web.sono.epam.com/", "Exception");
    private final static QName _AlcoholDirectoryRequest_QNAME = new QName("http://service.web.sono.epam.com/", "alcoholDirectoryRequest");
    private final static QName _SnNotificationResponse_QNAME = new QName("http://service.web.sono.epam.com/", "snNotificationResponse");
    private final static QName _SnNotification_QNAME = new QName("http://service.web.sono.epam.com/", "snNotification");
    private final static QName _GetSnRefTypes_QNAME = new QName("http://service.web.sono.epam.com/", "getSnRefTypes");
    private final static QName _OilDirectoryResponse_QNAME = new QName("http://service.web.sono.epam.com/", "oilDirectoryResponse");
    private final static QName _GetSnRefTypesResponse_QNAME = new QName("http://service.web.sono.epam.com/", "getSnRefTypesResponse");
    private final static QName _FnoStatusResponse_QNAME = new QName("http://service.web.sono.epam.com/", "fnoStatusResponse");
    private final static QName _OilDirectoryRequest_QNAME = new QName("http://service.web.sono.epam.com/", "oilDirectoryRequest");
    private final static QName _FnoStatus_QNAME = new QName("http://service.web.sono.epam.com/", "fnoStatus");
    private final static QName _OilDirectoryById_QNAME = new QName("http://service.web.sono.epam.com/", "oilDirectoryById");
    private final static QName _AlcoholDirectoryById_QNAME = new QName("http://service.web.sono.epam.com/", "alcoholDirectoryById");
    private final static QName _EGovData_QNAME = new QName("http://service.web.sono.epam.com/", "eGovData");
    private final static QName _EGovDataResponse_QNAME = new QName("http://service.web.sono.epam.com/", "eGovDataResponse");
    private final static QName _EgovRequest_QNAME = new QName("http://service.web.sono.epam.com/", "egovRequest");
    private final static QName _TobaccoDirectoryById_QNAME = new QName("http://service.web.sono.epam.com/", "tobaccoDirectoryById");
    private final static QName _TobaccoDirectoryByIdResponse_QNAME = new QName("http://service.web.sono.epam.com/", "tobaccoDirectoryByIdResponse");
    private final static QName _TobaccoDirectoryRequest_QNAME = new QName("http://service.web.sono.epam.com/", "tobaccoDirectoryRequest");
    private final static QName _TobaccoDirectoryResponse_QNAME = new QName("http://service.web.sono.epam.com/", "tobaccoDirectoryResponse");

    /**
     * These methods only call the constructor. For the types shown in this package, that means
     * null references, lazily created empty lists and zero primitives until the caller fills them
     * in.
     */
    public AlcoholDirectoryRequest createAlcoholDirectoryRequest() {
        return new AlcoholDirectoryRequest();
    }

    public OilDirectoryById createOilDirectoryById() {
        return new OilDirectoryById();
    }

    /**
     * SnStatusRequest, OilRefDirectory, SnType, AlcDirectory, FnoStatusRequest and
     * TobaccoRefDirectory get no element declaration in this registry. In the shown types they
     * appear nested, for example inside SnNotification, OilType and SnTypes, rather than as
     * document roots.
     */
    public SnStatusRequest createSnStatusRequest() {
        return new SnStatusRequest();
    }

    public GetSnRefTypesResponse createGetSnRefTypesResponse() {
        return new GetSnRefTypesResponse();
    }

    public OilRefDirectory createOilRefDirectory() {
        return new OilRefDirectory();
    }

    public SnNotification createSnNotification() {
        return new SnNotification();
    }

    public GetSnRefTypes createGetSnRefTypes() {
        return new GetSnRefTypes();
    }

    public AlcDirectory createAlcDirectory() {
        return new AlcDirectory();
    }

    public AlcoholDirectoryByIdResponse createAlcoholDirectoryByIdResponse() {
        return new AlcoholDirectoryByIdResponse();
    }

    public FnoStatusRequest createFnoStatusRequest() {
        return new FnoStatusRequest();
    }

    public OilDirectoryByIdResponse createOilDirectoryByIdResponse() {
        return new OilDirectoryByIdResponse();
    }

    public OilType createOilType() {
        return new OilType();
    }

    public SnTypes createSnTypes() {
        return new SnTypes();
    }

    /**
     * Exception here is whatever type the simple name resolves to in this package, and a class of
     * that name in the package takes precedence over java.lang.Exception.
     */
    public Exception createException() {
        return new Exception();
    }

    public SnNotificationResponse createSnNotificationResponse() {
        return new SnNotificationResponse();
    }

    public AlcoholDirectoryById createAlcoholDirectoryById() {
        return new AlcoholDirectoryById();
    }

    public FnoStatus createFnoStatus() {
        return new FnoStatus();
    }

    public SnType createSnType() {
        return new SnType();
    }

    public FnoStatusResponse createFnoStatusResponse() {
        return new FnoStatusResponse();
    }

    public OilDirectoryRequest createOilDirectoryRequest() {
        return new OilDirectoryRequest();
    }

    public AlcType createAlcType() {
        return new AlcType();
    }

    public EgovRequest createEgovRequest() {
        return new EgovRequest();
    }

    public EGovDataResponse createEGovDataResponse() {
        return new EGovDataResponse();
    }

    public EGovData createEGovData() {
        return new EGovData();
    }

    public TobaccoDirectoryById createTobaccoDirectoryById() {
        return new TobaccoDirectoryById();
    }

    public TobaccoDirectoryByIdResponse createTobaccoDirectoryByIdResponse() {
        return new TobaccoDirectoryByIdResponse();
    }

    public TobaccoDirectoryRequest createTobaccoDirectoryRequest() {
        return new TobaccoDirectoryRequest();
    }

    public TobaccoRefDirectory createTobaccoRefDirectory() {
        return new TobaccoRefDirectory();
    }

    public TobaccoType createTobaccoType() {
        return new TobaccoType();
    }

    /**
     * A null scope marks the element as global, so it may be a document root and is not limited to
     * being a child of one enclosing type. The declared class argument is the type JAXB uses when
     * it marshals the value.
     */
    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "snNotificationResponse")
    public JAXBElement<SnNotificationResponse> createSnNotificationResponse(SnNotificationResponse value) {
        return new JAXBElement<>(
                _SnNotificationResponse_QNAME, SnNotificationResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "alcoholDirectoryById")
    public JAXBElement<AlcoholDirectoryById> createAlcoholDirectoryById(AlcoholDirectoryById value) {
        return new JAXBElement<>(
                _AlcoholDirectoryById_QNAME, AlcoholDirectoryById.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "snNotification")
    public JAXBElement<SnNotification> createSnNotification(SnNotification value) {
        return new JAXBElement<>(
                _SnNotification_QNAME, SnNotification.class, null, value);
    }

    /**
     * The element name and the Java type differ here: snTypeResponse carries an SnTypes value. The
     * same holds for oilDirectoryResponse with OilType, alcoholDirectoryResponse with AlcType and
     * tobaccoDirectoryResponse with TobaccoType. Code reading these elements must expect those
     * types, not classes named after the elements.
     */
    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "snTypeResponse")
    public JAXBElement<SnTypes> createSnTypeResponse(SnTypes value) {
        return new JAXBElement<>(
                _SnTypeResponse_QNAME, SnTypes.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "alcoholDirectoryByIdResponse")
    public JAXBElement<AlcoholDirectoryByIdResponse> createAlcoholDirectoryByIdResponse(AlcoholDirectoryByIdResponse value) {
        return new JAXBElement<>(
                _AlcoholDirectoryByIdResponse_QNAME, AlcoholDirectoryByIdResponse.class, null, value);
    }

    /**
     * This OilType is the same type nested inside OilDirectoryByIdResponse under a child tag with
     * the same name. One value can therefore appear either as this root element or as that
     * wrapper's child.
     */
    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "oilDirectoryResponse")
    public JAXBElement<OilType> createOilDirectoryResponse(OilType value) {
        return new JAXBElement<>(_OilDirectoryResponse_QNAME,
                OilType.class,
                null,
                value);
    }

    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "getSnRefTypesResponse")
    public JAXBElement<GetSnRefTypesResponse> createGetSnRefTypesResponse(GetSnRefTypesResponse value) {
        return new JAXBElement<>(_GetSnRefTypesResponse_QNAME, GetSnRefTypesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "getSnRefTypes")
    public JAXBElement<GetSnRefTypes> createGetSnRefTypes(GetSnRefTypes value) {
        return new JAXBElement<>(_GetSnRefTypes_QNAME, GetSnRefTypes.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "oilDirectoryRequest")
    public JAXBElement<OilDirectoryRequest> createOilDirectoryRequest(OilDirectoryRequest value) {
        return new JAXBElement<>(
                _OilDirectoryRequest_QNAME, OilDirectoryRequest.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "oilDirectoryByIdResponse")
    public JAXBElement<OilDirectoryByIdResponse> createOilDirectoryByIdResponse(OilDirectoryByIdResponse value) {
        return new JAXBElement<>(
                _OilDirectoryByIdResponse_QNAME, OilDirectoryByIdResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "Exception")
    public JAXBElement<Exception> createException(Exception value) {
        return new JAXBElement<>(
                _Exception_QNAME, Exception.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "alcoholDirectoryResponse")
    public JAXBElement<AlcType> createAlcoholDirectoryResponse(AlcType value) {
        return new JAXBElement<>(
                _AlcoholDirectoryResponse_QNAME, AlcType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "alcoholDirectoryRequest")
    public JAXBElement<AlcoholDirectoryRequest> createAlcoholDirectoryRequest(AlcoholDirectoryRequest value) {
        return new JAXBElement<>(
                _AlcoholDirectoryRequest_QNAME, AlcoholDirectoryRequest.class, null, value);

    }

    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "fnoStatus")
    public JAXBElement<FnoStatus> createFnoStatus(FnoStatus value) {
        return new JAXBElement<>(
                _FnoStatus_QNAME, FnoStatus.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "fnoStatusResponse")
    public JAXBElement<FnoStatusResponse> createFnoStatusResponse(FnoStatusResponse value) {
        return new JAXBElement<>(_FnoStatusResponse_QNAME, FnoStatusResponse.class, null, value);
    }

    /**
     * An oilDirectoryById element nests an OilDirectoryRequest, a list of pin strings, under its
     * request child. The matching oilDirectoryByIdResponse element nests an OilType under its
     * oilDirectoryResponse child.
     */
    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "oilDirectoryById")
    public JAXBElement<OilDirectoryById> createOilDirectoryById(OilDirectoryById value) {
        return new JAXBElement<>(_OilDirectoryById_QNAME, OilDirectoryById.class, null, value);
    }

    /**
     * eGovData and egovRequest capitalise the shared prefix differently, so the strings must be
     * copied exactly; a tag spelt egovData would not match this declaration.
     */
    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "eGovData")
    public JAXBElement<EGovData> createEGovData(EGovData value) {
        return new JAXBElement<>(_EGovData_QNAME, EGovData.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "eGovDataResponse")
    public JAXBElement<EGovDataResponse> createEGovDataResponse(EGovDataResponse value) {
        return new JAXBElement<>(_EGovDataResponse_QNAME, EGovDataResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "egovRequest")
    public JAXBElement<EgovRequest> createEgovRequest(EgovRequest value) {
        return new JAXBElement<>(_EgovRequest_QNAME, EgovRequest.class, null, value);
    }

    /**
     * The tobacco declarations follow the same pattern as the oil ones. tobaccoDirectoryById holds
     * a TobaccoDirectoryById whose request is a TobaccoDirectoryRequest.
     * tobaccoDirectoryByIdResponse holds a TobaccoType under its tobaccoDirectoryResponse child.
     */
    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "tobaccoDirectoryById")
    public JAXBElement<TobaccoDirectoryById> createTobaccoDirectoryById(TobaccoDirectoryById value) {
        return new JAXBElement<>(_TobaccoDirectoryById_QNAME, TobaccoDirectoryById.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "tobaccoDirectoryByIdResponse")
    public JAXBElement<TobaccoDirectoryByIdResponse> createTobaccoDirectoryByIdResponse(TobaccoDirectoryByIdResponse value) {
        return new JAXBElement<>(_TobaccoDirectoryByIdResponse_QNAME, TobaccoDirectoryByIdResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "tobaccoDirectoryRequest")
    public JAXBElement<TobaccoDirectoryRequest> createTobaccoDirectoryRequest(TobaccoDirectoryRequest value) {
        return new JAXBElement<>(_TobaccoDirectoryRequest_QNAME, TobaccoDirectoryRequest.class, null, value);
    }

    @XmlElementDecl(namespace = "http://service.web.sono.epam.com/", name = "tobaccoDirectoryResponse")
    public JAXBElement<TobaccoType> createTobaccoDirectoryResponse(TobaccoType value) {
        return new JAXBElement<>(_TobaccoDirectoryResponse_QNAME, TobaccoType.class, null, value);
    }
}
