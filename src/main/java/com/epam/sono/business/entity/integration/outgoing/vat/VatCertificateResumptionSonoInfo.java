/*
 * Persists a VAT certificate resumption as a row of RESUM_SONO_VCERT. It adds a sequence-generated
 * id and the date the suspension ends to the shared taxpayer and certificate fields from
 * AbstractVatPayerInfo. No EIS document type or version is defined for it.
 */
package com.epam.sono.business.entity.integration.outgoing.vat;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "RESUM_SONO_VCERT")
public class VatCertificateResumptionSonoInfo extends AbstractVatPayerInfo {

    private static final long serialVersionUID = -1586123767395131098L;

    private Long id;

    private Date suspensionEndDate;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "RESUM_SONO_VCERT_ID_GEN", sequenceName = "SEQ$RESUM_SONO_VCERT", allocationSize = 1)
    @GeneratedValue(generator = "RESUM_SONO_VCERT_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The suspension end date is required and, like the inherited dates, is stored as a date only.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "SUSP_E_DATE", nullable = false)
    public Date getSuspensionEndDate() {
        return suspensionEndDate;
    }

    public void setSuspensionEndDate(Date suspensionEndDate) {
        this.suspensionEndDate = suspensionEndDate;
    }

    /**
     * Appends this class's id and end date in a second brace block around the inherited field
     * dump.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer()
                .append("\n").append(super.toString()).append("{")
                .append("\nid=").append(id)
                .append("\nsuspensionEndDate=").append(suspensionEndDate)
                .append("\n}");
        return sb.toString();
    }

    /**
     * Both the type and the version getters return null, so callers reading the document type or
     * version of this message get null.
     */
    @Transient
    @Override
    public String getEisDocumentType() {
        return null;
    }

    @Transient
    @Override
    public Integer getEisDocumentVersion() {
        return null;
    }

}
