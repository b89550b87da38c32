/*
 * Maps one row of the DOCUMENT table to a Hibernate entity, which holds the payer identifiers, tax
 * organisation, reporting period, form version, status, register number and free-form properties.
 * The same object is bound to XML twice: by JAXB, which reads and writes the fields directly
 * (field access), and by the JiBX methods at the end, which handle only a small subset of
 * elements. The persistence annotations sit on the getters, so Hibernate reads and writes through
 * the accessors, and setter logic also runs when rows are loaded. The named queries and the native
 * SQL constants select documents by period, status and charge readiness. The @PrePersist callback
 * fills the creation date before the first insert.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.mapping.adapters.BlobAdapter;
import com.epam.sono.business.entity.common.mapping.adapters.fnodata.DocumentPropertyAdapter;
import com.epam.sono.business.entity.fnodata.application.Postponement;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.TabSourceType;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocInputTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;

import java.sql.Blob;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.PrePersist;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Formula;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Класс - модель документов объекта Identifiable
 */
@NamedQueries({
        // Most lookups add inactiveFlag = false, and the source code is compared with Upper() on
        // both sides. The period queries accept a document in three ways: by explicit start and
        // end dates, by a docPeriod day-month string joined with reportYear, or by reportYear
        // alone as a whole year. For example, a docPeriod startDate of '01.04' with reportYear
        // 2015 becomes '01.04.2015', which TO_DATE parses as dd.mm.yyyy. A document with only
        // reportYear 2015 spans 01.01.2015 to 31.12.2015. selectLastBySpecifiedPeriod sorts newest
        // first by acceptDate, then by the numeric value of the last seven characters of
        // registerNumber.
        @NamedQuery(name = "findPreviousDocByNatId", query = "SELECT c FROM Document c WHERE c.docNatId = :docNatId AND Upper(c.sourceType.sourceCode) = Upper(:sourceCode) AND c.inactiveFlag = false"),
        @NamedQuery(name = "findDocListByRnn", query = "SELECT c FROM Document c WHERE c.payerRnn = :payerRnn AND c.inactiveFlag = false"),
        @NamedQuery(name = "findRegisterNumberByDocId", query = "SELECT c.registerNumber FROM Document c WHERE c.id = :docId AND c.inactiveFlag = false"),
        @NamedQuery(name = "findAcceptDateByDocId", query = "SELECT c.acceptDate FROM Document c WHERE c.id = :docId AND c.inactiveFlag = false"),
        @NamedQuery(name = "Document.selectDocumentByFnoDataId", query = "SELECT fnoData.document FROM FnoData fnoData WHERE fnoData.id = :fnoDataId"),
        @NamedQuery(name = "Document.selectLastBySpecifiedPeriod",
                query = "SELECT doc FROM FnoData fnoData " +
                        "JOIN fnoData.document doc " +
                        "LEFT JOIN doc.docPeriod docPeriod " +
                        "WHERE fnoData.code = :code " +
                            "AND (doc.payerRnn = :payerRnn or :payerRnn is null) " +
                            "AND fnoData.version = :version " +
                            "AND fnoData.document.docTechStatus.id IN (:statuses) " +
                            "AND (" +
                            "(doc.periodStartDate IS NOT NULL AND doc.periodEndDate IS NOT NULL " +
                                "AND (doc.docPeriod IS NULL OR docPeriod.id = :uncond_period_id) " +
                                "AND doc.periodStartDate = :startDate " +
                                "AND doc.periodEndDate = :endDate) " +
                            "OR (doc.docPeriod IS NOT NULL AND doc.reportYear IS NOT NULL " +
                                "AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') = :startDate " +
                                "AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') = :endDate) " +
                            "OR (doc.periodStartDate IS NULL AND doc.periodEndDate IS NULL " +
                                "AND doc.docPeriod IS NULL AND doc.reportYear IS NOT NULL " +
                                "AND TO_DATE(CONCAT('01.01.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') = :startDate " +
                                "AND TO_DATE(CONCAT('31.12.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') = :endDate)" +
                            ") " +
                        "ORDER BY doc.acceptDate DESC, TO_NUMBER(SUBSTR(doc.registerNumber, -7)) DESC"),

        @NamedQuery(name = "Document.selectInSpecifiedPeriod",
                query = "SELECT doc FROM FnoData fnoData " +
                        "JOIN fnoData.document doc " +
                        "LEFT JOIN doc.docPeriod docPeriod " +
                        "WHERE fnoData.code = :code " +
                            "AND doc.payerRnn = :payerRnn " +
                            "AND fnoData.version = :version " +
                            "AND fnoData.document.docTechStatus.id IN (:statuses) " +
                            "AND (" +
                            "(doc.periodStartDate IS NOT NULL AND doc.periodEndDate IS NOT NULL " +
                                "AND (doc.docPeriod IS NULL OR docPeriod.id = :uncond_period_id) " +
                                "AND doc.periodStartDate >= :startDate " +
                                "AND doc.periodEndDate <= :endDate) " +
                            "OR (doc.docPeriod IS NOT NULL AND doc.reportYear IS NOT NULL " +
                                "AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate " +
                                "AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate) " +
                            "OR (doc.periodStartDate IS NULL AND doc.periodEndDate IS NULL " +
                                "AND doc.docPeriod IS NULL AND doc.reportYear IS NOT NULL " +
                                "AND TO_DATE(CONCAT('01.01.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate " +
                                "AND TO_DATE(CONCAT('31.12.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate)" +
                            ")"),

        @NamedQuery(name = "Document.countDocumentsInSpecifiedPeriod",
                query = "SELECT COUNT(*) FROM FnoData fno " +
                        "JOIN fno.document doc " +
                        "LEFT JOIN doc.docPeriod docPeriod " +
                        "WHERE fno.code = :code " +
                            "AND doc.payerRnn = :payerRnn " +
                            "AND fno.version = :version " +
                            "AND fno.document.docTechStatus.id IN (:statuses) " +
                            "AND doc.acceptDate <= :addFormAcceptDate " +
                            "AND doc.acceptDate >= :auditEndDate " +
                            "AND (" +
                            "(doc.periodStartDate IS NOT NULL AND doc.periodEndDate IS NOT NULL " +
                                "AND (doc.docPeriod IS NULL OR docPeriod.id = :uncond_period_id) " +
                                "AND doc.periodStartDate >= :startDate " +
                                "AND doc.periodEndDate <= :endDate) " +
                            "OR (doc.docPeriod IS NOT NULL AND doc.reportYear IS NOT NULL " +
                                "AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate " +
                                "AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate) " +
                            "OR (doc.periodStartDate IS NULL AND doc.periodEndDate IS NULL " +
                            "AND doc.docPeriod IS NULL AND doc.reportYear IS NOT NULL " +
                            "AND TO_DATE(CONCAT('01.01.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate " +
                            "AND TO_DATE(CONCAT('31.12.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate)" +
                            ")"),

        @NamedQuery(name = "Document.selectInSpecifiedPeriodContractNumberAndDate",
                query = "SELECT doc FROM FnoData fnoData " +
                        "JOIN fnoData.document doc " +
                        "LEFT JOIN doc.docPeriod docPeriod " +
                        "WHERE fnoData.code = :code " +
                            "AND doc.payerRnn = :payerRnn " +
                            "AND fnoData.version = :version " +
                            "AND fnoData.document.docTechStatus.id IN (:statuses) " +
                            "AND (" +
                            "(doc.periodStartDate IS NOT NULL AND doc.periodEndDate IS NOT NULL " +
                                "AND (doc.docPeriod IS NULL OR docPeriod.id = :uncond_period_id) " +
                                "AND doc.periodStartDate >= :startDate " +
                                "AND doc.periodEndDate <= :endDate) " +
                            "OR (doc.docPeriod IS NOT NULL AND doc.reportYear IS NOT NULL " +
                                "AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate " +
                                "AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate) " +
                            "OR (doc.periodStartDate IS NULL AND doc.periodEndDate IS NULL " +
                                "AND doc.docPeriod IS NULL AND doc.reportYear IS NOT NULL " +
                                "AND TO_DATE(CONCAT('01.01.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate " +
                                "AND TO_DATE(CONCAT('31.12.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate)" +
                            ") " +
                            "AND doc.contractNumberStr = :contractNumber " +
                            "AND doc.contractDate = :contractDate"),
        @NamedQuery(name = "findSentDocumentsIds", query = "SELECT c.id FROM Document c WHERE c.docTechStatus.id = 2 AND c.senderType.id in (1, 6, 8) AND c.docData IS NOT NULL ORDER BY c.id ASC, CURRENT_TIMESTAMP"),

        @NamedQuery(name = "findDocumentsIdsForCharge", query = "SELECT d.id " +
                " FROM Document d INNER JOIN d.docVersion tdv" +
                " INNER JOIN tdv.doc td" +
                " WHERE d.chargeReady = true" +
                " AND (td.docType.id =:dec1 or td.docType.id =:dec2 or td.docType.id =:dec3 or (td.docType.id=3 and td.code='328.00' and tdv.version>=10))" +
                " AND tdv.chargeFlag = true" +
                " AND d.submitDate IS NOT NULL" +
                " AND d.registerNumber IS NOT NULL" +
                " AND (d.docTechStatus.id =:status1 OR d.docTechStatus.id =:status2)" +
                " AND td.code != :excludedCode" +
                " AND d.acceptDate  >= :startDate" +
                " AND d.acceptDate <= :endDate" +
                " ORDER BY d.acceptDate"),

        @NamedQuery(name = "findAcceptedDocumentsIdsForCharge", query = "SELECT d.id " +
                " FROM Document d INNER JOIN d.docVersion tdv" +
                " INNER JOIN tdv.doc td" +
                " WHERE d.chargeReady = true" +
                " AND (td.docType.id =:dec1 or td.docType.id =:dec2 or td.docType.id =:dec3 or (td.docType.id=3 and td.code='328.00' and tdv.version>=10))" +
                " AND tdv.chargeFlag = true" +
                " AND d.docTechStatus.id =:status1" +
                " AND d.submitDate IS NOT NULL" +
                " AND d.registerNumber IS NOT NULL" +
                " AND td.code != :excludedCode" +
                " AND d.acceptDate  >= :startDate" +
                " AND d.acceptDate <= :endDate" +
                " ORDER BY d.acceptDate"),

        @NamedQuery(name = "isDocumentChargeValid", query = "SELECT d.id " +
                " FROM Document d INNER JOIN d.docVersion tdv" +
                " INNER JOIN tdv.doc td" +
                " WHERE d.chargeReady = true" +
                " AND tdv.chargeFlag = true" +
                " AND d.docTechStatus.id = :statusProcessing" +
                " AND d.id = :docId"),

        @NamedQuery(name = "findDocRegNumberById", query = "SELECT doc.registerNumber FROM Document doc WHERE doc.id = :id"),
        @NamedQuery(name = "findDocStatusById", query = "SELECT doc.docTechStatus FROM Document doc WHERE doc.id = :id"),
        @NamedQuery(name = "findDocIdByRegNumber", query = "SELECT doc.id FROM Document doc WHERE doc.registerNumber = :regNumber " +
                "AND doc.docTechStatus != 10 AND doc.docTechStatus != 35"),
        @NamedQuery(name = "findDocByRegNumber", query = "SELECT doc FROM Document doc WHERE doc.registerNumber = :regNumber " +
                "AND doc.docTechStatus != 10 AND doc.docTechStatus != 35"),

        @NamedQuery(name = "findDocByRegNumberAndInisRegistrationRestrictions",
                query = "SELECT doc FROM Document doc " +
                        "JOIN doc.taxOrg taxOrg " +
                        "WHERE doc.registerNumber = :regNumber AND doc.docTechStatus != 10 " +
                        "AND (doc.reportYear IS NULL OR doc.reportYear != 2009 " +
                        "OR EXISTS (" +
                        "SELECT r.id " +
                        "FROM InisRegistration r JOIN r.taxPayer tp JOIN r.taxDepartment td " +
                        "WHERE tp.rnn = doc.payerRnn AND td.departmentCode = taxOrg.departmentCode " +
                        "AND td.departmentCode = :currentTaxDepCode" +
                        ") " +
                        "OR EXISTS (" +
                        "SELECT r.id " +
                        "FROM InisRegistration r JOIN r.taxPayer tp JOIN r.taxDepartment td " +
                        "WHERE tp.rnn = doc.payerRnn AND td.departmentCode = taxOrg.departmentCode " +
                        "AND td.departmentCode != :currentTaxDepCode " +
                        "AND r.registrationType in (" +
                        "SELECT cr.registrationType FROM InisRegistration cr " +
                        "JOIN cr.taxPayer ctp JOIN cr.taxDepartment ctd " +
                        "WHERE ctp.rnn = doc.payerRnn AND ctd.departmentCode = :currentTaxDepCode " +
                        "AND (cr.unRegistrationDate IS NULL OR cr.unRegistrationDate > CURRENT_DATE))" +
                        "" +
                        ")" +
                        ")"),

        @NamedQuery(name = "Document.findSyncServerIdByDocId", query = "SELECT doc.syncServerId FROM Document doc WHERE doc.id = :id"),
        @NamedQuery(name = "Document.findCodeById", query = "SELECT d.docVersion.doc.code from Document d where d.id = :docId"),
        @NamedQuery(name = "Document.findParentDocStatusId", query = "SELECT e.parentDocument.docTechStatus.id FROM Document e WHERE e.id = :id"),
        @NamedQuery(name = "Document.findVersionById", query = "SELECT d.docVersion.version from Document d where d.id = :docId"),
        @NamedQuery(name = "Document.findDocumentIdsToUploadLargeContent", query = "SELECT d.id FROM Document d WHERE d.docTechStatus.id in (24,31)"),
        @NamedQuery(name = "Document.updateDocumentStatus", query = "UPDATE Document d SET d.docTechStatus =:docStatus WHERE d.id =:docID"),
        @NamedQuery(name = "Document.updateDocumentStatusAndNote", query = "UPDATE Document d SET d.docTechStatus =:docStatus, d.docStatusNote = :docStatusNote WHERE d.id =:docID"),
        @NamedQuery(name = "Document.updateDocumentStatusToUploadingXmlRmi", query = "UPDATE Document d SET d.docTechStatus =31, d.docStatusNote ='' WHERE d.docTechStatus =:docStatus"),
        @NamedQuery(name = "Document.findDocumentClobContent", query = "SELECT d.docData FROM Document d WHERE d.id = :docId"),
        @NamedQuery(name = "Document.getFillingStatusByDocId", query = "SELECT d.fillingStatus FROM Document d WHERE d.id = :docId"),
        @NamedQuery(name = "Document.getDeclSubTypesByDocId", query = "SELECT st.id FROM Document d JOIN d.declarationSubTypes st WHERE d.id = :id"),
        @NamedQuery(name = "Document.findDocumentsByStatusCodeAndRnn", query = "select doc.id from Document doc where doc.payerRnn=:rnn and doc.docVersion.doc.code=:code and doc.docTechStatus=:status"),
        @NamedQuery(name = "Document.findDocumentsByStatusCodesAndRnn", query = "select doc.id from Document doc where doc.payerRnn=:rnn and doc.docVersion.doc.code=:code and doc.docTechStatus in (:statuses)"),
        @NamedQuery(name = "Document.findDocumentsByStatusCodeAndIinBin", query = "select doc.id from Document doc where doc.payerIin=:iinBin and doc.docVersion.doc.code=:code and doc.docTechStatus=:status"),
        @NamedQuery(name = "Document.findDocumentPropertiesByDocId", query = "select d.docProps from Document d where d.id = :docId"),

        @NamedQuery(name = "Document.existByFnoCodeInnRegNumberAndDocStatus", query = " SELECT COUNT(*) FROM Document d, TabDocVersion version, TabDoc tabDoc "
                + "WHERE d.docVersion.id = version.id and version.doc.id = tabDoc.id and tabDoc.code in (:docCode) "
                + "and d.payerIin = :iin " +
                "and d.registerNumber = :regNum " +
                "and d.docTechStatus.id in (:statusList)"),

        @NamedQuery(name = "Document.existByFnoCodeInnDeclTypeRegNumberAndDocStatus", query = " SELECT COUNT(*) FROM Document d, TabDocVersion version, TabDoc tabDoc "
                + "WHERE d.docVersion.id = version.id and version.doc.id = tabDoc.id and tabDoc.code in (:docCode) "
                + "and d.payerIin = :iin " +
                "and d.registerNumber = :regNum " +
                "and d.declarationType.id = :declType " +
                "and d.docTechStatus.id in (:statusList)"),

        @NamedQuery(name = "Document.existByFnoCodeInnDeclTypePeriodAndDocStatus", query = " SELECT COUNT(*) FROM Document d, TabDocVersion version, TabDoc tabDoc "
                + "WHERE d.docVersion.id = version.id and version.doc.id = tabDoc.id and tabDoc.code in (:docCode) "
                + "and d.docPeriod.id = :periodQuarter " +
                "and d.reportYear = :periodYear " +
                "and d.payerIin = :iin " +
                "and d.declarationType.id = :declType " +
                "and d.docTechStatus.id in (:statusList)"),

        @NamedQuery(name = "Document.existByFnoCodeDeclIinTypeAndDocStatus", query = " SELECT COUNT(*) FROM Document d, TabDocVersion version, TabDoc tabDoc "
                + "WHERE d.docVersion.id = version.id and version.doc.id = tabDoc.id and tabDoc.code in (:docCode) "
                + "and d.reportYear = :periodYear " +
                "and d.payerIin = :iin " +
                "and d.declarationType.id in (:declType) " +
                "and d.docTechStatus.id in (:statusList)"),

        @NamedQuery(name = "Document.existByFnoCodeRnnDeclTypesPeriodAndDocStatus", query = " SELECT d FROM Document d, TabDocVersion version, TabDoc tabDoc "
                + "WHERE d.docVersion.id = version.id and version.doc.id = tabDoc.id and tabDoc.code in (:docCode) "
                + "and d.docPeriod.id = :periodQuarter " +
                "and d.reportYear = :periodYear " +
                "and d.payerRnn = :rnn " +
                "and d.declarationType.id in (:declType) " +
                "and d.docTechStatus.id in (:statusList)"),

        @NamedQuery(name = "Document.existByFnoCodeRnnDeclTypeWithPeriodAndDocStatus", query = "SELECT d FROM Document d, TabDocVersion version, TabDoc tabDoc "
                + "WHERE d.docVersion.id = version.id and version.doc.id = tabDoc.id and tabDoc.code in (:docCode) "
                + "and d.reportYear >= :periodYearStart " +
                "and d.reportYear <= :periodYearFinish " +
                "and d.payerRnn = :rnn " +
                "and d.declarationType.id in (:declType) " +
                "and d.docTechStatus.id in (:statusList)"),

        @NamedQuery(name = "Document.findDocumentsToProcessResultForSuspension", query = "SELECT d FROM Document d, DocumentDebt dd, EhdNotificationStatus es "
                + " WHERE d.id=dd.idDocument AND d.id=es.idDocumentSent "
                + " AND dd.status = :documentStatus AND es.processedStatus = :ehdStatus")
})

