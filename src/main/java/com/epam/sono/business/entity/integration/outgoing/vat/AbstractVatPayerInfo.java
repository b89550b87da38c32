/*
 * Holds the VAT certificate data shared by the outgoing VAT payer messages: taxpayer RNN and
 * IIN/BIN, registration date, certificate number and series, operation date, a storable status and
 * an operation reason. Each concrete subclass gets its own table (table-per-class) and adds an id
 * plus its own fields. JPA maps the class through its getters, while JAXB reads the fields
 * directly. Through the IinBinHolder methods, the RNN and IIN/BIN pair is read out as one entry
 * named "iin" and written back selectively.
 */
package com.epam.sono.business.entity.integration.outgoing.vat;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.StorableOperationReasonEnum;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@XmlType(name = "abstractVatPayerInfoType", namespace = "http://svn.example/sono/business/entity/integration/outgoing")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "abstractVatPayerInfo")
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class AbstractVatPayerInfo implements OutgoingMessage, IinBinHolder {

    private static final long serialVersionUID = -2843014223373220540L;

    @XmlAttribute(name = "tp-rnn", required = true)
    private String taxPayerRnn;

    /**
     * Field access binds every non-static field to XML, so this value is written as an element
     * even without an annotation, yet it is never stored in the database.
     */
    private String taxPayerIinBin;

    @XmlAttribute(name = "vat-reg-date", required = true)
    private Date vatRegDate;

    @XmlAttribute(name = "vat-cert-num", required = true)
    private String vatCertNumber;

    @XmlAttribute(name = "vat-cert-series", required = true)
    private String vatCertSeries;

    /**
     * Both getStorableStatus and getStatus read this one field, and setStatus and
     * setStorableStatus both write it, so the two pairs are interchangeable.
     */
    @XmlElement(name = "storableStatus", nillable = true)
    private StorableStatusEnum storableStatus;

    @XmlAttribute(name = "operation-date", required = true)
    private Date operationDate;

    @XmlElement(name = "storableOperationReason", nillable = true)
    private StorableOperationReasonEnum storableOperationReason;

    /**
     * The DATE temporal type keeps only the calendar date in the column, so any time of day on the
     * Date is lost after a reload.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "VAT_REG_DATE", nullable = false)
    public Date getVatRegDate() {
        return vatRegDate;
    }

    public void setVatRegDate(Date vatRegDate) {
        this.vatRegDate = vatRegDate;
    }

    @Column(name = "VAT_CERT_NUMBER", nullable = false)
    public String getVatCertNumber() {
        return vatCertNumber;
    }

    @Column(name = "VAT_CERT_SERIES", nullable = false)
    public String getVatCertSeries() {
        return vatCertSeries;
    }

    public void setVatCertNumber(String number) {
        this.vatCertNumber = number;
    }

    public void setVatCertSeries(String series) {
        this.vatCertSeries = series;
    }

    @Column(name = "TP_RNN", nullable = false, length = 255)
    public String getTaxPayerRnn() {
        return taxPayerRnn;
    }

    public void setTaxPayerRnn(String taxPayerRNN) {
        this.taxPayerRnn = taxPayerRNN;
    }

    /**
     * Marked transient, so the IIN/BIN lives only in memory and XML; a reloaded entity has it null
     * until it is set again.
     */
    @Transient
    public String getTaxPayerIinBin() {
        return taxPayerIinBin;
    }

    public void setTaxPayerIinBin(String taxPayerIinBin) {
        this.taxPayerIinBin = taxPayerIinBin;
    }

    /**
     * The column stores the enum constant's name and accepts null, unlike the status column.
     */
    @Column(name = "STRBL_OP_REASON", nullable = true, length = 255)
    @Enumerated(EnumType.STRING)
    public StorableOperationReasonEnum getStorableOperationReason() {
        return storableOperationReason;
    }

    /**
     * Left unmapped so that getStatus remains the only mapping of storableStatus to a column.
     */
    @Transient
    public StorableStatusEnum getStorableStatus() {
        return storableStatus;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "OP_DATE", nullable = false)
    public Date getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(Date operationDate) {
        this.operationDate = operationDate;
    }

    public void setStorableOperationReason(StorableOperationReasonEnum reason) {
        this.storableOperationReason = reason;
    }

    public void setStorableStatus(StorableStatusEnum status) {
        this.storableStatus = status;
    }

    /**
     * Persisted through the custom enum_type configured to store the enum as a string; the column
     * is required, so the status must be set before the entity is saved.
     */
    @Column(name = "STRBL_STATUS", nullable = false, length = 255)
    @Type(
            type = "enum_type",
            parameters = {
                    @Parameter(
                            name = "enumClass",
                            value = "com.epam.sono.business.entity.integration.StorableStatusEnum"
                    ),
                    @Parameter(
                            name = "mappingType",
                            value = "string"
                    )
            }
    )
    public StorableStatusEnum getStatus() {
        return storableStatus;
    }

    public void setStatus(StorableStatusEnum status) {
        this.storableStatus = status;
    }

    @Override
    public String toString() {
        // Wraps Object's class-name@hash output in braces with one field per line; subclasses wrap
        // this whole result again in the same way.
        final StringBuffer sb = new StringBuffer()
                .append("\n").append(super.toString()).append("{")
                .append("\ntaxPayerRnn=").append(taxPayerRnn)
                .append("\ntaxPayerInnBin=").append(taxPayerIinBin)
                .append("\nvatRegDate=").append(vatRegDate)
                .append("\nvatCertNumber=").append(vatCertNumber)
                .append("\nvatCertSeries=").append(vatCertSeries)
                .append("\nstorableStatus=").append(storableStatus)
                .append("\noperationDate=").append(operationDate)
                .append("\nstorableOperationReason=").append(storableOperationReason)
                .append("\n}");
        return sb.toString();
    }

    @Transient
    public List<IinBinData> getIinBinData() {
        // Builds a fresh one-element list on each call: an "iin" entry carrying the current RNN
        // and IIN/BIN, flagged as not belonging to an incoming message.
        final List<IinBinData> lst = new ArrayList<IinBinData>();
        IinBinData data = new IinBinData("iin", taxPayerRnn, taxPayerIinBin);
        data.isIngoingMessage = false;
        lst.add(data);
        return lst;
    }

    /**
     * Applies only entries named "iin", and within each entry only the parts whose updateRnn or
     * updateIin flag is set; entries with other names are ignored, and when several "iin" entries
     * set a value, the last one wins. For example, an entry with updateRnn false and updateIin
     * true changes only taxPayerIinBin. A null list throws NullPointerException.
     */
    public void updateIinBinData(List<IinBinData> data) {
        for (IinBinData value : data) {
            if ("iin".equals(value.name)) {
                if (value.updateRnn) {
                    setTaxPayerRnn(value.rnn);
                }
                if (value.updateIin) {
                    setTaxPayerIinBin(value.iin);
                }
            }
        }
    }

    /**
     * This holder has no nested holders and returns null rather than an empty collection, so
     * callers walking holders must check for null.
     */
    @Transient
    public Collection<? extends IinBinHolder> getInnerHolders() {
        return null;
    }
}
