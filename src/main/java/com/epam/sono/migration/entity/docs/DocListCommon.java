/*
 * Defines the shared base for document-list records that are persisted through JPA/Hibernate and
 * also marshalled to XML through JAXB. XML binding reads the fields directly, while the
 * persistence mapping sits on the getters, so each property carries two sets of annotations. The
 * period, flag and register-number accessors here are placeholders that return null and ignore
 * writes; subclasses that store those values override them, and the boolean is-checks read through
 * whatever getter is in force. The source type code and the referenced document id are cut out of
 * the global id strings around the decimal text of the document id.
 */
package com.epam.sono.migration.entity.docs;

import com.epam.sono.migration.entity.adapters.doc.DocListAdapter;
import com.epam.sono.migration.entity.users.UserCommon;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.hibernate.annotations.Entity;

/**
 * Common document part entity
 *
 * @param <T> parameter that extends {@link UserCommon}
 */
@Entity(dynamicInsert = true, dynamicUpdate = true)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "docListCommonType", namespace = "http://schemas.vendor.example/sono/migration/entity/doclist")
@XmlJavaTypeAdapter(DocListAdapter.class)
@MappedSuperclass
public abstract class DocListCommon<T extends UserCommon> implements Serializable {

    private static final long serialVersionUID = -7805078593494329928L;

    /**
     * A flag must equal this value exactly for an is-check to return true; null, FLAG_OFF or any
     * other text reads as false.
     */
    public static final String FLAG_ON = "1";
    public static final String FLAG_OFF = "0";
    /*
     * Index of DecalarationType within line
     */
    private static final int DECLARATION_TYPE_INDEX = 10;

    /**
     * Field access means JAXB binds these fields, while the Id on getId makes Hibernate use
     * property access for the entity's columns.
     */
    @XmlElement(name = "docListId")
    private Long id;
    @XmlElement(name = "rnn", nillable = true)
    private String rnn;
    @XmlElement(name = "status", nillable = true)
    private String status;
    @XmlElement(name = "globalId", nillable = true)
    private String globalId;
    @XmlElement(name = "refGlobalId", nillable = true)
    private String refGlobalId;
    @XmlElement(name = "sendDate", nillable = true)
    private Date sendDate;
    @XmlElement(name = "recieveDate", nillable = true)
    private Date recieveDate;
    @XmlElement(name = "docType", nillable = true)
    private String docType;
    @XmlElement(name = "taxCode", nillable = true)
    private String taxCode;
    /**
     * Kept only in memory: left out of XML here, and out of the table by the Transient getter.
     */
    @XmlTransient
    private String document;

    /**
     * Starts at -1 and keeps that value until setDocumentDataLength is called; it goes to XML but
     * not to any column.
     */
    @XmlElement(name = "documentDataLength")
    private int documentDataLength = -1;

    /**
     * Declared here but mapped by each concrete subclass shown, whose getUser override carries the
     * join annotation for its own user type.
     */
    @XmlElement(name = "user", namespace = "http://schemas.vendor.example/sono/migration/entity/users")
    protected T user;

    /**
     * The decimal text of this id is also the split point inside globalId for getSourceTypeCode
     * and getRefDocListId.
     */
    @Id
    @Column(name = "DOCID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Column(name = "RNN", length = 12)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(final String rnn) {
        this.rnn = rnn;
    }

    @Column(name = "STATUS", length = 25)
    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    @Column(name = "REFERENS", length = 50)
    public String getGlobalId() {
        return globalId;
    }

    public void setGlobalId(final String globalId) {
        this.globalId = globalId;
    }

    @Column(name = "LINKREF", length = 50)
    public String getRefGlobalId() {
        return refGlobalId;
    }

    public void setRefGlobalId(final String refGlobalId) {
        this.refGlobalId = refGlobalId;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "SENDDATE")
    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(final Date sendDate) {
        this.sendDate = sendDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "RECIVEDATE")
    public Date getRecieveDate() {
        return recieveDate;
    }

    public void setRecieveDate(final Date recieveDate) {
        this.recieveDate = recieveDate;
    }

    @Column(name = "DOCTYPE", length = 60)
    public String getDocType() {
        return docType;
    }

    public void setDocType(final String docType) {
        this.docType = docType;
    }

