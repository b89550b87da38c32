/*
 * Checked exception that JAX-WS maps to the SOAP fault named in its annotation, holding the fault
 * detail object so callers can read it back through getFaultInfo.
 */
package com.epam.sono.facade.api.integration.eis.extapi;

import javax.xml.ws.WebFault;

@WebFault(name = "TaxPayerNotFoundFault", targetNamespace = "http://inessoft.com/sono/FnoWebApi")
public class TaxPayerNotFoundException extends Exception {

    private FaultInfo faultInfo;

    public TaxPayerNotFoundException(FaultInfo faultInfo) {
        // The message comes from the fault detail, so a null faultInfo throws NullPointerException
        // here.
        super(faultInfo.getMessage());
        this.faultInfo = faultInfo;
    }

    public TaxPayerNotFoundException(FaultInfo faultInfo, java.lang.Throwable cause) {
        super(faultInfo.getMessage(), cause);
        this.faultInfo = faultInfo;
    }

    public FaultInfo getFaultInfo() {
        return faultInfo;
    }
}