@XmlType(name = Document.ENTITY_NAME, namespace = "http://vcs.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = Document.ENTITY_NAME)
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "DOCUMENT")
public class Document implements Identifiable {

    // The queries that look up by register number exclude statuses 10 and 35 as literals, not
    // through these constants, so changing a value here does not change those queries.
    public static final int RECALLED_DOCUMENT_STATUS = 10;
    public static final int RECALLED_WITHOUT_STORNO_DOCUMENT_STATUS = 35;
    // Used as both the JAXB type name and the root element name, so XML produced for this class
    // uses it as the tag.
    public static final String ENTITY_NAME = "document";
    public static final String ALIAS_NAME = "docAlias";
    // These strings must match the Java property names (the getter names without get/is) because
    // callers pass them into queries. Renaming an accessor without updating the matching constant
    // breaks those lookups.
    public static final String PROPERTY_TAX_ORG = "taxOrg";
    public static final String PROPERTY_DOC_VERSION = "docVersion";
    public static final String PROPERTY_SUBMIT_DATE = "submitDate";
    public static final String PROPERTY_ACCEPT_DATE = "acceptDate";
    public static final String PROPERTY_DOC_PERIOD = "docPeriod";
    public static final String PROPERTY_DOC_STATUS = "docTechStatus";
    public static final String PROPERTY_REPORT_YEAR = "reportYear";
    public static final String PROPERTY_REGISTRATION_NUMBER = "registerNumber";
    public static final String PROPERTY_DECL_TYPE = "declarationType";
    public static final String PROPERTY_DECL_SUBTYPES = "declarationSubTypes";
    public static final String PROPERTY_PERIOD_START_DATE = "periodStartDate";
    public static final String PROPERTY_PERIOD_END_DATE = "periodEndDate";
    public static final String PROPERTY_DOC_NAT_TYPE = "docNatType";
    public static final String PROPERTY_SYNC_CHARGE = "syncCharge";
    public static final String PROPERTY_SYNC_SERVER_ID = "syncServerId";
    public static final String PROPERTY_CONTRACT_DATE = "contractDate";
    public static final String PROPERTY_CONTRACT_NUM = "contractNumberStr";
    public static final String PROPERTY_NOTICE_DATE = "noticeDate";
    public static final String PROPERTY_NOTICE_NUM = "noticeNumberStr";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    public static final String PROPERTY_DOC_ADD_NUMBER = "docAddNumber";
    // Refers to the read-only mirror of REF_ID. PROPERTY_PARENT_DOCUMENT refers to the association
    // that actually writes that column.
    public static final String PROPERTY_PARENT_ID = "parentDocId";
    public static final String PROPERTY_PARENT_DOCUMENT = "parentDocument";
    public static final String PROPERTY_RNN = "payerRnn";
    public static final String PROPERTY_INN = "payerIin";
    public static final String PROPERTY_SERVER_IMPORT = "serverImport";
    public static final String DATA_ENCODING = "UTF-8";


