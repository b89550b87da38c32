/*
 * Web service fault for technical errors. Like SignException, it wraps a FaultInfo that JAX-WS
 * sends as the TechErrorFault detail.
 */
package com.epam.sono.facade.api.integration.eis.extapi;

import javax.xml.ws.WebFault;

@WebFault(name = "TechErrorFault", targetNamespace = "http://inessoft.com/sono/FnoWebApi")
public class TechErrorException extends Exception {
    private FaultInfo faultInfo;

    /**
     * faultInfo must be non-null, because its message becomes this exception's message.
     */
    public TechErrorException(FaultInfo faultInfo) {
        super(faultInfo.getMessage());
        this.faultInfo = faultInfo;
    }

    public TechErrorException(FaultInfo faultInfo, Throwable cause) {
        super(faultInfo.getMessage(), cause);
        this.faultInfo = faultInfo;
    }

    public FaultInfo getFaultInfo() {
        return faultInfo;
    }
}
