/*
 * A JPA entity stored in the VAT_SUSPEND_DECISION table that records one decision against a VAT
 * registration, and it can also be bound to XML through JAXB. The persistence mapping sits on the
 * getters, so the provider reads and writes state through the getter/setter pairs, while JAXB
 * reads the fields directly. The named queries select decisions by processing status, decision
 * type, decision number and current date, so the status, type and date columns drive which
 * decisions get processed next.
 */
package com.epam.sono.business.entity.tax.payer.vat;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.security.AccountLite;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Type;

/**
 * Every status-filtered query takes :types as a collection for the IN clause.
 * findVatSuspendAccount hard-codes decisionType 1, the value of SUSPEND.
 * checkVatSuspendExistsByVatRegId returns a count, which is zero when no decision references the
 * registration.
 */
@NamedQueries({

        // Both date bounds are inclusive, so a decision whose endDate equals currentDate is still
        // selected. A row with a null startDate or endDate is never returned, because a comparison
        // with NULL is not true in SQL. Results are ordered by id, which gives a stable processing
        // order.
        @NamedQuery(

                name = "findVatSuspensionDecisionsReadyForProcessing",

                query = "Select vsd from VatSuspendDecisionEvent vsd " +

                        "where vsd.status = :status  and vsd.decisionType in (:types) "+

                        "and vsd.startDate <= :currentDate and vsd.endDate >= :currentDate " +

                        "order by vsd.id"

        ),

        @NamedQuery(

                name = "findVatResumeDecisionsReadyForProcessing",

                query = "Select vsd from VatSuspendDecisionEvent vsd " +

                        "where vsd.status = :status  and vsd.decisionType in (:types) "+

                        "and vsd.resumeDate <= :currentDate"

        ),

        @NamedQuery(

                name = "findVatSuspendDecisions",

                query = "Select vsd from VatSuspendDecisionEvent vsd " +

                        "where vsd.status = :status  and vsd.decisionType in (:types) and vsd.decisionNumber = :decNum " +
                        "order by vsd.startDate desc "

        ),

        @NamedQuery(

                name = "findVatSuspendAccount",

                query = "Select vsd.account from VatSuspendDecisionEvent vsd " +
                			"where   vsd.decisionType = 1 and vsd.decisionNumber = :decNum"

        ),


        @NamedQuery(

                name = "checkVatSuspendExistsByVatRegId",

                query = "Select count(vsd) from VatSuspendDecisionEvent vsd " +

                        "where vsd.vatRegistration.id = :id"

        ),
        @NamedQuery(

                name = "findVatSuspendDecisionsByNumber",

                query = "Select vsd from VatSuspendDecisionEvent vsd where vsd.decisionNumber = :decNum"

        )
}

)
@XmlType(name = "vatSuspendDecisionEventType", namespace = "http://vat.example/sono/business/entity/tax/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatSuspendDecisionEvent")
@Entity
@Table(name = "VAT_SUSPEND_DECISION")
public class VatSuspendDecisionEvent implements Identifiable {
    private static final long serialVersionUID = -114720782183415854L;

    // These are the codes kept in decisionType. SUSPEND must stay 1, because findVatSuspendAccount
    // compares against that literal rather than this constant.
    public static final int SUSPEND = 1;
    public static final int SUSPEND_PROLONG = 2;
    public static final int RESUME = 3;

    // JAXB reads these annotated fields because the accessor type is FIELD. JPA ignores the
    // fields, because @Id is on the getter and that selects property access.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "decisionNumber", nillable = false)
   	private String decisionNumber;

    @XmlElement(name = "decisionDate", nillable = false)
    private Date decisionDate;

    @XmlAttribute(name = "vat-reg-id", required = true)
    private VatRegistration vatRegistration;

    @XmlAttribute(name = "documentId", required = false)
    private Long documentId;

    @XmlAttribute(name = "account", required = true)
    private AccountLite account;

    @XmlElement(name = "startDate", nillable = true)
    private Date startDate;

    @XmlElement(name = "endDate", nillable = true)
    private Date endDate;

    @XmlElement(name = "resumeDate", nillable = true)
    private Date resumeDate;

    @XmlElement(name = "exceptionText", nillable = true)
    private String exceptionText;