    private static final long serialVersionUID = -1548296898526836485L;


    /*******************************************************************************************************************
     ***********************************************       Private Fields      *****************************************
     *******************************************************************************************************************/
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(hashCode());

    // Required in XML as entity-id. The XML ID attribute is a separate field: it starts as the
    // identity hash code and is replaced by setId, so an entity built through the field
    // assignments in the constructors or the JiBX unmarshaller keeps the hash-based value.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    // Together with docPeriod, or on its own, this year supplies the period dates that the named
    // queries compute with TO_DATE when explicit period dates are absent.
    @XmlAttribute(name = "report-year", required = false)
    private Integer reportYear;

    // findSentDocumentsIds selects only rows where this text column is non-null, and
    // findDocumentClobContent reads it back by id.
    @XmlElement(name = "docData", nillable = true)
    private String docData;

    // Mapped to DOC_NAT_DATA as a read-only LOB (insertable and updatable false), so assigning a
    // Blob here never writes to the database. BlobAdapter converts it for JAXB.
    @XmlJavaTypeAdapter(value = BlobAdapter.class)
    private Blob docDataRef;

    // Required both in XML (nillable false) and in the mapping (optional false, TAX_ORG_ID not
    // null). findDocByRegNumberAndInisRegistrationRestrictions joins through it to compare
    // department codes.
    @XmlElement(name = "taxOrg", nillable = false)
    private TaxOrg taxOrg;

