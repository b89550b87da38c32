/*
 * Date block of a suspension decision: five optional dates, each set on its own and written out by
 * JAXB from the fields.
 */
package com.epam.sono.facade.api.integration.eis.taxdecl.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
public class SuspensionDecision {
    /**
     * Nothing enforces order among these dates, such as a start before its end or a prolongation
     * after the period; any date never set stays null and is left out of the XML.
     */
    private XMLGregorianCalendar periodStartDate;
    private XMLGregorianCalendar periodEndDate;
    private XMLGregorianCalendar prolongationStartDate;
    private XMLGregorianCalendar prolongationEndDate;
    private XMLGregorianCalendar resumptionStartDate;

    public void setPeriodStartDate(XMLGregorianCalendar periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    public void setPeriodEndDate(XMLGregorianCalendar periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    public void setProlongationStartDate(XMLGregorianCalendar prolongationStartDate) {
        this.prolongationStartDate = prolongationStartDate;
    }

    public void setProlongationEndDate(XMLGregorianCalendar prolongationEndDate) {
        this.prolongationEndDate = prolongationEndDate;
    }

    public void setResumptionStartDate(XMLGregorianCalendar resumptionStartDate) {
        this.resumptionStartDate = resumptionStartDate;
    }
}
