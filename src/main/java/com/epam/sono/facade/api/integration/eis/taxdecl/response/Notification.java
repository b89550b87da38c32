/*
 * One entry of a response, filled through setters and written out by JAXB from the fields. The
 * nested suspensionDecision and taxAccountRecall blocks are separate objects set whole; any field
 * left null is omitted from the XML, since JAXB skips null fields by default.
 */
package com.epam.sono.facade.api.integration.eis.taxdecl.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
public class Notification {
    private String iinBin;
    private String nameRu;
    private String nameKz;
    private String registerNumber;
    private XMLGregorianCalendar acceptDate;
    private XMLGregorianCalendar submitDate;
    private String notificationType;
    private String status;
    private String reason;
    private SuspensionDecision suspensionDecision;
    private TaxAccountRecall taxAccountRecall;

    public void setIinBin(String iinBin) {
        this.iinBin = iinBin;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    public void setNameKz(String nameKz) {
        this.nameKz = nameKz;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    public void setAcceptDate(XMLGregorianCalendar acceptDate) {
        this.acceptDate = acceptDate;
    }

    public void setSubmitDate(XMLGregorianCalendar submitDate) {
        this.submitDate = submitDate;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    /**
     * Status is the only field with a getter, so it is the one value code can inspect after an
     * entry has been filled.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSuspensionDecision(SuspensionDecision suspensionDecision) {
        this.suspensionDecision = suspensionDecision;
    }

    public void setTaxAccountRecall(TaxAccountRecall taxAccountRecall) {
        this.taxAccountRecall = taxAccountRecall;
    }
}