    // Stays null until beforeSave fills it on the first persist, unless a caller or the DTO
    // constructor set it earlier.
    @XmlAttribute(name = "create-date", required = false)
    private Date createDate;

    // The charge-selection queries skip rows whose submit date is null.
    @XmlAttribute(name = "submit-date", required = false)
    private Date submitDate;

    // Orders the charge queries ascending and selectLastBySpecifiedPeriod descending, and bounds
    // countDocumentsInSpecifiedPeriod between :auditEndDate and :addFormAcceptDate.
    @XmlAttribute(name = "accept-date", required = false)
    private Date acceptDate;

    // Required in XML and non-null in the column, which is limited to 12 characters. Most period
    // and status lookups filter on this value.
    @XmlAttribute(name = "payer-rnn", required = true)
    private String payerRnn;

    // Nullable, also limited to 12 characters. The exist-by queries match on this column instead
    // of payerRnn.
    @XmlAttribute(name = "payer-iin", required = false)
    private String payerIin;

    // findPreviousDocByNatId matches on this value together with a case-insensitive source-type
    // code.
    @XmlAttribute(name = "doc-nat-id", required = false)
    private Long docNatId;

    @XmlElement(name = "docNatStatus", nillable = true)
    private String docNatStatus;

    // Exposed to queries through PROPERTY_DOC_ADD_NUMBER.
    @XmlAttribute(name = "doc-add-num", required = false)
    private Integer docAddNumber;

    // Write-once after the first non-null value, as enforced in setRegisterNumber. regNumberValue
    // and the query sort order are derived from its trailing characters.
    @XmlAttribute(name = "reg-num", required = false)
    private String registerNumber;

    // Never written to the database. Hibernate fills it from a formula over REGISTER_NUMBER each
    // time the row is loaded.
    @XmlAttribute(name = "reg-num-val", required = false)
    private String regNumberValue;

    // Matched exactly, together with contractDate, by
    // selectInSpecifiedPeriodContractNumberAndDate.
    @XmlAttribute(name = "contract-num-str", required = false)
    private String contractNumberStr;

    @XmlAttribute(name = "contract-date", required = false)
    private Date contractDate;

    // The column is limited to 11 characters.
    @XmlAttribute(name = "notice-num-str", required = false)
    private String noticeNumberStr;

    @XmlAttribute(name = "notice-date", required = false)
    private Date noticeDate;

    // Optional reference whose startDate and endDate strings hold only day and month. The queries
    // join it with reportYear to form full dates.
    @XmlElement(name = "docPeriod", nillable = true)
    private TabDocPeriod docPeriod;

    // Stored with TemporalType.DATE, so any time of day is dropped. When both period dates are
    // set, the queries compare them directly, and docPeriod may then be absent or equal
    // :uncond_period_id.
    @XmlAttribute(name = "period-start-date", required = false)
    private Date periodStartDate;

    @XmlAttribute(name = "period-end-date", required = false)
    private Date periodEndDate;

    // Required. findPreviousDocByNatId compares its sourceCode without regard to case.
    @XmlElement(name = "sourceType", nillable = false)
    private TabSourceType sourceType;

    // Required. findSentDocumentsIds keeps only rows whose sender type id is one of a fixed
    // literal list.
    @XmlElement(name = "senderType", nillable = false)
    private TabSenderType senderType;

    // Required. getCode and several queries reach the form code through this version's doc, and
    // the charge queries check its chargeFlag and version number.
    @XmlElement(name = "docVersion", nillable = false)
    private TabDocVersion docVersion;

    // One field backs two properties: getDocStatus and getDocTechStatus both return it, but only
    // the docTechStatus property is mapped to DOC_STATUS_ID.
    @XmlElement(name = "docStatus", nillable = false)
    private TabDocStatus docStatus;

    // The column is limited to 256 characters. Document.updateDocumentStatusAndNote writes it
    // together with the status in a single bulk update.
    @XmlElement(name = "docStatusNote", nillable = true)
    private String docStatusNote;

    @XmlElement(name = "mediaType", nillable = true)
    private TabMediaType mediaType;

    // Persisted as an integer through the custom enum_type mapping in a one-character column, so
    // enum values need integer codes that fit that width.
    @XmlElement(name = "fillingStatus", nillable = true)
    private DocFillingStatusEnum fillingStatus;

    @XmlElement(name = "inputType", nillable = true)
    private DocInputTypeEnum inputType;

    @XmlElement(name = "declarationType", nillable = true)
    private TabDeclarationType declarationType;

    // Filled through the DOCUMENT_TYPES join table. The getter creates an empty set when none is
    // present, so callers can add to it directly.
    @XmlElementWrapper(name = "declarationSubTypes", nillable = true)
    private Set<TabDeclarationType> declarationSubTypes;

    // Marked with XmlIDREF, so JAXB writes the parent's XML id instead of nesting the whole parent
    // document. The parent must therefore also appear in the same XML, with a matching id.
    @XmlElement(name = "parentDocument", nillable = true)
    @XmlIDREF
    private Document parentDocument;

    // Read-only mirror of REF_ID. Changing it does not change the stored parent, which only
    // parentDocument writes.
    @XmlElement(name = "parentDocId", nillable = true)
    private Long parentDocId;

    @XmlElement(name = "migrationLog", nillable = true)
    private MigrationLog migrationLog;

    @XmlElement(name = "accountInspector", nillable = true)
    private AccountLite accountInspector;

    @XmlElement(name = "accountOperator", nillable = true)
    private AccountLite accountOperator;

