/*
 * Records one status period of a tax payer in TAX_PAYER_STATUS. A period has a status type, a
 * start date with an optional end date, the documents that opened and closed it, a guid and a
 * soft-delete flag. Each row belongs to one TaxPayer and may name a TaxDepartment; both are loaded
 * eagerly with the status. JPA reads the annotated getters while JAXB reads the fields, so a
 * property's column name and XML name live apart. Rows are looked up by guid through the named
 * query declared on the class.
 */
package com.epam.sono.business.entity.tax.payer;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerStatusEnum;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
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

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * The query compares the guid property, which maps to the AINFODATAGUID column. The column mapping
 * declares no uniqueness, so the query returns every row holding the given value.
 */
@NamedQueries({
        @NamedQuery(name = TaxPayerStatus.FIND_TAX_PAYER_STATUS_BY_GUID, query = "SELECT t FROM TaxPayerStatus t " +
                "WHERE t.guid = :guid")
})
@XmlType(name = "taxPayerType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerStatus")
@Entity
@Table(name = "TAX_PAYER_STATUS")

public class TaxPayerStatus implements Identifiable{

    public static final String FIND_TAX_PAYER_STATUS_BY_GUID = "TaxPayerStatus.findTaxPayerStatusByGuid";

    private static final long serialVersionUID = 230816649849815896L;

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "start-date", nillable = true)
    private Date startDate;

    @XmlElement(name = "end-date", nillable = true)
    private Date endDate;

    @XmlElement(name = "start-document", nillable = true)
    private String startDocument;

    @XmlElement(name = "end-document", nillable = true)
    private String endDocument;

    // nillable false here matches the non-null AINFODATAGUID column.
    @XmlElement(name = "guid", nillable = false)
    private String guid;

    // Boxed, but the IS_DELETED column is not nullable, so it needs a value before the row is
    // saved.
    @XmlAttribute(name = "is-deleted", required = true)
    private Boolean isDeleted;

    @XmlElement(name = "status-type", nillable = true)
    private TaxPayerStatusEnum statusType;

    @XmlElement(name = "tax-payer", nillable = false)
    private TaxPayer taxPayer;

    @XmlElement(name = "tax-department", nillable = true)
    private TaxDepartment taxDepartment;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(
            name = "TAX_PAYER_STATUS_ID_GEN",
            sequenceName = "SEQ$TAX_PAYER_STATUS",
            allocationSize = 1
    )
    @GeneratedValue(
            generator = "TAX_PAYER_STATUS_ID_GEN",
            strategy = GenerationType.SEQUENCE
    )
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // TemporalType.DATE keeps only the calendar day, so any time of day in the Date is dropped on
    // save and comes back as midnight. The column is required even though the XML element may be
    // nil.
    @Temporal (TemporalType.DATE)
    @Column(name = "START_DATE", nullable = false)
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Temporal (TemporalType.DATE)
    @Column(name = "END_DATE", nullable = true)
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Column(name = "START_DOC", nullable = true)
    public String getStartDocument() {
        return startDocument;
    }

    public void setStartDocument(String startDocument) {
        this.startDocument = startDocument;
    }

    @Column(name = "END_DOC", nullable = true)
    public String getEndDocument() {
        return endDocument;
    }

    public void setEndDocument(String endDocument) {
        this.endDocument = endDocument;
    }

    @Column(name = "AINFODATAGUID", nullable = false)
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    // JPA derives the property name deleted from this getter, while the field and the XML
    // attribute are named isDeleted and is-deleted.
    @Column(name = "IS_DELETED", nullable = false)
    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    // Stored as text through the Hibernate type registered as enum_type, which is told the enum
    // class to use and to map by string. The column is not nullable, so a status type must be set
    // before saving.
    @Column(name = "STATUS_TYPE", nullable = false)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.profile.TaxPayerStatusEnum"),
            @Parameter(name = "mappingType", value = "string")
    })
    public TaxPayerStatusEnum getStatusType() {
        return statusType;
    }

    public void setStatusType(TaxPayerStatusEnum statusType) {
        this.statusType = statusType;
    }

    // The join column is mandatory, so a status cannot be saved without its payer.
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "TP_ID", referencedColumnName = "ID", nullable = false)
    public TaxPayer getTaxPayer() {
        return taxPayer;
    }

    public void setTaxPayer(TaxPayer taxPayer) {
        this.taxPayer = taxPayer;
    }

    // Optional: TD_ID may be null when no department is recorded.
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "TD_ID", referencedColumnName = "ID", nullable = true)
    public TaxDepartment getTaxDepartment() {
        return taxDepartment;
    }

    public void setTaxDepartment(TaxDepartment taxDepartment) {
        this.taxDepartment = taxDepartment;
    }
}
