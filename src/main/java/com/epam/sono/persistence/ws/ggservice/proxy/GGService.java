/*
 * Builds the JAX-WS client service for the tempuri.org GGService, whose one endpoint hands out an
 * IGGService proxy. A static block resolves the default WSDL URL once, at class load. The
 * no-argument constructor uses that URL, while the other two take a WSDL location from the caller.
 */
package com.epam.sono.persistence.ws.ggservice.proxy;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(
    name = "GGService",
    targetNamespace = "http://tempuri.org/") 
public class GGService extends Service {

    /**
     * Default WSDL location used by the no-argument constructor.
     */
    private static final String DEV_GGSERVICE_WSDL_LOCATION = "http://ggservice.example:8081/GGService/GGService.svc?wsdl";
    
    private static final URL GGSERVICE_WSDL_LOCATION;
    private static final Logger logger = Logger.getLogger(GGService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl = GGService.class.getResource(".");
            // An absolute location ignores the base URL, so the class-folder base matters only for
            // a relative location.
            url = new URL(baseUrl, DEV_GGSERVICE_WSDL_LOCATION);
        } catch (MalformedURLException e) {
            // If the URL cannot be built, the field is left null and class loading still goes on.
            logger.warning("Failed to create URL for the wsdl Location: " + url);
            logger.warning(e.getMessage());
        }
        GGSERVICE_WSDL_LOCATION = url;
    }

    public GGService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public GGService(URL serviceWsdlUrl) {
        super(serviceWsdlUrl, new QName("http://tempuri.org/", "GGService"));
    }

    public GGService() {
        super(GGSERVICE_WSDL_LOCATION, new QName("http://tempuri.org/", "GGService"));
    }    

    /**
     *
     * @return
     *     returns IGGService
     */
    @WebEndpoint(name = "BasicHttpBinding_IGGService")
    public IGGService getBasicHttpBindingIGGService() {
        // The port QName has to match the endpoint name in the WSDL for the proxy lookup to
        // succeed.
        return super.getPort(new QName("http://tempuri.org/", "BasicHttpBinding_IGGService"), IGGService.class);
    }

}
