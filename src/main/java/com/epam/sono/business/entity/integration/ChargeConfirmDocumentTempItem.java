/*
 * Maps one CHARGE_CONFIRM_DOC_TEMP_ITEM row to a JPA entity: a payment line with tax code, payment
 * type, effective date and amount, plus an optional tax mode, charge type, comment and operator.
 * It belongs to one ChargeConfirmDocumentInfo through DOC_INFO_ID, and the info's item set is the
 * inverse side, so this class's documentInfo decides the stored key. The named query fetches all
 * items of an info by its document's id. Its subquery compares with =, so it needs at most one
 * info per document. A JiBX hook fills every scalar field from the attributes of one XML element.
 */
package com.epam.sono.business.entity.integration;

import com.epam.sono.business.util.DateFormat;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Класс <code>ChargeConfirmDocumentTempItem</code> представляет таблицу частичной оплаты КПН
 *
 */
@NamedQuery(name = "ChargeConfirmDocumentTempItem.findByDocId",query = "FROM ChargeConfirmDocumentTempItem c " +
        "WHERE c.documentInfo.id = (SELECT i.id FROM ChargeConfirmDocumentInfo i WHERE i.document.id = :docId) ")
@Entity
@Table(name = "CHARGE_CONFIRM_DOC_TEMP_ITEM")
public class ChargeConfirmDocumentTempItem implements Serializable {

    private static final long serialVersionUID = 1342082717237573749L;
    /**
     * Id 
     */
    private Long id;
    /**
     * Номер налогового кода СОНО/Лизингополучателя и принявшего 
     */
    private Integer taxCode;
    /**
     * Классификация поступлений
     */
    private Integer paymentType;
    /**
     * Дата поступления, указанная в платежном поручении 
     */
    private Date effectiveDate;
    /**
     * Сумма по документу 
     */
    private BigDecimal summa;
    /**
     * Специальный налоговый режим 
     */
    private Integer specTaxMode;
    /**
     * Тип частичной оплаты 
     */
    private Integer chargeType;
    /**
     * Комментарий 
     */
    private String comment;
    /**
     * Идентификатор пользователя 
     */
    private String operatorId;
    /**
     * Опись по КПН, к которому относится данные платежи 
     */
    private ChargeConfirmDocumentInfo documentInfo;
    
    /**
     * When the row is persisted, the key is taken one value at a time from
     * SEQ$CHARGE_CONFIRM_DOC_TEMP.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CHARGE_CONFIRM_DOC_TEMP_GEN",
        sequenceName = "SEQ$CHARGE_CONFIRM_DOC_TEMP", allocationSize = 1)
    @GeneratedValue(generator = "CHARGE_CONFIRM_DOC_TEMP_GEN",
        strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "TAX_CODE", nullable = false)
    public Integer getTaxCode() {
        return this.taxCode;
    }

    public void setTaxCode(Integer taxCode) {
        this.taxCode = taxCode;
    }

    @Column(name = "PAYMENT_TYPE", nullable = false)
    public Integer getPaymentType() {
        return this.paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    @Column(name = "EFFECTIVE_DATE", nullable = false)
    public Date getEffectiveDate() {
        return this.effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    @Column(name = "SUMMA", nullable = false)
    public BigDecimal getSumma() {
        return this.summa;
    }

    public void setSumma(BigDecimal summa) {
        this.summa = summa;
    }

    @Column(name = "SPEC_TAX_MODE")
    public Integer getSpecTaxMode() {
        return this.specTaxMode;
    }

    public void setSpecTaxMode(Integer specTaxMode) {
        this.specTaxMode = specTaxMode;
    }

    @Column(name = "CHARGE_TYPE")
    public Integer getChargeType() {
        return this.chargeType;
    }

    public void setChargeType(Integer chargeType) {
        this.chargeType = chargeType;
    }

    /**
     * The comment is stored in column COMM and read from the XML attribute named comment.
     */
    @Column(name = "COMM")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * This is filled from the XML attribute op_id.
     */
    @Column(name = "OPERATOR_ID")
    public String getOperatorId() {
        return this.operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    /**
     * This is the owning side of the info link, and DOC_INFO_ID may not be null. The XML hook
     * never sets documentInfo, so callers must assign it before the item is flushed. Persist and
     * refresh cascade to the info, which loads eagerly with the item.
     */
    @ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.REFRESH }, fetch = FetchType.EAGER)
    @JoinColumn(name = "DOC_INFO_ID", referencedColumnName = "ID", nullable = false)
    public ChargeConfirmDocumentInfo getDocumentInfo() {
        return documentInfo;
    }

    public void setDocumentInfo(ChargeConfirmDocumentInfo documentInfo) {
        this.documentInfo = documentInfo;
    }

    /**
     * JiBX can use this creation hook to get a new instance; ctx is unused.
     */
    public static ChargeConfirmDocumentTempItem JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx)
        throws JiBXException {
        ChargeConfirmDocumentTempItem s = new ChargeConfirmDocumentTempItem();
        return (ChargeConfirmDocumentTempItem) s;
    }

    /**
     * Fills the scalar fields from the current element's attributes and returns this. tax_code,
     * effective_date, payment_type, summa and charge_type use the two-argument attributeText, so
     * they must be present or JiBXException is thrown. spec_tax_mode, comment and op_id are
     * optional and leave their fields null when absent. Unparsable number text throws
     * NumberFormatException, and effective_date goes through DateFormat.parse.
     */
    public final ChargeConfirmDocumentTempItem JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx)
        throws JiBXException {
        ctx.pushTrackedObject(this);
        java.lang.String dc_temp;
        dc_temp = ctx.attributeText(null, "tax_code");
        taxCode = (Integer) (dc_temp == null ? null : new Integer(dc_temp));
        dc_temp = ctx.attributeText(null, "effective_date");
        effectiveDate = (Date) (dc_temp == null ? null : DateFormat.parse(dc_temp));
        dc_temp = ctx.attributeText(null, "payment_type");
        paymentType = (Integer) (dc_temp == null ? null : new Integer(dc_temp));
        dc_temp = ctx.attributeText(null, "summa");
        // The amount keeps its exact decimal text; for example, 250.00 becomes a BigDecimal of
        // scale 2.
        summa = (BigDecimal) (dc_temp == null ? null : new BigDecimal(dc_temp));
        dc_temp = ctx.attributeText(null, "spec_tax_mode", null);
        specTaxMode = (Integer) (dc_temp == null ? null : new Integer(dc_temp));
        dc_temp = ctx.attributeText(null, "charge_type");
        chargeType = (Integer) (dc_temp == null ? null : new Integer(dc_temp));
        dc_temp = ctx.attributeText(null, "comment", null);
        dc_temp = dc_temp == null ? null : dc_temp;

        comment = dc_temp;
        dc_temp = ctx.attributeText(null, "op_id", null);
        dc_temp = dc_temp == null ? null : dc_temp;

        operatorId = dc_temp;
        ctx.popObject();
        return this;
    }

}