    // Defaults to false (Boolean.FALSE is auto-unboxed). Most named lookups require this flag to
    // be false, so setting it hides the row from them.
    @XmlAttribute(name = "inactive", required = false)
    private boolean inactiveFlag = Boolean.FALSE;

    @XmlAttribute(name = "transform", required = false)
    private boolean transformFlag = Boolean.FALSE;

    // Defaults to false. Every charge-selection query requires it to be true, so a document is
    // never picked for charging until it is set.
    @XmlAttribute(name = "charge-ready", required = false)
    private boolean chargeReady = Boolean.FALSE;

    @XmlAttribute(name = "sync-server-id", required = false)
    private Long syncServerId;

    // Defaults to true, which is also the value written for a new row unless it is changed before
    // the first persist. The column it maps to is SYNC_CHANGE_FLAG.
    @XmlAttribute(name = "sync-charge", required = true)
    private boolean syncCharge = Boolean.TRUE;

    @XmlElement(name = "docNatType", nillable = true)
    private String docNatType;

    // Keyed by each property's propertyName, which is how Hibernate rebuilds the map on load. An
    // entry stored under any other key comes back under its propertyName after a reload.
    @XmlJavaTypeAdapter(value = DocumentPropertyAdapter.class)
    private Map<String, DocumentProperty> docProps;

    // Excluded from JAXB XML, but still loaded eagerly by Hibernate through the getter mapping.
    @XmlTransient
    private List<Postponement> postponements;

    // A Boolean object rather than a primitive, so null (not recorded) is a separate state from
    // false.
    @XmlAttribute(name = "server-import", required = false)
    private Boolean serverImport;

    /*******************************************************************************************************************
     ***********************************************       Public Constants      ***************************************
     *******************************************************************************************************************/
    public static String FIND_PATENT_DOCUMENTS_TO_CHARGE = " SELECT d.id FROM DOCUMENT d "
                                                         + "JOIN stm ON stm.source_doc_id=d.id "
                                                         + "JOIN req_inis_out_patent patent ON patent.source_patent_id=stm.id "
                                                         + "WHERE stm.stm_type='PATENT_STM' "
                                                         + "AND patent.charge_needed=1 "
                                                         + "AND d.DOC_STATUS_ID = :status  ";

    // Native SQL version of findDocumentsIdsForCharge. For the form '328.00' at version 10 or
    // later, it also requires TS_STATUS = 2 and at least one FNO_DATA row for the document. Bound
    // values come from the named parameters, ordered by ACCEPT_DATE.
    public static String FIND_DOCUMENTS_IDS_FOR_CHARGE = "SELECT d.id " +
            " FROM DOCUMENT d INNER JOIN TAB_DOC_VERSION tdv" +
            "    on d.DOC_VERSION_ID = tdv.ID INNER JOIN TAB_DOC td" +
            "    on tdv.DOC_ID = td.ID" +
            " WHERE d.CHARGE_READY_FLAG = 1" +
            "   AND (td.DOC_TYPE_ID = :dec1 or td.DOC_TYPE_ID = :dec2 or " +
            "       td.DOC_TYPE_ID = :dec3 or " +
            "       (td.DOC_TYPE_ID = 3 and td.code = '328.00' and tdv.version >= 10 and d.TS_STATUS = 2 " +
            "        and EXISTS (SELECT f.id FROM FNO_DATA f WHERE f.doc_id = d.id)))" +
            "   AND tdv.CHARGE_FLAG = 1" +
            "   AND d.SUBMIT_DATE IS NOT NULL" +
            "   AND d.REGISTER_NUMBER IS NOT NULL" +
            "   AND (d.DOC_STATUS_ID = :status1 OR d.DOC_STATUS_ID = :status2)" +
            "   AND td.code != :excludedCode" +
            "   AND d.ACCEPT_DATE >= :startDate" +
            "   AND d.ACCEPT_DATE <= :endDate" +
            " ORDER BY d.ACCEPT_DATE";

    // Same as FIND_DOCUMENTS_IDS_FOR_CHARGE, but it accepts a single status (:status1) instead of
    // either of two.
    public static String FIND_ACCEPTED_DOCUMENTS_IDS_FOR_CHARGE = "SELECT d.id " +
            " FROM DOCUMENT d INNER JOIN TAB_DOC_VERSION tdv" +
            "    on d.DOC_VERSION_ID = tdv.ID INNER JOIN TAB_DOC td" +
            "    on tdv.DOC_ID = td.ID" +
            " WHERE d.CHARGE_READY_FLAG = 1" +
            "   AND (td.DOC_TYPE_ID = :dec1 or td.DOC_TYPE_ID = :dec2 or " +
            "       td.DOC_TYPE_ID = :dec3 or " +
            "       (td.DOC_TYPE_ID = 3 and td.code = '328.00' and tdv.version >= 10 and d.TS_STATUS = 2 " +
            "        and EXISTS (SELECT f.id FROM FNO_DATA f WHERE f.doc_id = d.id)))" +
            "   AND tdv.CHARGE_FLAG = 1" +
            "   AND d.DOC_STATUS_ID = :status1" +
            "   AND d.SUBMIT_DATE IS NOT NULL" +
            "   AND d.REGISTER_NUMBER IS NOT NULL" +
            "   AND td.code != :excludedCode" +
            "   AND d.ACCEPT_DATE >= :startDate" +
            "   AND d.ACCEPT_DATE <= :endDate" +
            " ORDER BY d.ACCEPT_DATE";

    /*******************************************************************************************************************
     ***********************************************       Constructors      *******************************************
     *******************************************************************************************************************/
    public Document() {
        // A public no-argument constructor is needed by Hibernate, JAXB and the JiBX factory
        // method, all of which create instances through it.
        super();
    }


    /*******************************************************************************************************************
     **********************************************       Copy Constructor      ****************************************
     *******************************************************************************************************************/
    public Document(DocumentDTO documentDTO) {
        // Copies only the fields that have DTO getters. sourceType, docData, docProps, the flags
        // other than chargeReady, and the rest stay at their defaults. Fields are assigned
        // directly, so setId, setRegisterNumber and setDocStatus do not run: the XML id keeps its
        // hash-based value, and neither the register-number guard nor the DRAFT check applies.
        id = documentDTO.getId();
        reportYear = documentDTO.getReportYear();
        taxOrg = documentDTO.getTaxOrg();
        submitDate = documentDTO.getSubmitDate();
        acceptDate = documentDTO.getAcceptDate();
        payerRnn = documentDTO.getPayerRnn();
        payerIin = documentDTO.getPayerIin();
        registerNumber = documentDTO.getRegisterNumber();
        docPeriod = documentDTO.getDocPeriod();
        periodStartDate = documentDTO.getPeriodStartDate();
        periodEndDate = documentDTO.getPeriodEndDate();
        docVersion = documentDTO.getDocVersion();
        // Direct assignment, so a DRAFT status coming from the DTO is accepted here even though
        // setDocStatus would reject it.
        docStatus = documentDTO.getDocStatus();
        mediaType = documentDTO.getMediaType();
        declarationType = documentDTO.getDeclarationType();
        // Stores the set reference returned by the getter. This line makes no copy, so later
        // changes through either object act on the same set.
        declarationSubTypes = documentDTO.getDeclarationSubTypes();
        accountInspector = documentDTO.getAccountInspector();
        chargeReady = documentDTO.isChargeReady();
        createDate = documentDTO.getCreateDate();
        senderType = documentDTO.getSenderType();
    }

