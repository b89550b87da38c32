/*
 * Holds one error reported against a charge confirmation document, as a JPA entity mapped to
 * CHARGE_DOC_ERROR_ITEM with a many-to-one link to its ChargeConfirmDocument through DOC_ID. JiBX
 * fills it in two steps: an attribute pass reads the error's number and code, then a content pass
 * reads the error text; neither step sets the parent link.
 */
package com.epam.sono.business.entity.integration;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "CHARGE_DOC_ERROR_ITEM")
public class ChargeDocErrorItem implements Serializable {

    private static final long serialVersionUID = -3047702415486501179L;

    private Long id;
    /**
     * Taken from the XML id attribute, unlike id, which comes from the SEQ$CHARGE_DOC_ERROR_ITEM
     * sequence.
     */
    private Integer orderNumber;
    private Integer errorCode;
    private String errorText;
    private ChargeConfirmDocument document;

    public ChargeDocErrorItem() {
    }

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CHARGE_DOC_ERROR_ITEM_GEN", sequenceName = "SEQ$CHARGE_DOC_ERROR_ITEM", allocationSize = 1)
    @GeneratedValue(generator = "CHARGE_DOC_ERROR_ITEM_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "ORDER_NUMBER", nullable = false)
    public Integer getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    @Column(name = "CODE", nullable = false)
    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    @Column(name = "TEXT", nullable = false)
    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    /**
     * This side owns the not-null DOC_ID foreign key, so document must be set before the item is
     * persisted; persisting an item also persists a new document through the cascade.
     */
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.REFRESH}, fetch = FetchType.EAGER)
    @JoinColumn(name = "DOC_ID", referencedColumnName = "ID", nullable = false)
    public ChargeConfirmDocument getDocument() {
        return document;
    }

    public void setDocument(ChargeConfirmDocument document) {
        this.document = document;
    }



    @Override
    public String toString() {
        // Lists only the item's own fields after the superclass text; the parent document is left
        // out.
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString());
        sb.append("{");
        sb.append("\nid=").append(id);
        sb.append("\norderNumber=").append(orderNumber);
        sb.append("\nerrorCode=").append(errorCode);
        sb.append("\nerrorText=").append(errorText);
        sb.append("\n}");
        return sb.toString();
    }

    public static ChargeDocErrorItem JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        ChargeDocErrorItem instance;
        instance = new ChargeDocErrorItem();
        return instance;
    }

    public final ChargeDocErrorItem JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx)
    throws JiBXException {
        String ptext;

        // Both attributes use the two-argument attributeText, so a missing id or code throws a
        // JiBXException, and non-numeric text throws NumberFormatException.
        ctx.pushTrackedObject(this);
        ptext = ctx.attributeText(null, "id");
        orderNumber = ptext == null ? null : new Integer(ptext);
        ptext = ctx.attributeText(null, "code");
        errorCode = ptext == null ? null : new Integer(ptext);
        ctx.popObject();
        return this;
    }

    public final ChargeDocErrorItem JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx)
    throws JiBXException {
        String ptext;

        ctx.pushObject(this);

        // The context must already be past the element's start tag: parseContentText reads the
        // text up to the end tag, and consuming that end tag is left to the caller.
        ptext = ctx.parseContentText();
        errorText = ptext;
        ctx.popObject();
        return this;
    }

}
