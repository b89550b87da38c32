/*
 * Holds the query part of a request, an iinBin value and a date range, which JAXB fills through
 * the fields; having no setters, callers can only read it.
 */
package com.epam.sono.facade.api.integration.eis.taxdecl.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
public class RequestData {
    private String iinBin;
    /**
     * Nothing here checks that dateFrom is not after dateTo, and either date stays null when its
     * element is absent.
     */
    private XMLGregorianCalendar dateFrom;
    private XMLGregorianCalendar dateTo;

    public String getIinBin() {
        return iinBin;
    }

    public XMLGregorianCalendar getDateFrom() {
        return dateFrom;
    }

    public XMLGregorianCalendar getDateTo() {
        return dateTo;
    }
}
