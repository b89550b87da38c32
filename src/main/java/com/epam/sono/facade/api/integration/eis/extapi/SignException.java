/*
 * Web service fault for signature errors. It wraps a FaultInfo bean, which JAX-WS serialises as
 * the SignFault detail.
 */
package com.epam.sono.facade.api.integration.eis.extapi;

import javax.xml.ws.WebFault;

@WebFault(name = "SignFault", targetNamespace = "http://inessoft.com/sono/FnoWebApi")
public class SignException extends Exception {
    private FaultInfo faultInfo;

    /**
     * Builds the exception message from faultInfo.getMessage(), so passing a null faultInfo throws
     * NullPointerException here.
     */
    public SignException(String message, FaultInfo faultInfo) {
        super(faultInfo.getMessage());
        this.faultInfo = faultInfo;
    }

    public SignException(String message, FaultInfo faultInfo, Throwable cause) {
        super(faultInfo.getMessage(), cause);
        this.faultInfo = faultInfo;
    }

    public FaultInfo getFaultInfo() {
        return faultInfo;
    }
}
