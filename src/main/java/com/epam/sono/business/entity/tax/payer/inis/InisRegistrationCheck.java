/*
 * Maps one row of INIS_REG_CHECK as a JPA entity that links a TabDoc to a combination of resident
 * flag, branch flag, lawyer type, tax payer type and INIS registration type. The mapping
 * annotations sit on the getters, so Hibernate reads and writes through the accessors rather than
 * the fields. The named queries return the ids of checks for a document, optionally narrowed by
 * registration type, and count all rows. The DOC_ID column is mapped twice: the doc association
 * writes it, and docId only reads it.
 */
package com.epam.sono.business.entity.tax.payer.inis;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.tax.payer.LawyerTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * The first two queries return ids, not entities. The third returns a single count over the whole
 * table, which is zero when the table is empty.
 */
@NamedQueries({
        @NamedQuery(name = "findInisRegistrationCheckIdsByTabDoc", query = "SELECT c.id FROM InisRegistrationCheck c JOIN c.doc doc WHERE doc = :tabDoc"),
        @NamedQuery(name = "findInisRegistrationCheckIdsByTabDocAndRegistrationType",
                query = "SELECT c.id FROM InisRegistrationCheck c JOIN c.doc doc WHERE doc = :tabDoc AND c.registrationType = :regType"),
        @NamedQuery(name = "isInisRegTurnedOn", query = "SELECT count(c.id) FROM InisRegistrationCheck c")
})

@Entity
@Table(name = "INIS_REG_CHECK")
public class InisRegistrationCheck implements Identifiable {

    private static final long serialVersionUID = 4993553793532597072L;

    private Long id;
    private TabDoc doc;

    private Boolean nonResident;

    private Boolean isBranch;

    private LawyerTypeEnum lawyerType;

    private TaxPayerTypeEnum taxPayerType;

    private InisRegistrationTypeEnum registrationType;

    // Mirrors the DOC_ID foreign key of doc. It is filled when a row is loaded, but a value set
    // here is never written back, because its column mapping is read-only.
    private Long docId;

    public static final String ENTITY_NAME = "inisRegistrationCheck";

    // These constants equal the bean property names derived from the getters below, so renaming a
    // getter means changing its constant as well.
    public static final String PROPERTY_DOC = "doc";

    public static final String PROPERTY_NON_RESIDENT = "nonResident";

    public static final String PROPERTY_IS_BRANCH = "isBranch";

    public static final String PROPERTY_LAWYER_TYPE = "lawyerType";

    public static final String PROPERTY_TAX_PAYER_TYPE = "taxPayerType";

    public static final String PROPERTY_DOC_ID = "docId";

    public static final String PROPERTY_REG_TYPE = "registrationType";

    // With allocationSize 1, Hibernate takes one value from SEQ$INIS_REG_CHECK for each inserted
    // row instead of reserving a block of ids in memory. The id stays null until the entity is
    // persisted.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "INIS_REG_CHECK_ID_GEN", sequenceName = "SEQ$INIS_REG_CHECK", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "INIS_REG_CHECK_ID_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // This one-to-one join from DOC_ID to TabDoc.ID owns the column, so setDoc is what changes the
    // stored document link.
    @OneToOne
    @JoinColumn(name = "DOC_ID", referencedColumnName = "ID")
    public TabDoc getDoc() {
        return doc;
    }

    public void setDoc(TabDoc doc) {
        this.doc = doc;
    }

    // Boxed Boolean with the default nullable column, so a row may leave this flag, like isBranch,
    // null rather than false.
    @Column(name = "IS_NONRESIDENT")
    public Boolean getNonResident() {
        return nonResident;
    }

    public void setNonResident(Boolean nonResident) {
        this.nonResident = nonResident;
    }

    @Column(name = "IS_BRANCH", nullable = true)
    public Boolean getIsBranch() {
        return isBranch;
    }

    public void setIsBranch(Boolean isBranch) {
        this.isBranch = isBranch;
    }

    // Stored through the custom enum_type Hibernate type as the integer code of LawyerTypeEnum,
    // unlike the two enum columns below, which use names. The column may be null.
    @Column(name = "ADVOCATE_NOTARY", nullable = true)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.LawyerTypeEnum"),
            @Parameter(name = "mappingType", value = "integer")
    })
    public LawyerTypeEnum getLawyerType() {
        return lawyerType;
    }

    public void setLawyerType(LawyerTypeEnum lawyerType) {
        this.lawyerType = lawyerType;
    }

    // Stored as the constant's name string. The column is not null, so a check needs a tax payer
    // type before it is flushed.
    @Column(name = "TAX_PAYER_TYPE", nullable = false, length = 255)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum"),
            @Parameter(name = "mappingType", value = "string")
    })
    public TaxPayerTypeEnum getTaxPayerType() {
        return taxPayerType;
    }

    public void setTaxPayerType(TaxPayerTypeEnum taxPayerType) {
        this.taxPayerType = taxPayerType;
    }

    // Also stored as the name string and required. The registration-type named query compares
    // against this property.
    @Column(name = "REG_TYPE", nullable = false, length = 255)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum"),
            @Parameter(name = "mappingType", value = "string")
    })
    public InisRegistrationTypeEnum getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(InisRegistrationTypeEnum registrationType) {
        this.registrationType = registrationType;
    }

    // Marked insertable and updatable false because DOC_ID is already written by the doc
    // association. Hibernate rejects a column mapped twice as writable in one entity.
    @Column(name = "DOC_ID", insertable = false, updatable = false)
    public Long getDocId() {
        return docId;
    }

    // Changes only the in-memory value. To move the stored link to another document, call setDoc.
    public void setDocId(Long docId) {
        this.docId = docId;
    }
}