    /*******************************************************************************************************************
     **********************************************       Call Back Methods      ***************************************
     *******************************************************************************************************************/

    @PrePersist
    public void beforeSave() {
        // Only fills a missing value, so a creation date already set by a caller or copied from a
        // DTO survives the insert. Because the callback is @PrePersist, it runs once before the
        // first insert and not on later updates.
        if (createDate == null) {
            createDate = new Date();
        }
    }


    /*******************************************************************************************************************
     ***********************************************       Getters & Setters      **************************************
     *******************************************************************************************************************/


    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "DOCUMENT_SEQ", sequenceName = "SEQ$DOCUMENT", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DOCUMENT_SEQ")
    public Long getId() {
        // Ids come from the sequence SEQ$DOCUMENT with allocationSize 1, so each new row makes one
        // sequence call and the id matches the sequence value.
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        // Rebuilds the XML id from the class name and the new id. For example, setId(42L) gives
        // "Document.42". Hibernate also calls this setter when it loads a row, because the mapping
        // uses property access.
        this.xmlId = getClass().getSimpleName() + "." + id;
    }

    @Column(name = "REPORT_YEAR", length = 4)
    public Integer getReportYear() {
        return reportYear;
    }

    // The REPORT_YEAR column is declared with length 4, which covers four-digit years.
    public void setReportYear(Integer reportYear) {
        this.reportYear = reportYear;
    }

    @Column(name = "DOC_DATA")
    public String getDocData() {
        return docData;
    }

    public void setDocData(String docData) {
        this.docData = docData;
    }

    // Read-only mapping (insertable and updatable false), so values assigned here are ignored on
    // insert and update.
    @Column(name = "DOC_NAT_DATA", insertable = false, updatable = false)
    @Lob
    public Blob getDocDataRef() {
        return docDataRef;
    }

    public void setDocDataRef(Blob docDataRef) {
        this.docDataRef = docDataRef;
    }

    // optional = false combined with nullable = false means a document cannot be persisted without
    // a tax organisation.
    @ManyToOne(optional = false)
    @JoinColumn(name = "TAX_ORG_ID", referencedColumnName = "ID", nullable = false)
    public TaxOrg getTaxOrg() {
        return taxOrg;
    }

    public void setTaxOrg(TaxOrg taxOrg) {
        this.taxOrg = taxOrg;
    }

