/*
 * JAXB adapter that turns Date values into yyyy-MM-dd text and back by delegating both directions
 * to XmlConverter, so null stays null.
 */
package com.epam.sono.business.util.xml.jaxb.adapters;

import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class DateAdapter
        extends XmlAdapter<String, Date> {
    @Override
    public String marshal(Date val) {
        return XmlConverter.printDate(val);
    }

    @Override
    public Date unmarshal(String val) {
        return XmlConverter.parseDate(val);
    }
}
