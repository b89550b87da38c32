/*
 * Checked exception that pairs a fault message with a fault detail object; the WebFault annotation
 * ties it to the named fault element and namespace.
 */
package com.epam.sono.business.server.util.ws.knp;

import javax.xml.ws.WebFault;

/**
 * Fault of the KnpSonoService operations; the JAX-WS runtime builds it from the fault detail.
 */
@WebFault(name = "Exception", targetNamespace = "http://service.web.sono.epam.com/")
public class Exception_Exception extends java.lang.Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The type is the unqualified name Exception, which is java.lang.Exception unless this package
     * declares its own Exception class.
     */
    private final Exception faultInfo;

    public Exception_Exception(String message, Exception faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public Exception_Exception(String message, Exception faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public Exception getFaultInfo() {
        return faultInfo;
    }
}
