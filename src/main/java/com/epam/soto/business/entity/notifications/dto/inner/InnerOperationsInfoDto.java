/*
 * Adds to the shared operation data the fields of an operation done in this system: the document
 * id, the buyer's number and date, the processing fields (processedCno, processedInspectorFio,
 * processedTaxOrgHeadName), a second registration number and the tax period.
 * DeclarationConfirmedInfoDto and MotivatedRefusalInfoDto build on it for confirmation and
 * refusal. Fields start as null, and the setters store values as given without checks.
 */
package com.epam.soto.business.entity.notifications.dto.inner;

import com.epam.soto.business.entity.notifications.dto.common.OperationInfoDto;
import java.util.Date;

/**
 * Data of an operation done on a declaration in this system: confirmation or refusal.
 */
public class InnerOperationsInfoDto extends OperationInfoDto {

    /**
     * Boxed Long, so an unset id stays null rather than 0.
     */
    private Long documentId;
    private String buyerNumber;
    /**
     * The Date is kept as passed, not copied, so changing that Date object later also changes this
     * field.
     */
    private Date buyerDate;
    private String processedCno;
    private String processedInspectorFio;
    private String processedTaxOrgHeadName;
    private String fno320RegNumber;
    /**
     * taxPeriodStart and taxPeriodEnd together bound the tax period; this class does not compare
     * them.
     */
    private Date taxPeriodStart;
    private Date taxPeriodEnd;

    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    public String getBuyerNumber() {
        return buyerNumber;
    }

    public void setBuyerNumber(String buyerNumber) {
        this.buyerNumber = buyerNumber;
    }

    public Date getBuyerDate() {
        return buyerDate;
    }

    public void setBuyerDate(Date buyerDate) {
        this.buyerDate = buyerDate;
    }

    public String getProcessedCno() {
        return processedCno;
    }

    public void setProcessedCno(String processedCno) {
        this.processedCno = processedCno;
    }

    public String getProcessedInspectorFio() {
        return processedInspectorFio;
    }

    public void setProcessedInspectorFio(String processedInspectorFio) {
        this.processedInspectorFio = processedInspectorFio;
    }

    public String getProcessedTaxOrgHeadName() {
        return processedTaxOrgHeadName;
    }

    public void setProcessedTaxOrgHeadName(String processedTaxOrgHeadName) {
        this.processedTaxOrgHeadName = processedTaxOrgHeadName;
    }

    public String getFno320RegNumber() {
        return fno320RegNumber;
    }

    public void setFno320RegNumber(String fno320RegNumber) {
        this.fno320RegNumber = fno320RegNumber;
    }

    public Date getTaxPeriodStart() {
        return taxPeriodStart;
    }

    public void setTaxPeriodStart(Date taxPeriodStart) {
        this.taxPeriodStart = taxPeriodStart;
    }

    public Date getTaxPeriodEnd() {
        return taxPeriodEnd;
    }

    public void setTaxPeriodEnd(Date taxPeriodEnd) {
        this.taxPeriodEnd = taxPeriodEnd;
    }
}
