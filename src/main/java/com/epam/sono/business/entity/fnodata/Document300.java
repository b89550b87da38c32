/*
 * Maps DOCUMENT_300 as a Hibernate entity with dynamic insert and update, so generated SQL lists
 * only non-null columns on insert and only changed columns on update. One constructor fills an
 * instance from a DocumentLight: it takes the id, then merge copies the remaining descriptive
 * fields and leaves processStatus as it is. The document status is one field seen through two
 * accessors: the mapped docTechStatus, and the transient docStatus, whose setter refuses DRAFT.
 * Two named queries select documents by payer and report year range, or by type, filling status,
 * accept date and processing flag for payers with an open VAT registration.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

// @formatter:off
@NamedQueries(
    {
    // The first query returns whole Document300 rows for one payer RNN whose report year lies
    // between periodYearStart and periodYearFinish inclusive, skipping the listed tech status ids.
    // In the second, AND binds tighter than OR, so a document qualifies when its type id is 3, or
    // when its type id is 1 and the typeID values of its DocumentType rows sum to 4 (rows 1 and 3
    // give 4). It also needs filling status 2, processStatus 0, an acceptDate inside the inclusive
    // range, and a payer whose registration began by the database's sysdate and has no
    // unregistration date.
    @NamedQuery(
        name = "Document.findDocIdsForCheckVatRepayment",
        query = "SELECT d FROM Document300 d "
                + "WHERE d.payerRnn = :rnn" 
                + " AND d.reportYear >= :periodYearStart" 
                + " AND d.reportYear <= :periodYearFinish" 
                + " AND d.docTechStatus.id NOT IN (1,2,5,10,15,35) "
               ),
    @NamedQuery(
        name = "Document.selectForUnregWithoutDecision",
                query = "SELECT d " 
                + "FROM Document300 d, " 
                + "    TaxPayer payer, "
                + "VatRegistration registration " 
                + "WHERE (d.declarationType.id = 3 OR d.declarationType.id = 1 " 
                + "        AND (SELECT SUM(type.id.typeID) FROM DocumentType type WHERE type.id.documentID = d.id) = 4) "
                + "    AND d.fillingStatus = 2 " 
                + "    AND d.docTechStatus.id NOT IN (1,2,5,10,15,35) "
                + "    AND d.acceptDate BETWEEN :startDate AND :endDate " 
                + "    AND d.processStatus = 0 " + "    AND payer.rnn = d.payerRnn " 
                + "    AND registration.taxPayer.id = payer.id "
                + "AND registration.registrationDate <= sysdate " 
                + "AND registration.unRegistrationDate IS NULL "
        )
    })
// @formatter:on
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "DOCUMENT_300")
public class Document300 implements Identifiable
{

    // These are the values kept in DOC_PROCESS_STATUS; the second named query hard-codes 0, the
    // number of NOT_PROCESSED, so changing these values means editing the query text too.
    public static int PROCESSED = 1;
    public static int NOT_PROCESSED = 0;

    private static final long serialVersionUID = -2661832513266828200L;

    // No generator is declared for the id, so it must be set before persisting, either through
    // setId or the DocumentLight constructor.
    private Long id;

    private Integer reportYear;
    private Date acceptDate;
    private String payerRnn;
    private String registerNumber; // регистрационный номер документа
    private TabDocPeriod docPeriod; // период документа
    private Date periodStartDate; // дата начала периода
    private Date periodEndDate; // дата окончания периода
    private TabDocVersion docVersion; // версия документа

    private TabDocStatus docStatus; // статус документа
    private DocFillingStatusEnum fillingStatus; // признак порядка заполнения документа
    private TabDeclarationType declarationType;

    // New instances start as NOT_PROCESSED, and merge never writes this field, so a merged entity
    // keeps its current processing flag.
    private int processStatus = NOT_PROCESSED;

    public Document300()
    {

    }

    // The id is copied here because merge does not copy it; a null document fails with
    // NullPointerException on its first getter call.
    public Document300(DocumentLight document)
    {
        this.id = document.getId();
        this.merge(document);
    }

    /**
     * Заполняет поля объекта данными из другого.
     * 
     * @param document
     *            другой объект
     */
    public void merge(DocumentLight document)
    {
        // Each value, null included, overwrites the current one; id and processStatus are the only
        // persisted properties left unchanged.
        this.reportYear = document.getReportYear();
        this.acceptDate = document.getAcceptDate();
        this.payerRnn = document.getPayerRnn();
        this.registerNumber = document.getRegisterNumber();
        this.docPeriod = document.getDocPeriod();
        this.periodStartDate = document.getPeriodStartDate();
        this.periodEndDate = document.getPeriodEndDate();
        this.docVersion = document.getDocVersion();
        // Assigns the field directly, so a DRAFT status from the source is taken over without the
        // check in setDocStatus.
        this.docStatus = document.getDocStatus();
        this.fillingStatus = document.getFillingStatus();
        this.declarationType = document.getDeclarationType();
    }

    // Mapping annotations sit on the getters, so Hibernate uses property access and reads and
    // writes through these accessors.
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId()
    {
        return this.id;
    }

    public void setId(final Long id)
    {
        this.id = id;
    }

    // Backed by a primitive int, so the column always gets a value (0 on a fresh object), even
    // with dynamic insert.
    @Column(name = "DOC_PROCESS_STATUS", nullable = false)
    public int getProcessStatus()
    {
        return processStatus;
    }

    public void setProcessStatus(int processStatus)
    {
        this.processStatus = processStatus;
    }

    @Column(name = "REPORT_YEAR", length = 4)
    public Integer getReportYear()
    {
        return reportYear;
    }

    public void setReportYear(Integer reportYear)
    {
        this.reportYear = reportYear;
    }

    // Keeps the time of day as well, and the second named query compares it against startDate and
    // endDate with an inclusive BETWEEN.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ACCEPT_DATE")
    public Date getAcceptDate()
    {
        return acceptDate;
    }

    public void setAcceptDate(Date acceptDate)
    {
        this.acceptDate = acceptDate;
    }

    // Required and at most 12 characters; both named queries filter on it, and the second joins
    // the payer by this value.
    @Column(name = "PAYER_RNN", nullable = false, length = 12)
    public String getPayerRnn()
    {
        return payerRnn;
    }

    public void setPayerRnn(String payerRnn)
    {
        this.payerRnn = payerRnn;
    }

    @Column(name = "REGISTER_NUMBER", length = 20)
    public String getRegisterNumber()
    {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber)
    {
        this.registerNumber = registerNumber;
    }

    // Optional join, so it may be null; the second named query reads its id to choose the
    // documents.
    @ManyToOne
    @JoinColumn(name = "TYPE_ID", referencedColumnName = "ID")
    public TabDeclarationType getDeclarationType()
    {
        return declarationType;
    }

    public void setDeclarationType(TabDeclarationType declarationType)
    {
        this.declarationType = declarationType;
    }

    // A document cannot be saved without a version, and getCode reaches the form code through this
    // link.
    @ManyToOne(optional = false)
    @JoinColumn(name = "DOC_VERSION_ID", referencedColumnName = "ID", nullable = false)
    public TabDocVersion getDocVersion()
    {
        return this.docVersion;
    }

    /**
     * Версия
     */
    public void setDocVersion(TabDocVersion docVersion)
    {
        this.docVersion = docVersion;
    }

    @ManyToOne
    @JoinColumn(name = "PERIOD_ID", referencedColumnName = "ID")
    public TabDocPeriod getDocPeriod()
    {
        return docPeriod;
    }

    public void setDocPeriod(TabDocPeriod docPeriod)
    {
        this.docPeriod = docPeriod;
    }

    /**
     * Дата начала периода
     */
    @Column(name = "PERIOD_START_DATE")
    @Temporal(TemporalType.DATE)
    public Date getPeriodStartDate()
    {
        return this.periodStartDate;
    }

    public void setPeriodStartDate(final Date periodStartDate)
    {
        this.periodStartDate = periodStartDate;
    }

    /**
     * Дата окончания периода
     */
    @Column(name = "PERIOD_END_DATE")
    @Temporal(TemporalType.DATE)
    public Date getPeriodEndDate()
    {
        return this.periodEndDate;
    }

    public void setPeriodEndDate(final Date periodEndDate)
    {
        this.periodEndDate = periodEndDate;
    }

    /**
     * Статус документа. Хранится в том же поле, что и docTechStatus;
     * статус DRAFT через этот метод установить нельзя.
     */
    @Transient
    public TabDocStatus getDocStatus()
    {
        // Returns the same object as getDocTechStatus, so the transient view and the mapped column
        // cannot disagree.
        return getDocTechStatus();
    }

    public void setDocStatus(TabDocStatus docStatus)
    {
        // A null status passes the check and clears the field; only a status whose value() is
        // DRAFT is refused, with an IllegalAccessError.
        DocStatusEnum status = docStatus != null ? docStatus.value() : null;
        if (status == DocStatusEnum.DRAFT) {
            // FSM sets.

            throw new IllegalAccessError("No one but FSM can set doc status " + status);
        } else {
            // setDocTechStatus has no check of its own, so it accepts any status, DRAFT included.
            setDocTechStatus(docStatus);
        }
    }

    /**
     * Признак порядка заполнения документа
     */
    @Column(name = "DOC_FILLING_STATUS", length = 1)
    @Type(type = "enum_type", parameters = { @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum"),
            @Parameter(name = "mappingType", value = "integer") })
    public DocFillingStatusEnum getFillingStatus()
    {
        return fillingStatus;
    }

    public void setFillingStatus(DocFillingStatusEnum fillingStatus)
    {
        this.fillingStatus = fillingStatus;
    }

    /**
     * Статус документа (docTechStatus), хранимый в столбце DOC_STATUS_ID.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "DOC_STATUS_ID", referencedColumnName = "ID")
    public TabDocStatus getDocTechStatus()
    {
        return docStatus;
    }

    public void setDocTechStatus(TabDocStatus docTechStatus)
    {
        this.docStatus = docTechStatus;
    }

    // Walks docVersion to its TabDoc and returns that code; it gives null instead of throwing when
    // either link is missing, and being transient it is never stored.
    @Transient
    public String getCode() {
        String fnoCode = null;
        if (null != docVersion) {
            TabDoc tabDoc = docVersion.getDoc();
            if (null != tabDoc) {
                fnoCode = tabDoc.getCode();
            }
        }
        return fnoCode;
    }

}
