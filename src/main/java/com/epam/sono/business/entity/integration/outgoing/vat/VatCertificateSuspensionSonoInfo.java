/*
 * Persists a VAT certificate suspension as a row of SUSP_SONO_VCERT, adding a sequence-generated
 * id and the suspension start date to the shared taxpayer and certificate fields. It is also a
 * JAXB root element, so the same object can be written as XML with the inherited fields plus its
 * own id and start date as attributes. Its EIS document type and version are both null.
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
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "vatCertificateSuspensionSonoInfoType", namespace = "http://svn.example/sono/business/entity/integration/outgoing")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatCertificateSuspensionSonoInfo")
@Entity
@Table(name = "SUSP_SONO_VCERT")
public class VatCertificateSuspensionSonoInfo extends AbstractVatPayerInfo {

    private static final long serialVersionUID = -3315120530231748680L;

    /**
     * The database id is also written as the required entity-id attribute, so the attribute has a
     * value only after the row has been saved and the sequence has assigned the id.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * The start date appears in XML as the susp-start-date attribute and is stored in the
     * SUSP_S_DATE column.
     */
    @XmlAttribute(name = "susp-start-date", required = true)
    private Date suspensionStartDate;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "SUSP_SONO_VCERT_ID_GEN", sequenceName = "SEQ$SUSP_SONO_VCERT", allocationSize = 1)
    @GeneratedValue(generator = "SUSP_SONO_VCERT_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The suspension start date is required and stored as a date only, so any time of day on the
     * Date is lost after a reload.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "SUSP_S_DATE", nullable = false)
    public Date getSuspensionStartDate() {
        return suspensionStartDate;
    }

    public void setSuspensionStartDate(Date suspensionStartDate) {
        this.suspensionStartDate = suspensionStartDate;
    }

    /**
     * Appends this class's id and start date in a second brace block around the inherited field
     * dump.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer()
                .append("\n").append(super.toString()).append("{")
                .append("\nid=").append(id)
                .append("\nsuspensionStartDate=").append(suspensionStartDate)
                .append("\n}");
        return sb.toString();
    }

    /**
     * Both the type and the version getters return null, so no EIS document type is defined for
     * this message.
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
