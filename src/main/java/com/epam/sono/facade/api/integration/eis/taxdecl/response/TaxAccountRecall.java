/*
 * Holds one register number that JAXB binds directly through the private field, with only a setter
 * exposed to callers.
 */
package com.epam.sono.facade.api.integration.eis.taxdecl.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class TaxAccountRecall {
    private String registerNumber;

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }
}
