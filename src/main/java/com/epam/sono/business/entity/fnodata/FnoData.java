/*
 * Maps one form record to the FNO_DATA table through JPA and Hibernate annotations, and to XML
 * through JAXB annotations and JiBX marshalling methods. The record owns an ordered list of
 * FormData children and one Document, and both cascade from it. The named queries go from it
 * through forms, sheet groups, sheets and fields to select records, ids, field values or summed
 * field values by code, version, status set, payer and reporting period. Persistence annotations
 * sit on getters while JAXB reads fields directly, so Hibernate goes through the setters on load,
 * which keeps xmlId and formatVersion in step. JiBX reads and writes the attributes first and the
 * form list after them.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.util.converter.StringToLongConverter;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.OrderBy;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * The period filters share three alternative branches. The first takes documents with explicit
 * start and end dates and either no docPeriod or the one passed as uncond_period_id. The second
 * takes documents with a docPeriod and a reportYear, and builds a dd.mm.yyyy text from the
 * period's day.month value, a dot and the year before passing it to the database's TO_DATE. The
 * third takes documents with no dates and no docPeriod, treating the whole reportYear from 01.01
 * to 31.12 as the period. NVL swaps a missing period start for '31.12' and a missing period end
 * for '01.01'.
 */
@NamedQueries({
        // Queries named "In" use >= on the start and <= on the end, so they match documents lying
        // anywhere inside the range; queries named "By" use equality, so they match only that
        // exact period. Passing null for payerRnn turns off the payer filter.
        // selectIdsInSpecifiedPeriod compares payerRnn with plain equality, so a null payer there
        // matches no row. A null declarationTypesIndexes turns off its type filter. The SUM
        // queries cast each matched field's text to big_decimal, so the matched values must be
        // numeric text. They return null when no field matches.
        @NamedQuery(name = "FnoData.selectInSpecifiedPeriod", query =
                "SELECT fnoData " +
                        "FROM FnoData fnoData " +
                        "JOIN fnoData.document doc " +
                        "LEFT JOIN doc.docPeriod docPeriod " +
                        "WHERE fnoData.code = :code " +
                        "AND (doc.payerRnn = :payerRnn or :payerRnn is null) " +
                        "AND fnoData.version = :version " +
                        "AND fnoData.document.docTechStatus.id IN (:statuses) " +
                        "AND ((doc.periodStartDate IS NOT NULL AND doc.periodEndDate IS NOT NULL " +
                        "    AND (doc.docPeriod IS NULL OR docPeriod.id = :uncond_period_id) " +
                        "    AND doc.periodStartDate >= :startDate " +
                        "    AND doc.periodEndDate <= :endDate) " +
                        "OR (doc.docPeriod IS NOT NULL AND doc.reportYear IS NOT NULL " +
                        "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate " +
                        "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate) " +
                        "OR (doc.periodStartDate IS NULL AND doc.periodEndDate IS NULL " +
                        "    AND doc.docPeriod IS NULL AND doc.reportYear IS NOT NULL " +
                        "    AND TO_DATE(CONCAT('01.01.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate " +
                        "    AND TO_DATE(CONCAT('31.12.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate))"),
        @NamedQuery(name = "FnoData.selectFieldSumBySpecifiedPeriod", query =
                "SELECT SUM(CAST(fieldData.data, big_decimal)) " +
                        "FROM FnoData fnoData " +
                        "JOIN fnoData.document doc " +
                        "JOIN fnoData.formDatas formDatas " +
                        "JOIN formDatas.sheetGroupDatas sGDs " +
                        "JOIN sGDs.sheetDatas sds " +
                        "JOIN sds.fieldDatas fieldData " +
                        "LEFT JOIN doc.docPeriod docPeriod " +
                        "WHERE fnoData.code = :code " +
                        "AND (doc.payerRnn = :payerRnn or :payerRnn is null) " +
                        "AND fnoData.version = :version " +
                        "AND fnoData.document.docTechStatus.id IN (:statuses) " +
                        "AND ((doc.periodStartDate IS NOT NULL AND doc.periodEndDate IS NOT NULL " +
                        "    AND (doc.docPeriod IS NULL OR docPeriod.id = :uncond_period_id) " +
                        "    AND doc.periodStartDate = :startDate " +
                        "    AND doc.periodEndDate = :endDate) " +
                        "OR (doc.docPeriod IS NOT NULL AND doc.reportYear IS NOT NULL " +
                        "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') = :startDate " +
                        "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') = :endDate) " +
                        "OR (doc.periodStartDate IS NULL AND doc.periodEndDate IS NULL " +
                        "    AND doc.docPeriod IS NULL AND doc.reportYear IS NOT NULL " +
                        "    AND TO_DATE(CONCAT('01.01.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') = :startDate " +
                        "    AND TO_DATE(CONCAT('31.12.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') = :endDate)) " +
                        "AND fieldData.name = :fieldName"),
        @NamedQuery(name = "FnoData.selectFieldSumInSpecifiedPeriod", query =
                "SELECT SUM(CAST(fieldData.data, big_decimal)) " +
                        "FROM FnoData fnoData " +
                        "JOIN fnoData.document doc " +
                        "JOIN fnoData.formDatas formDatas " +
                        "JOIN formDatas.sheetGroupDatas sGDs " +
                        "JOIN sGDs.sheetDatas sds " +
                        "JOIN sds.fieldDatas fieldData " +
                        "LEFT JOIN doc.docPeriod docPeriod " +
                        "WHERE fnoData.code = :code " +
                        "AND (doc.payerRnn = :payerRnn or :payerRnn is null) " +
                        "AND fnoData.version = :version " +
                        "AND fnoData.document.docTechStatus.id IN (:statuses) " +
                        "AND ((doc.periodStartDate IS NOT NULL AND doc.periodEndDate IS NOT NULL " +
                        "    AND (doc.docPeriod IS NULL OR docPeriod.id = :uncond_period_id) " +
                        "    AND doc.periodStartDate >= :startDate " +
                        "    AND doc.periodEndDate <= :endDate) " +
                        "OR (doc.docPeriod IS NOT NULL AND doc.reportYear IS NOT NULL " +
                        "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate " +
                        "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate) " +
                        "OR (doc.periodStartDate IS NULL AND doc.periodEndDate IS NULL " +
                        "    AND doc.docPeriod IS NULL AND doc.reportYear IS NOT NULL " +
                        "    AND TO_DATE(CONCAT('01.01.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate " +
                        "    AND TO_DATE(CONCAT('31.12.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate)) " +
                        "AND fieldData.name = :fieldName"),
        @NamedQuery(name = "FnoData.selectFieldSumInSpecifiedPeriodExcludedFnos", query =
                "SELECT SUM(CAST(fieldData.data, big_decimal)) " +
                        "FROM FnoData fnoData " +
                        "JOIN fnoData.document doc " +
                        "JOIN fnoData.formDatas formDatas " +
                        "JOIN formDatas.sheetGroupDatas sGDs " +
                        "JOIN sGDs.sheetDatas sds " +
                        "JOIN sds.fieldDatas fieldData " +
                        "LEFT JOIN doc.docPeriod docPeriod " +
                        "WHERE fnoData.code = :code " +
                        "AND (doc.payerRnn = :payerRnn or :payerRnn is null) " +
                        "AND fnoData.id NOT IN (:excludedFnoDatas) " +
                        "AND fnoData.version = :version " +
                        "AND fnoData.document.docTechStatus.id IN (:statuses) " +
                        "AND ((doc.periodStartDate IS NOT NULL AND doc.periodEndDate IS NOT NULL " +
                        "    AND (doc.docPeriod IS NULL OR docPeriod.id = :uncond_period_id) " +
                        "    AND doc.periodStartDate >= :startDate " +
                        "    AND doc.periodEndDate <= :endDate) " +
                        "OR (doc.docPeriod IS NOT NULL AND doc.reportYear IS NOT NULL " +
                        "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate " +
                        "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate) " +
                        "OR (doc.periodStartDate IS NULL AND doc.periodEndDate IS NULL " +
                        "    AND doc.docPeriod IS NULL AND doc.reportYear IS NOT NULL " +
                        "    AND TO_DATE(CONCAT('01.01.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate " +
                        "    AND TO_DATE(CONCAT('31.12.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate)) " +
                        "AND fieldData.name = :fieldName "),
        @NamedQuery(name = "FnoData.selectFieldSumBySpecifiedPeriodExcludedFnos", query =
                "SELECT SUM(CAST(fieldData.data, big_decimal)) " +
                        "FROM FnoData fnoData " +
                        "JOIN fnoData.document doc " +
                        "JOIN fnoData.formDatas formDatas " +
                        "JOIN formDatas.sheetGroupDatas sGDs " +
                        "JOIN sGDs.sheetDatas sds " +
                        "JOIN sds.fieldDatas fieldData " +
                        "LEFT JOIN doc.docPeriod docPeriod " +
                        "WHERE fnoData.code = :code " +
                        "AND (doc.payerRnn = :payerRnn or :payerRnn is null) " +
                        "AND fnoData.id NOT IN (:excludedFnoDatas) " +
                        "AND fnoData.version = :version " +
                        "AND fnoData.document.docTechStatus.id IN (:statuses) " +
                        "AND ((doc.periodStartDate IS NOT NULL AND doc.periodEndDate IS NOT NULL " +
                        "    AND (doc.docPeriod IS NULL OR docPeriod.id = :uncond_period_id) " +
                        "    AND doc.periodStartDate = :startDate " +
                        "    AND doc.periodEndDate = :endDate) " +
                        "OR (doc.docPeriod IS NOT NULL AND doc.reportYear IS NOT NULL " +
                        "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') = :startDate " +
                        "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') = :endDate) " +
                        "OR (doc.periodStartDate IS NULL AND doc.periodEndDate IS NULL " +
                        "    AND doc.docPeriod IS NULL AND doc.reportYear IS NOT NULL " +
                        "    AND TO_DATE(CONCAT('01.01.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') = :startDate " +
                        "    AND TO_DATE(CONCAT('31.12.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') = :endDate)) " +
                        "AND fieldData.name = :fieldName "),
        @NamedQuery(name = "FnoData.selectFieldDataInSpecifiedPeriod", query =
                "SELECT fnoData.id, fieldData.data, fieldData.name " +
                        "FROM FnoData fnoData " +
                        "JOIN fnoData.document doc " +
                        "JOIN fnoData.formDatas formDatas " +
                        "JOIN formDatas.sheetGroupDatas sGDs " +
                        "JOIN sGDs.sheetDatas sds " +
                        "JOIN sds.fieldDatas fieldData " +
                        "LEFT JOIN doc.docPeriod docPeriod " +
                        "WHERE fnoData.code = :code " +
                        "AND (doc.payerRnn = :payerRnn or :payerRnn is null) " +
                        "AND fnoData.version = :version " +
                        "AND fnoData.document.docTechStatus.id IN (:statuses) " +
                        "AND ((doc.periodStartDate IS NOT NULL AND doc.periodEndDate IS NOT NULL " +
                        "    AND (doc.docPeriod IS NULL OR docPeriod.id = :uncond_period_id) " +
                        "    AND doc.periodStartDate >= :startDate " +
                        "    AND doc.periodEndDate <= :endDate) " +
                        "OR (doc.docPeriod IS NOT NULL AND doc.reportYear IS NOT NULL " +
                        "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate " +
                        "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate) " +
                        "OR (doc.periodStartDate IS NULL AND doc.periodEndDate IS NULL " +
                        "    AND doc.docPeriod IS NULL AND doc.reportYear IS NOT NULL " +
                        "    AND TO_DATE(CONCAT('01.01.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate " +
                        "    AND TO_DATE(CONCAT('31.12.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate)) " +
                        "AND fieldData.name IN (:fieldNames)"),
        @NamedQuery(name = "FnoData.selectIdsInSpecifiedPeriod", query =
                "SELECT fnoData.id " +
                        "FROM FnoData fnoData " +
                        "JOIN fnoData.document doc " +
                        "LEFT JOIN doc.docPeriod docPeriod " +
                        "WHERE fnoData.code = :code " +
                        "AND doc.payerRnn = :payerRnn " +
                        "AND doc.docTechStatus.id IN (:statuses) " +
                        "AND (doc.declarationType.id IN (:declarationTypesIndexes) " +
                        "OR :declarationTypesIndexes IS NULL) " +
                        "AND ((doc.periodStartDate IS NOT NULL AND doc.periodEndDate IS NOT NULL " +
                        "    AND (doc.docPeriod IS NULL OR docPeriod.id = :uncond_period_id) " +
                        "    AND doc.periodStartDate = :startDate AND doc.periodEndDate = :endDate) " +
                        "OR (doc.docPeriod IS NOT NULL AND doc.reportYear IS NOT NULL " +
                        "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.startDate, '31.12'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') = :startDate " +
                        "    AND TO_DATE(CONCAT(CONCAT(NVL(docPeriod.endDate, '01.01'), '.'), NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') = :endDate) " +
                        "OR (doc.periodStartDate IS NULL AND doc.periodEndDate IS NULL " +
                        "    AND doc.docPeriod IS NULL AND doc.reportYear IS NOT NULL " +
                        "    AND TO_DATE(CONCAT('01.01.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') = :startDate " +
                        "    AND TO_DATE(CONCAT('31.12.', NVL(doc.reportYear, 1900)), 'dd.mm.yyyy') = :endDate))"),
        @NamedQuery(name = "FnoData.findIdByDocId", query =
                "SELECT fnoData.id " +
                        "FROM FnoData fnoData " +
                        "WHERE fnoData.documentId = :docId"),
        @NamedQuery(name = "FnoData.findByDocId", query =
                "SELECT fnoData from FnoData fnoData where fnoData.documentId = :docId"),
        @NamedQuery(name = "FnoData.findCodeByDocId", query =
                "SELECT fnoData.code from FnoData fnoData where fnoData.documentId = :docId"),
        @NamedQuery(name = "FnoData.findVersionByDocId", query =
                "SELECT fnoData.version from FnoData fnoData where fnoData.documentId = :docId"),
        @NamedQuery(name = "FnoData.findFormatVersionByDocId", query =
                "SELECT fnoData.formatVersion from FnoData fnoData where fnoData.documentId = :docId"),
        @NamedQuery(name = "findFieldValuesByDocIdAndFieldName", query =
                "SELECT DISTINCT field.data FROM FnoData fno " +
                        "JOIN fno.formDatas form JOIN form." +
                        "sheetGroupDatas sheetGroup JOIN sheetGroup.sheetDatas sheet " +
                        "JOIN sheet.fieldDatas field WHERE fno.documentId = :" + "docId and field.name = :name")
})
@XmlType(name = "fnoDataType", namespace = "http://repository.example/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = FnoData.ENTITY_NAME)
@Entity
@Table(name = "FNO_DATA")
public class FnoData implements Serializable, IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = -2669328505901230342L;

    // Serves as the JAXB root element name.
    public static final String ENTITY_NAME = "fnoData";

    // These constants hold the property names of this entity as strings, so query or criteria code
    // can refer to them without repeating literals.
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_FORM_DATAS = "formDatas";
    public static final String PROPERTY_DOCUMENT = "document";

    // This is the fallback used by the field initializer and by setFormatVersion whenever null is
    // passed.
    private static final Long DEFAULT_FORMAT_VERSION = 1L;

    // This value identifies the object for JAXB references. It starts as the identity hash code,
    // which only distinguishes objects within one JVM, and setId replaces it with a stable
    // "FnoData.<id>" form.
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(System.identityHashCode(this));

    // Holds the database key, which is written to XML as entity-id so it does not clash with the
    // xmlId attribute named id.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "code", required = true)
    private String code;  // код ФНО

    @XmlAttribute(name = "version", required = true)
    private Integer version; // номер версии ФНО

    // Stays null on a new instance until setFormDatas, a Hibernate load or JiBX unmarshalling
    // supplies a list.
    @XmlElementWrapper(name = PROPERTY_FORM_DATAS, nillable = false)
    private List<FormData> formDatas;

    @XmlElement(name = PROPERTY_DOCUMENT, nillable = false)
    private Document document;

    // Holds the same DOC_ID value that the document association writes. It is kept so the named
    // queries can filter by document id without a join.
    @XmlAttribute(name = "documentId", required = true)
    private Long documentId;

    // Starts at the default so that a new instance already satisfies the non-null FORMAT_VERSION
    // column.
    @XmlAttribute(name = "formatVersion", required = false)
    private Long formatVersion = DEFAULT_FORMAT_VERSION;

    // Lists the JiBX binding factory class names, each wrapped in '|' delimiters, with one factory
    // for input and one for output.
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodata.JiBX_input_bindingFactory"
    + "|com.epam.sono.business.entity.fnodata.JiBX_output_bindingFactory"
    + "|";

    // Putting @Id on the getter selects property access for the whole entity, so Hibernate reads
    // and writes values through the getters and setters. Keys come from the SEQ$FNO_DATA sequence,
    // one value per insert because allocationSize is 1.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "FNO_DATA_ID_GEN", sequenceName = "SEQ$FNO_DATA", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "FNO_DATA_ID_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        // Hibernate calls this setter on load and after insert, so xmlId becomes, for example,
        // "FnoData.42" for id 42. Passing null gives "FnoData.null".
        xmlId = this.getClass().getSimpleName() + "." + id;
    }

    @Column(name = "CODE", nullable = false, length = 32)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "VERSION", nullable = false)
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    // The list is loaded eagerly, ordered by id, and owned from the FormData side through
    // parentFnoData. Cascade ALL with delete-orphan means that form data removed from this list is
    // deleted on flush, and saving this record saves its forms.
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(cascade = javax.persistence.CascadeType.ALL, fetch = FetchType.EAGER, mappedBy = "parentFnoData")
    @OrderBy(clause = "id ASC, CURRENT_TIMESTAMP")
    public List<FormData> getFormDatas() {
        return formDatas;
    }

    public void setFormDatas(List<FormData> formDatas) {
        this.formDatas = formDatas;
    }

    // This is a mandatory one-to-one link. The unique DOC_ID constraint allows at most one record
    // per document, and cascade ALL saves or deletes the document together with this record.
    @Cascade({CascadeType.DELETE_ORPHAN})
    @OneToOne(cascade = javax.persistence.CascadeType.ALL, optional = false)
    @JoinColumn(name = "DOC_ID", referencedColumnName = "ID", nullable = false, unique = true)
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    // The back-reference has to be set because parentFnoData owns the mapping; without it the
    // foreign key would not be written. On a new instance the list must be set first, or this call
    // throws a NullPointerException.
    public boolean addFormData(FormData formData) {
        formData.setParentFnoData(this);
        return formDatas.add(formData);
    }

    // This only detaches the child from the list, leaving its parentFnoData untouched. Removal
    // from the database relies on the delete-orphan cascade at flush.
    public void removeFormData(FormData formData) {
        formDatas.remove(formData);
    }

    // This mapping is read-only for Hibernate, since insertable and updatable are false. The
    // column is written only through the document association, so setting documentId alone never
    // changes DOC_ID.
    @Column(name = "DOC_ID", nullable = false, insertable = false, updatable = false, unique = true)
    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    @Column(name = "FORMAT_VERSION", nullable = false)
    public Long getFormatVersion() {
        return formatVersion;
    }

    public void setFormatVersion(Long formatVersion) {
        // Null falls back to the default, so the value stays non-null for the FORMAT_VERSION
        // column and for the XML output.
        this.formatVersion = formatVersion != null ? formatVersion : DEFAULT_FORMAT_VERSION;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // MessageFormat formats numbers with the locale's grouping, so an id of 12345 may print as
        // "12,345". Null values print as "null".
        sb.append(MessageFormat.format("FnoData id = {0}, code = {1}, version = {2}",
                getId(), getCode(), getVersion()));
        sb.append("\n formDatas: ");
        // If the list was never set, the output ends after the "formDatas:" label. Each form's own
        // toString follows on its own line.
        if (getFormDatas() != null) {
            for (FormData formData : getFormDatas()) {
                sb.append("\n").append(formData);
            }
        }
        return sb.toString();
    }

    /*
     * Generated method to create new instance for aliased object.
     *
     * param ictx unmarshalling context
     * return instance
     */
    public static FnoData JiBX_input_binding_newinstance_1_0(UnmarshallingContext ictx) throws JiBXException {
        // Used as the JiBX factory when an aliased mapping needs a fresh instance. It returns an
        // empty record with only the field defaults set.
        return new FnoData();
    }

    // Generated unmarshal method for instance class.
    public final FnoData JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ictx) throws JiBXException {
        // Tracking the object lets the JiBX unmarshaller resolve references to it.
        ictx.pushTrackedObject(this);
        {
            // The two-argument attributeText requires the attribute, so a missing code or version
            // fails the unmarshal. The id, documentId and formatVersion calls below pass a null
            // default, which makes those attributes optional.
            String value = ictx.attributeText(null, "code");
            this.code = value == null ? null : value;
        }
        {
            String value = ictx.attributeText(null, "version");
            // Non-numeric text makes the Integer constructor throw a NumberFormatException.
            this.version = value == null ? null : new Integer(value);
        }
        {
            // The id is assigned directly rather than through setId, so xmlId keeps its
            // identity-hash value after JiBX unmarshalling.
            String value = ictx.attributeText(null, "id", null);
            this.id = value == null ? null : new Long(value);
        }
        {
            String value = ictx.attributeText(null, "documentId", null);
            this.documentId = value == null ? null : StringToLongConverter.convert(value);
        }
        {
            String value = ictx.attributeText(null, "formatVersion", null);
            // Going through the setter turns an absent formatVersion into the default of 1.
            this.setFormatVersion(value == null ? null : new Long(value));
        }
        ictx.popObject();
        return this;
    }

    /*
     * Generated method to unmarshal instance for aliased object.
     *
     * param ictx unmarshalling context
     * return instance
     */
    public final FnoData JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ictx) throws JiBXException {
        ictx.pushObject(this);
        {
            // An existing list is reused and filled in place. A new one is made only when none is
            // set.
            ArrayList col = (ArrayList) this.formDatas;
            if (col == null) {
                col = JiBX_MungeAdapter.JiBX_consideration_protocol_binding_input_newinstance_1_3(ictx);
            }
            // The adapter unmarshals the form entries into the collection, and the result is
            // stored back into this.formDatas.
            this.formDatas = (List) JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_38(col, ictx);
        }
        // An optional XML digital-signature element may follow the forms. It is skipped without
        // being read, so the signature is not checked here.
        if (ictx.isAt("http://www.w3.org/2000/09/xmldsig#", "Signature")) {
            ictx.parsePastElement("http://www.w3.org/2000/09/xmldsig#", "Signature");
        }
        ictx.popObject();
        return this;
    }

    /**
     * Implementation of unmarshal(IUnmarshallingContext) interface method for class.
     *
     * param ictx unmarshalling context
     */
    public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
        org.jibx.runtime.IUnmarshaller mfactory;
        // The unmarshaller is looked up by the same index that JiBX_getIndex returns, so these
        // three values have to stay equal.
        mfactory = ictx.getUnmarshaller(153);
        mfactory.unmarshal(this, ictx);
    }

    // Generated marshal method for instance class.
    public final void JiBX_output_binding_marshalAttr_1_0(MarshallingContext ictx) throws JiBXException {
        // The attributes are chained in the order code, version, id, documentId, formatVersion,
        // each call returning the context for the next one.
        ictx.pushObject(this);
        MarshallingContext itx0 = ictx.attribute(0, "code", this.code);
        // Version is required on output, and the toString call throws a NullPointerException if
        // version is null.
        MarshallingContext itx1 = itx0.attribute(0, "version", this.version.toString());
        java.lang.Object val = this.id;
        // When id is null the id attribute is left out, and the chain carries on from the previous
        // context.
        MarshallingContext itx2 = val == null ? itx1 : itx1.attribute(0, "id", val.toString());
        java.lang.Object val0 = this.documentId;
        MarshallingContext itx3 = val0 == null ? itx2 : itx2.attribute(0, "documentId", val0.toString());
        // The value is read through the getter and is non-null whenever it was set through
        // setFormatVersion or left at its default.
        java.lang.Object val1 = this.getFormatVersion();
        if (val1 != null) {
            itx3.attribute(0, "formatVersion", val1.toString());
        }
        ictx.popObject();
    }

    // Generated marshal method for instance class.
    public final void JiBX_output_binding_marshal_1_0(MarshallingContext ictx) throws JiBXException {
        ictx.pushObject(this);
        // Only the form list is written as element content here, and writing it is left to the
        // adapter.
        JiBX_MungeAdapter.JiBX_output_binding_marshal_1_62(this.formDatas, ictx);
        ictx.popObject();
    }

    /**
     * Implementation of marshal(IMarshallingContext) interface method for class.
     *
     * param octx marshalling context
     */
    public void marshal(IMarshallingContext octx) throws JiBXException {
        org.jibx.runtime.IMarshaller mfactory;
        // The marshaller is looked up by the shared index together with this class's name.
        mfactory = octx.getMarshaller(153, "com.epam.sono.business.entity.fnodata.FnoData");
        mfactory.marshal(this, octx);
    }

    /**
     * Internal index method for mapping class to binding.
     *
     * return binding index
     */
    public int JiBX_getIndex() {
        return 153;
    }

}