    // Stored as a full timestamp, unlike the period, contract and notice dates, which keep only
    // the date part.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATE_DATE")
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "SUBMIT_DATE")
    public Date getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(Date submitDate) {
        this.submitDate = submitDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ACCEPT_DATE")
    public Date getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptDate(Date acceptDate) {
        this.acceptDate = acceptDate;
    }

    @Column(name = "PAYER_RNN", nullable = false, length = 12)
    public String getPayerRnn() {
        return payerRnn;
    }

    public void setPayerRnn(String payerRnn) {
        this.payerRnn = payerRnn;
    }

    @Column(name = "PAYER_IIN", nullable = true, length = 12)
    public String getPayerIin() {
        return payerIin;
    }

    public void setPayerIin(String payerIin) {
        this.payerIin = payerIin;
    }

    @Column(name = "DOC_NAT_ID")
    public Long getDocNatId() {
        return docNatId;
    }

    public void setDocNatId(Long docNatId) {
        this.docNatId = docNatId;
    }

    @Column(name = "DOC_NAT_STATUS")
    public String getDocNatStatus() {
        return docNatStatus;
    }

    public void setDocNatStatus(String docNatStatus) {
        this.docNatStatus = docNatStatus;
    }

    // Stored as a non-null one-character column. The named queries compare it with the literal
    // false.
    @Column(name = "INACTIVE_FLAG", nullable = false, length = 1)
    public boolean isInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(boolean inactive) {
        this.inactiveFlag = inactive;
    }

    @Column(name = "DOC_ADD_NUMBER")
    public Integer getDocAddNumber() {
        return docAddNumber;
    }

    public void setDocAddNumber(Integer docAddNumber) {
        this.docAddNumber = docAddNumber;
    }

    @Column(name = "REGISTER_NUMBER", length = 20)
    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        // The first assignment is always allowed, and assigning the same value again is a no-op.
        // For example, null → "A1" succeeds and "A1" → "A1" succeeds, but "A1" → "B2" or "A1" →
        // null throws. This also holds when Hibernate sets the value on load, since the field then
        // starts as null.
        if (this.registerNumber == null || this.registerNumber.equals(registerNumber)) {
            this.registerNumber = registerNumber;
        } else {
            // An unchecked exception, so callers that change the number after it is set get no
            // compile-time warning. The field keeps its old value.
            throw new RuntimeException("Exception while changing register number");
        }
    }

    @Column(name = "TRANSFORM_FLAG", nullable = false, length = 1)
    public boolean isTransformFlag() {
        return transformFlag;
    }

    public void setTransformFlag(boolean trasformFlag) {
        this.transformFlag = trasformFlag;
    }

    // Both this association and getParentDocId map REF_ID. Only this one writes the column, which
    // is why the other is insertable = false and updatable = false.
    @ManyToOne
    @JoinColumn(name = "REF_ID", referencedColumnName = "ID")
    public Document getParentDocument() {
        return parentDocument;
    }

    public void setParentDocument(Document parentDocument) {
        this.parentDocument = parentDocument;
    }

    // Reflects the REF_ID loaded from the database. setParentDocId changes only the in-memory
    // value and is not persisted.
    @Column(name = "REF_ID", insertable = false, updatable = false)
    public Long getParentDocId() {
        return parentDocId;
    }

    public void setParentDocId(Long refId) {
        this.parentDocId = refId;
    }

    @ManyToOne
    @JoinColumn(name = "TYPE_ID", referencedColumnName = "ID")
    public TabDeclarationType getDeclarationType() {
        return declarationType;
    }

    public void setDeclarationType(TabDeclarationType declarationType) {
        this.declarationType = declarationType;
    }

    // Loaded eagerly with a separate SELECT per document. Merge, persist and refresh cascade to
    // the subtypes, but removal does not, so deleting a document removes only the join rows, not
    // the referenced types.
    @ManyToMany(fetch = FetchType.EAGER, cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REFRESH})
    @JoinTable(name = "DOCUMENT_TYPES",
           joinColumns = @JoinColumn(name = "DOC_ID", nullable = false),
           inverseJoinColumns = @JoinColumn(name = "TYPE_ID", nullable = false))
    @Fetch(FetchMode.SELECT)
    public Set<TabDeclarationType> getDeclarationSubTypes() {
        // Hibernate and callers never receive null from this getter: an empty set is created and
        // kept in the field.
        if (null == declarationSubTypes) {
            declarationSubTypes = new HashSet<TabDeclarationType>();
        }
        return declarationSubTypes;
    }

    public void setDeclarationSubTypes(Set<TabDeclarationType> declarationSubTypes) {
        this.declarationSubTypes = declarationSubTypes;
    }

    // Required. getCode and the queries that read the form code or version depend on it.
    @ManyToOne(optional = false)
    @JoinColumn(name = "DOC_VERSION_ID", referencedColumnName = "ID", nullable = false)
    public TabDocVersion getDocVersion() {
        return docVersion;
    }

    public void setDocVersion(TabDocVersion docVersion) {
        this.docVersion = docVersion;
    }

    // Required. Loaded as a many-to-one reference, and its code is compared without regard to case
    // in findPreviousDocByNatId.
    @ManyToOne(optional = false)
    @JoinColumn(name = "SOURCE_TYPE_ID", referencedColumnName = "ID", nullable = false)
    public TabSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(TabSourceType sourceType) {
        this.sourceType = sourceType;
    }

    @ManyToOne(optional = false)
    @JoinColumn(name = "SENDER_TYPE_ID", referencedColumnName = "ID", nullable = false)
    public TabSenderType getSenderType() {
        return senderType;
    }

    public void setSenderType(TabSenderType senderType) {
        this.senderType = senderType;
    }

    // Nullable. A null period switches the period queries to the explicit-date branch or the
    // whole-year branch.
    @ManyToOne
    @JoinColumn(name = "PERIOD_ID", referencedColumnName = "ID")
    public TabDocPeriod getDocPeriod() {
        return docPeriod;
    }

    public void setDocPeriod(TabDocPeriod docPeriod) {
        this.docPeriod = docPeriod;
    }

    // TemporalType.DATE keeps only the date part, so queries that compare it with :startDate
    // should pass dates without a time of day.
    @Column(name = "PERIOD_START_DATE")
    @Temporal(TemporalType.DATE)
    public Date getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(Date periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    @Column(name = "PERIOD_END_DATE")
    @Temporal(TemporalType.DATE)
    public Date getPeriodEndDate() {
        return periodEndDate;
    }

    public void setPeriodEndDate(Date periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    @ManyToOne
    @JoinColumn(name = "MIGRATION_LOG_ID", referencedColumnName = "ID")
    public MigrationLog getMigrationLog() {
        return migrationLog;
    }

    public void setMigrationLog(MigrationLog migrationLog) {
        this.migrationLog = migrationLog;
    }

    // Not mapped; it simply returns getDocTechStatus, so both accessors always see the same value.
    @Transient
    public TabDocStatus getDocStatus() {
        return getDocTechStatus();
    }

    public void setDocStatus(TabDocStatus docStatus) {
        // A null status gives a null enum and passes through to setDocTechStatus, clearing the
        // status. Only DRAFT is refused, and it is refused with IllegalAccessError, an Error, so a
        // catch (Exception) block will not intercept it.
        DocStatusEnum status = docStatus != null ? docStatus.value() : null;
        if (status == DocStatusEnum.DRAFT) {
            throw new IllegalAccessError("No one but FSM can set doc status " + status);
        } else {
            // setDocTechStatus has no such check, so code that calls it directly, and Hibernate
            // when loading, can still set DRAFT.
            setDocTechStatus(docStatus);
        }
    }

    @Column(name = "DOC_STATUS_NOTE", length = 256)
    public String getDocStatusNote() {
        return docStatusNote;
    }

    public void setDocStatusNote(String docStatusNote) {
        this.docStatusNote = docStatusNote;
    }

    @ManyToOne
    @JoinColumn(name = "MEDIA_TYPE_ID", referencedColumnName = "ID")
    public TabMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(TabMediaType mediaType) {
        this.mediaType = mediaType;
    }

    // Computed by the database on each load from the last five characters of REGISTER_NUMBER. For
    // example, "0123400056789" gives "56789". The setter changes only the in-memory value.
    @Formula("SUBSTR(REGISTER_NUMBER, -5)")
    public String getRegNumberValue() {
        return regNumberValue;
    }

    public void setRegNumberValue(String regNumberValue) {
        this.regNumberValue = regNumberValue;
    }

    // enumClass and mappingType tell the custom enum_type to store the enum as an integer code in
    // the one-character DOC_FILLING_STATUS column.
    @Column(name = "DOC_FILLING_STATUS", length = 1)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum"),
            @Parameter(name = "mappingType", value = "integer")})
    public DocFillingStatusEnum getFillingStatus() {
        return fillingStatus;
    }

    public void setFillingStatus(DocFillingStatusEnum fillingStatus) {
        this.fillingStatus = fillingStatus;
    }

    // Same integer mapping as fillingStatus, using DocInputTypeEnum in the DOC_INPUT_TYPE column.
    @Column(name = "DOC_INPUT_TYPE", length = 1)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.reference.enums.DocInputTypeEnum"),
            @Parameter(name = "mappingType", value = "integer")})
    public DocInputTypeEnum getInputType() {
        return inputType;
    }

    public void setInputType(DocInputTypeEnum inputType) {
        this.inputType = inputType;
    }

    @Column(name = "CONTRACT_NUM_STR")
    public String getContractNumberStr() {
        return contractNumberStr;
    }

    public void setContractNumberStr(String contractNumberStr) {
        this.contractNumberStr = contractNumberStr;
    }

    // Stored without a time part. selectInSpecifiedPeriodContractNumberAndDate matches it for
    // exact equality.
    @Column(name = "CONTRACT_DATE")
    @Temporal(TemporalType.DATE)
    public Date getContractDate() {
        return contractDate;
    }

    public void setContractDate(Date contractDate) {
        this.contractDate = contractDate;
    }

    @Column(name = "NOTICE_NUM_STR", length = 11)
    public String getNoticeNumberStr() {
        return noticeNumberStr;
    }

    public void setNoticeNumberStr(String noticeNumberStr) {
        this.noticeNumberStr = noticeNumberStr;
    }

    @Column(name = "NOTICE_DATE")
    @Temporal(TemporalType.DATE)
    public Date getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(Date noticeDate) {
        this.noticeDate = noticeDate;
    }

    // Non-null one-character column. The charge queries compare it with true (JPQL) or 1 (native
    // SQL).
    @Column(name = "CHARGE_READY_FLAG", nullable = false, length = 1)
    public boolean isChargeReady() {
        return chargeReady;
    }

    public void setChargeReady(boolean chargeReady) {
        this.chargeReady = chargeReady;
    }

    @ManyToOne
    @JoinColumn(name = "USER_INSPECTOR_ID", referencedColumnName = "ID")
    public AccountLite getAccountInspector() {
        return accountInspector;
    }

    public void setAccountInspector(AccountLite accountInspector) {
        this.accountInspector = accountInspector;
    }

    @ManyToOne
    @JoinColumn(name = "USER_OPERATOR_ID", referencedColumnName = "ID")
    public AccountLite getAccountOperator() {
        return accountOperator;
    }

    public void setAccountOperator(AccountLite accountOperator) {
        this.accountOperator = accountOperator;
    }

    @Column(name = "SYNC_SERVER_ID")
    public Long getSyncServerId() {
        return syncServerId;
    }

    public void setSyncServerId(Long syncServerId) {
        this.syncServerId = syncServerId;
    }

    // This property is named syncCharge, but the column it maps to is SYNC_CHANGE_FLAG.
    @Column(name = "SYNC_CHANGE_FLAG", nullable = false, length = 1)
    public boolean isSyncCharge() {
        return syncCharge;
    }

    public void setSyncCharge(boolean syncCharge) {
        this.syncCharge = syncCharge;
    }

    @Column(name = "DOC_TYPE_NAT", length = 32)
    public String getDocNatType() {
        return docNatType;
    }

    public void setDocNatType(String docType) {
        this.docNatType = docType;
    }

    // Every property is persisted, merged and deleted along with the document (cascade ALL), and
    // the whole map is loaded eagerly by a separate select. Each DocumentProperty must point back
    // to this document, because mappedBy makes its document field the owner of the foreign key.
    @OneToMany(mappedBy = "document", fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    @MapKey(name = "propertyName")
    @Fetch(FetchMode.SELECT)
    public Map<String, DocumentProperty> getDocProps() {
        // Creates and keeps an empty map, so callers and Hibernate never get null from this
        // getter.
        if (docProps == null) {
            docProps = new HashMap<String, DocumentProperty>();
        }
        return docProps;
    }

    public void setDocProps(Map<String, DocumentProperty> docProps) {
        this.docProps = docProps;
    }

    // Unlike getDocProps, this does not create the map: it returns null both when the map is unset
    // and when the name is absent.
    @Transient
    public DocumentProperty getProperty(String propertyName) {
        if (docProps != null) {
            return docProps.get(propertyName);
        }
        return null;
    }

    // The only persisted status mapping, on DOC_STATUS_ID. The bulk updates in the named queries
    // change this column without going through any setter.
    @ManyToOne(optional = false)
    @JoinColumn(name = "DOC_STATUS_ID", referencedColumnName = "ID")
    public TabDocStatus getDocTechStatus() {
        return docStatus;
    }

    // Accepts any status, DRAFT included. setDocStatus delegates here after its DRAFT check.
    public void setDocTechStatus(TabDocStatus docStatus) {
        this.docStatus = docStatus;
    }

    // Cascades all operations and loads eagerly like docProps, but it has no lazy initialisation,
    // so it can return null on a new instance.
    @OneToMany(mappedBy = "document", fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    @Fetch(FetchMode.SELECT)
    public List<Postponement> getPostponements() {
        return postponements;
    }

    public void setPostponements(List<Postponement> postponements) {
        this.postponements = postponements;
    }

    // Walks docVersion, then its doc, then the code, returning null as soon as any link is
    // missing, so it never throws on a partly built document.
    @Transient
    public String getCode() {
        String fnoCode = null;
        if (this.docVersion != null) {
            TabDoc tabDoc = this.docVersion.getDoc();
            if (tabDoc != null) {
                fnoCode = tabDoc.getCode();
            }
        }
        return fnoCode;
    }

    // Nullable one-character column mapped to a Boolean object, so an unset value reads back as
    // null.
    @Column(name = "SERVER_IMPORT_FLAG", nullable = true, length = 1)
    public Boolean getServerImport() {
        return serverImport;
    }

    public void setServerImport(Boolean serverImport) {
        this.serverImport = serverImport;
    }

    /*******************************************************************************************************************
     ***********************************************       JiBX Methods      ******************************************
     *******************************************************************************************************************/

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodata.authority.JiBX_consideration_protocol_binding_inputFactory|com.epam.sono.business.entity.fnodata.authority.JiBX_consideration_protocol_binding_outputFactory|";


    // Factory that the JiBX input binding calls to create an empty document before unmarshal fills
    // it.
    public static Document JiBX_consideration_protocol_binding_input_newinstance_1_0(UnmarshallingContext unmarshallingContext)
            throws JiBXException {
        return new Document();
    }


    // Reads the elements in fixed order: id, payerRnn and reportYear, then docPeriod and docStatus
    // if present. parseElementText returns its null default for a missing element, so an absent
    // field becomes null. Fields are assigned directly, so setId and setDocStatus do not run and
    // the XML id is not rebuilt.
    public final Document JiBX_consideration_protocol_binding_input_unmarshal_1_0(UnmarshallingContext unmarshallingContext)
            throws JiBXException {
        // Registers this object with the context for the nested parsing; popObject at the end
        // balances it.
        unmarshallingContext.pushTrackedObject(this);
        String text = unmarshallingContext.parseElementText(null, "id", null);
        // new Long on non-numeric text throws NumberFormatException, which is not a JiBXException,
        // so it escapes this method unwrapped.
        this.id = text == null ? null : new Long(text);
        text = unmarshallingContext.parseElementText(null, "payerRnn", null);
        this.payerRnn = text;
        text = unmarshallingContext.parseElementText(null, "reportYear", null);
        this.reportYear = text == null ? null : new Integer(text);
        if (((IUnmarshallingContext) unmarshallingContext).isAt(null, "docPeriod")) {
            unmarshallingContext.parsePastStartTag(null, "docPeriod");
            // Reuses an existing period object when one is already set, and creates one only when
            // the field is null, so a nested unmarshal can overwrite a shared period instance in
            // place.
            TabDocPeriod newObject = this.docPeriod;
            if (newObject == null) {
                newObject = TabDocPeriod.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(unmarshallingContext);
            }
            this.docPeriod = newObject = newObject.JiBX_consideration_protocol_binding_input_unmarshal_1_0(unmarshallingContext);
            unmarshallingContext.parsePastCurrentEndTag(null, "docPeriod");
        } else {
            // An absent docPeriod element clears any period already set, so unmarshalling replaces
            // the field rather than merging into it.
            this.docPeriod = (TabDocPeriod) null;
        }
        if (((IUnmarshallingContext) unmarshallingContext).isAt(null, "docStatus")) {
            unmarshallingContext.parsePastStartTag(null, "docStatus");
            // Assigned straight to the field, so a DRAFT status read from XML bypasses the check
            // in setDocStatus.
            TabDocStatus newObject = this.docStatus;
            if (newObject == null) {
                newObject = TabDocStatus.JiBX_ts_declaration_operation_binding_input_newinstance_2_0(unmarshallingContext);
            }
            this.docStatus = newObject = newObject.JiBX_consideration_protocol_binding_input_unmarshal_2_0(unmarshallingContext);
            unmarshallingContext.parsePastCurrentEndTag(null, "docStatus");
        } else {
            this.docStatus = (TabDocStatus) null;
        }
        // Must pair with pushTrackedObject above; leaving it out would leave this document on the
        // context's object stack.
        unmarshallingContext.popObject();
        return this;
    }


    // Writes the same elements in the same order the unmarshaller reads them, and omits null
    // values. A round trip therefore restores the nulls through the unmarshaller's absent-element
    // branches.
    public final void JiBX_consideration_protocol_binding_output_marshal_1_0(MarshallingContext marshallingContext)
            throws JiBXException {
        marshallingContext.pushObject(this);
        // element() returns the context, so these writes keep adding to the same marshalling
        // context.
        MarshallingContext element = marshallingContext;
        if (this.id != null) {
            element = element.element(0, "id", this.id.toString());
        }
        if (this.payerRnn != null) {
            element = element.element(0, "payerRnn", this.payerRnn);
        }
        if (this.reportYear != null) {
            element.element(0, "reportYear", this.reportYear.toString());
        }
        if (this.docPeriod != null) {
            TabDocPeriod item = this.docPeriod;
            // Nested objects are wrapped in start and end tags here, and the nested object's own
            // marshal method writes its content in between.
            marshallingContext.startTag(0, "docPeriod");
            item.JiBX_consideration_protocol_binding_output_marshal_1_0(marshallingContext);
            marshallingContext.endTag(0, "docPeriod");
        }
        if (this.docStatus != null) {
            TabDocStatus item = this.docStatus;
            marshallingContext.startTag(0, "docStatus");
            item.JiBX_consideration_protocol_binding_output_marshal_2_0(marshallingContext);
            marshallingContext.endTag(0, "docStatus");
        }
        marshallingContext.popObject();
    }
}
