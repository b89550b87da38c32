/*
 * Maps one row of the CHARGE table to a JPA entity that JAXB can also marshal as a "charge"
 * element. JAXB reads and writes the fields directly, while JPA uses the annotated getters, so
 * both share the same fields but follow different rules. Every charge must belong to a
 * ChargeDocument, and the named queries reach registries through that document. Hibernate's
 * dynamic insert and update write only non-null columns on insert and only changed columns on
 * update.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.guides.SpecTaxMode;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * findRegistriesChargesCount returns ids of registries matching tax code, status and server mark
 * that hold fewer than :chargeCount charges. A registry with no charges drops out, because the
 * joins are inner. findFindTaxInformationt returns Object[] rows of budget code, currency, charge
 * type and sum, taken only from the ChargeDocument with the largest id for :documentId.
 * findConcreteCharge compares ch.document.id with its subquery by "=", so that subquery must yield
 * at most one document. The DELETE runs as a bulk statement and does not touch Charge instances
 * already loaded in the persistence context.
 */
@NamedQueries({@NamedQuery(name = "findChargeList", query = "SELECT c FROM Charge c WHERE c.document.id = :docID "),
        @NamedQuery(name = "Registry.findRegistriesChargesCount",
                query = "SELECT r.id FROM Charge cg "
                        + "INNER JOIN cg.document as doc "
                        + "INNER JOIN doc.registry as r "
                        + "WHERE " +
                        "r.taxCode.id = :taxCodeId " +
                        "AND r.registryStatus.id = :statusId " +
                        "AND r.serverMark = :serverMark " +
                        "GROUP BY r.id HAVING count(cg) < :chargeCount"),
        @NamedQuery(name = "countChargesInRegistry",
                query = "SELECT count(cg) FROM Charge cg "
                        + "INNER JOIN cg.document as doc "
                        + "INNER JOIN doc.registry as r "
                        + "WHERE " +
                        "r.id =:id"),
        @NamedQuery(name="Charge.findFindTaxInformationt",
                query="SELECT cg.budgetCode, doc.currency, cg.chargeType, cg.paymentSumValue " +
                        "FROM Charge cg " +
                        "INNER JOIN cg.document as doc " +
                        "WHERE doc.document.id = :documentId " +
                        "AND doc.docStatus in (select s.status from TaxObligationDocStatus s) " +
                        "AND doc.id = " +
                        "(SELECT MAX(cdoc.id) FROM ChargeDocument cdoc WHERE cdoc.document.id = :documentId) " +
                        "ORDER BY cg.paymentDate DESC"),
        @NamedQuery(name="Charge.findConcreteCharge",
                query="SELECT ch FROM Charge ch " +
                        "WHERE ch.budgetCode = :budgetCode " +
                        "AND ch.document.id = " +
                        "(SELECT cd.id FROM ChargeDocument cd " +
                        "WHERE cd.documentNumber=:documentNumber " +
                        "AND cd.docStatus IN (9,23) " +
                        "AND NOT EXISTS " +
                        "(SELECT c.id FROM ChargeDocument c " +
                        "WHERE c.refDocId = cd.id)" +
                        "AND cd.registry.id IN " +
                        "(SELECT r.id FROM Registry r WHERE r.taxCode.departmentCode=:departmentCode))"),
        @NamedQuery(name="Charge.deleteDocumentCharges",
                query="DELETE FROM Charge ch WHERE ch.document.id = :docId ")
})
@XmlType(name = "chargeType", namespace = "http://ns.example/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "charge")
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "CHARGE")
public class Charge implements Identifiable{
    private static final long serialVersionUID = 4814977636497651137L;

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    // Marshalled as the referenced document's XML ID in the "document-id" attribute, not as a
    // nested element, so the document must be in the same JAXB graph for the reference to resolve.
    @XmlAttribute(name = "document-id", required = true)
    @XmlIDREF
    private ChargeDocument document;

    // Defaults to 1, so a new charge has a kind for the non-null CHARGE_KIND column even if the
    // setter is never called.
    @XmlAttribute(name = "charge-kind", required = true)
    private Long chargeKind = 1L;

    @XmlAttribute(name = "delay-type", required = false)
    private Long delayType;

    @XmlElement(name = "chargeType", nillable = true)
    private Integer chargeType;

