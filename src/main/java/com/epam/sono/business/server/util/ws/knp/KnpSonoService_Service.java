package com.epam.sono.business.server.util.ws.knp;

import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "KnpSonoService", targetNamespace = "http://service.web.sono.epam.com/")
public class KnpSonoService_Service
    extends Service
{

    private static final Logger logger = Logger.getLogger(KnpSonoService_Service.class.getName());

    /**
     * There is no default constructor, so callers must supply the WSDL location and service name.
     * The service name must match one declared in that WSDL.
     */
    public KnpSonoService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns KnpSonoService
     */
    @WebEndpoint(name = "KnpSonoServicePort")
    public KnpSonoService getKnpSonoServicePort() {
        // The port name must match the WSDL. getPort throws WebServiceException if it is missing,
        // and each call returns a new proxy.
        return super.getPort(new QName("http://service.web.sono.epam.com/", "KnpSonoServicePort"), KnpSonoService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns KnpSonoService
     */
    @WebEndpoint(name = "KnpSonoServicePort")
    public KnpSonoService getKnpSonoServicePort(WebServiceFeature... features) {
        // Features not passed keep their default values.
        return super.getPort(new QName("http://service.web.sono.epam.com/", "KnpSonoServicePort"), KnpSonoService.class, features);
    }

}