    /**
     * Returns source type code
     *
     * @return source type code
     */
    @Transient
    public String getSourceTypeCode() {
        // A null or blank globalId gives null. Otherwise the result runs from index 3 up to the
        // first occurrence of the id text: for globalId "ABCXYZ123" and id 123 it is "XYZ". If the
        // id text is absent, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        if (getGlobalId() != null && getGlobalId().trim().length() > 0) {
            return getGlobalId().substring(3, getGlobalId().indexOf(String.valueOf(getId())));
        } else {
            return null;
        }
    }

    /**
     * Returns reference document id
     *
     * @return reference document id
     */
    @Transient
    public Long getRefDocListId() {
        // Only refGlobalId is tested for blank; globalId must still be non-null and contain the id
        // text, because its prefix before the id becomes the system code. For globalId
        // "ABCXYZ123", id 123 and refGlobalId "ABCXYZ77", the code is "ABCXYZ", the rest is "77"
        // and the result is 77L. A non-numeric rest makes Long.valueOf throw
        // NumberFormatException.
        if (getRefGlobalId() != null && getRefGlobalId().trim().length() > 0) {
            final String systemCode = getGlobalId().substring(0, getGlobalId().indexOf(String.valueOf(getId())));
            return Long.valueOf(getRefGlobalId().substring(getRefGlobalId().indexOf(systemCode) + systemCode.length()));
        } else {
            return null;
        }
    }

    @Column(name = "KNO", length = 4)
    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(final String taxCode) {
        this.taxCode = taxCode;
    }

    @Transient
    public String getDocument() {
        return document;
    }

    public void setDocument(final String document) {
        this.document = document;
    }

    @Transient
    public int getDocumentDataLength() {
        return documentDataLength;
    }

    public void setDocumentDataLength(final int documentDataLength) {
        this.documentDataLength = documentDataLength;
    }

    /**
     * The base type stores no reporting period, so this getter returns null and the matching
     * setter discards its argument until a subclass overrides both.
     */
    @Transient
    public String getReportYear() {
        return null;
    }

    public void setReportYear(final String reportYear) {
    }

    @Transient
    public String getMonth() {
        return null;
    }

    public void setMonth(final String month) {
    }

    @Transient
    public String getQuarter() {
        return null;
    }

    public void setQuarter(final String quarter) {
    }

    /**
     * The flag accessors follow the same placeholder rule, so unless a subclass overrides a
     * getter, the matching is-check sees null and returns false.
     */
    @Transient
    public String getPrimaryFlag() {
        return null;
    }

    public void setPrimaryFlag(final String primaryFlag) {
    }

    @Transient
    public String getRegularFlag() {
        return null;
    }

    public void setRegularFlag(final String regularFlag) {
    }

    @Transient
    public String getAdditionalFlag() {
        return null;
    }

    public void setAdditionalFlag(final String additionalFlag) {
    }

    @Transient
    public String getLiquidationFlag() {
        return null;
    }

    public void setLiquidationFlag(final String liquidationFlag) {
    }

    @Transient
    public String getRegisterNumber() {
        return null;
    }

    /**
     * Verifies that IsPrimary flag is turned on
     *
     * @return <code>true</code> if primary is true, <code>false</code> otherwise
     */
    @Transient
    public boolean isPrimary() {
        // Calling equals on the constant means a null flag returns false instead of throwing.
        return FLAG_ON.equals(getPrimaryFlag());
    }

    /**
     * Verifies that IsRegularFlag flag is turned on
     *
     * @return <code>true</code> if regular is true, <code>false</code> otherwise
     */
    @Transient
    public boolean isRegular() {
        return FLAG_ON.equals(getRegularFlag());
    }

    /**
     * Verifies that Liquidation flag is turned on
     *
     * @return <code>true</code> if liquidation is true, <code>false</code> otherwise
     */
    @Transient
    public boolean isLiquidation() {
        return FLAG_ON.equals(getLiquidationFlag());
    }

    /**
     * Verifies that IsAdditional is turned on
     *
     * @return <code>true</code> if additional is true, <code>false</code> otherwise
     */
    @Transient
    public boolean isAdditional() {
        return FLAG_ON.equals(getAdditionalFlag());
    }

    public void setRegisterNumber(final String registerNumber) {
    }

    /**
     * Returns user inherited instance
     *
     * @return user inherited instance
     */
    @Transient
    public abstract T getUser();

    /**
     * Sets user inherited instance
     *
     * @param user user inherited instance to set
     */
    @Transient
    public abstract void setUser(T user);

    /**
     * Returns the single character at index 10 of status, so status must be non-null and at least
     * 11 characters long. For "ABCDEFGHIJKLM" the result is "K".
     */
    @Transient
    public String getDeclarationType() {
        return getStatus().substring(DECLARATION_TYPE_INDEX, DECLARATION_TYPE_INDEX + 1);
    }

    /**
     * Prints only the fields declared here; the user part comes from the user object's own
     * toString.
     */
    @Override
    public String toString() {
        return "DocListCommon{" +
                "id=" + id +
                ", rnn='" + rnn + '\'' +
                ", status='" + status + '\'' +
                ", globalId='" + globalId + '\'' +
                ", refGlobalId='" + refGlobalId + '\'' +
                ", sendDate=" + sendDate +
                ", recieveDate=" + recieveDate +
                ", docType='" + docType + '\'' +
                ", taxCode='" + taxCode + '\'' +
                ", document='" + document + '\'' +
                ", documentDataLength=" + documentDataLength +
                ", user=" + user +
                '}';
    }
}