    @XmlElement(name = "budgetCode", nillable = true)
    private String budgetCode;

    @XmlAttribute(name = "participation", required = true)
    private boolean participation = Boolean.FALSE;

    @XmlElement(name = "specialTaxMode", nillable = true)
    private SpecTaxMode specialTaxMode;

    @XmlAttribute(name = "payment-date", required = true)
    private Date paymentDate;

    // One field backs two accessor pairs. getPaymentSum and setPaymentSum convert to and from
    // Double for callers, while getPaymentSumValue and setPaymentSumValue are the pair JPA maps to
    // PAYMENT_SUM.
    @XmlAttribute(name = "payment-sum", required = true)
    private BigDecimal paymentSum;

    @XmlElement(name = "stringNum", nillable = true)
    private String stringNum;

    // Ids come from the SEQ$CHARGE sequence. An allocationSize of 1 makes each new row take
    // exactly one value from the database instead of a preallocated block.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CHARGE_ID_GEN", sequenceName = "SEQ$CHARGE", allocationSize = 1)
    @GeneratedValue(generator = "CHARGE_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // optional=false together with a non-null join column means a charge cannot be saved without
    // its document.
    @ManyToOne(optional = false)
    @JoinColumn(name = "CHARGE_DOC_ID", referencedColumnName = "ID", nullable = false)
    public ChargeDocument getDocument() {
        return document;
    }

    public void setDocument(ChargeDocument document) {
        this.document = document;
    }

    @Column(name = "CHARGE_KIND", nullable = false)
    public Long getChargeKind() {
        return chargeKind;
    }

    public void setChargeKind(Long chargeKind) {
        this.chargeKind = chargeKind;
    }

    @Column(name = "DELAY_TYPE")
    public Long getDelayType() {
        return delayType;
    }

    public void setDelayType(Long delayType) {
        this.delayType = delayType;
    }

    @Column(name = "CHARGE_SIMPLE_TYPE")
    public Integer getChargeType() {
        return this.chargeType;
    }

    public void setChargeType(Integer chargeType) {
        this.chargeType = chargeType;
    }

    // The column is non-null, so a charge needs a budget code before it is persisted, even though
    // the XML element may be nil.
    @Column(name = "BUDGET_CODE", nullable = false)
    public String getBudgetCode() {
        return this.budgetCode;
    }

    public void setBudgetCode(String budgetCode) {
        this.budgetCode = budgetCode;
    }

    @Column(name = "PARTICIPATION_FLAG", nullable = false)
    public boolean isParticipation() {
        return participation;
    }

    public void setParticipation(boolean participation) {
        this.participation = participation;
    }

    @ManyToOne
    @JoinColumn(name = "SPEC_TAX_MODE_ID", referencedColumnName = "ID")
    public SpecTaxMode getSpecialTaxMode() {
        return specialTaxMode;
    }

    public void setSpecialTaxMode(SpecTaxMode specialTaxMode) {
        this.specialTaxMode = specialTaxMode;
    }

    @Column(name = "PAYMENT_DATE", nullable = false)
    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    // Transient, so JPA ignores this Double view. It returns null when no sum is set, and
    // otherwise the BigDecimal converted to double, which can drop digits for long values.
    @Transient
    public Double getPaymentSum() {
        if (paymentSum == null)
            return null;
        return paymentSum.doubleValue();
    }

    // Builds the BigDecimal from the double's exact binary value, so 0.1 becomes
    // 0.1000000000000000055511151231257827021181583404541015625. setPaymentSumValue takes the
    // BigDecimal as given.
    public void setPaymentSum(Double paymentSum) {
        if (paymentSum == null)
            this.paymentSum = null;
        else
            this.paymentSum = new BigDecimal(paymentSum.doubleValue());
    }

    // The persisted view of the sum. The column is non-null, so a sum must be set through either
    // setter before insert.
    @Column(name = "PAYMENT_SUM", nullable = false)
    public BigDecimal getPaymentSumValue() {
        return paymentSum;
    }

    public void setPaymentSumValue(BigDecimal paymentSum) {
        this.paymentSum = paymentSum;
    }

    @Column(name = "STRING_NUM", nullable = true)
    public String getStringNum() {
        return stringNum;
    }

    public void setStringNum(String num) {
        this.stringNum = num;
    }
}
