/*
 * Carries the pin strings of an oil directory lookup, each written as its own repeated pin
 * element.
 */
package com.epam.sono.business.server.util.ws.knp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "oilDirectoryRequest", propOrder = {
    "pin"
})
public class OilDirectoryRequest {

    protected List<String> pin;

    // Creates the list on first call and returns the live list, so callers add pins directly since
    // there is no setter. An empty list writes no pin elements.
    public List<String> getPin() {
        if (pin == null) {
            pin = new ArrayList<String>();
        }
        return this.pin;
    }

}