    @XmlElement(name = "status", nillable = false)
    private VatDecisionProcessingStatusEnum status;

    @XmlElement(name = "decisionType", nillable = false)
    private Integer decisionType;

    // With allocationSize 1, each insert draws one value from SEQ$VAT_SUSPEND_DECISION, so ids
    // follow the sequence without a block cache.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "VAT_SUSPEND_DECISION_GEN",
            sequenceName = "SEQ$VAT_SUSPEND_DECISION",
            allocationSize = 1)
    @GeneratedValue(generator = "VAT_SUSPEND_DECISION_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // The join column is not nullable, so a decision cannot be persisted without a registration.
    @ManyToOne
    @JoinColumn(name = "VAT_REG_ID", referencedColumnName = "ID", nullable = false)
    public VatRegistration getVatRegistration() {
        return vatRegistration;
    }

    public void setVatRegistration(VatRegistration vatRegistration) {
        this.vatRegistration = vatRegistration;
    }

    @Column(name = "DOC_ID", nullable = true)
    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    // Like the registration, the account is required by the non-null join column.
    // findVatSuspendAccount returns this association for a SUSPEND decision with the given number.
    @ManyToOne
    @JoinColumn(name = "ACCOUNT_ID", referencedColumnName = "ID", nullable = false)
    public AccountLite getAccount() {
        return account;
    }

    public void setAccount(AccountLite account) {
        this.account = account;
    }

    // TemporalType.DATE stores only the calendar day, so the date comparisons in the named queries
    // work on whole days.
    @Temporal(value = TemporalType.DATE)
    @Column(name = "START_DATE", nullable = true)
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Temporal(value = TemporalType.DATE)
    @Column(name = "END_DATE", nullable = true)
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    // The text is a LOB but is fetched eagerly, so it is loaded together with the decision row.
    @Lob
    @Basic(fetch = FetchType.EAGER)
    @Column(name = "EXCEPTION_TEXT", nullable = true)
    public String getExceptionText() {
        return exceptionText;
    }

    public void setExceptionText(String exceptionText) {
        this.exceptionText = exceptionText;
    }

    // The value is persisted through the Hibernate type registered as enum_type, with its enum
    // class and string mapping given as parameters. A row whose status is null never matches the
    // :status parameter and is skipped by every status-filtered query.
    @Column(name = "STATUS", nullable = true, length = 50)
    @Type(type = "enum_type", parameters = {
            @org.hibernate.annotations.Parameter(
                    name = "enumClass",
                    value = "com.epam.sono.business.entity.tax.payer.vat.VatDecisionProcessingStatusEnum"),
            @org.hibernate.annotations.Parameter(name = "mappingType", value = "string")}
    )
    public VatDecisionProcessingStatusEnum getStatus() {
        return status;
    }

    public void setStatus(VatDecisionProcessingStatusEnum status) {
        this.status = status;
    }

    // The named queries filter on this column, and findVatSuspendAccount expects the value 1 in
    // it.
    @Column(name = "DECISION_TYPE", nullable = false)
    public Integer getDecisionType() {
        return decisionType;
    }

    public void setDecisionType(Integer decisionType) {
        this.decisionType = decisionType;
    }

     // No uniqueness is declared on this column, so findVatSuspendDecisionsByNumber can return
     // several rows for one number. findVatSuspendDecisions returns matches with the newest
     // startDate first.
     @Column(name = "DECISION_NUMBER", nullable = false)
    public String getDecisionNumber() {
        return decisionNumber;
    }

    public void setDecisionNumber(String decisionNumber) {
        this.decisionNumber = decisionNumber;
    }

    @Temporal(value = TemporalType.DATE)
    @Column(name = "DECISION_DATE", nullable = false)
    public Date getDecisionDate() {
        return decisionDate;
    }

    public void setDecisionDate(Date decisionDate) {
        this.decisionDate = decisionDate;
    }


    // findVatResumeDecisionsReadyForProcessing selects a decision once this date is on or before
    // the current date. A null value keeps the row out of that query.
    @Temporal(value = TemporalType.DATE)
    @Column(name = "RESUME_DATE", nullable = true)
    public Date getResumeDate() { return resumeDate; }

    public void setResumeDate(Date resumeDate) {
        this.resumeDate = resumeDate;
    }


}
