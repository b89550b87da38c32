/*
 * Maps one CHARGE_CONFIRM_DOC_ITEM row to a JPA entity: a partial-payment entry with a type,
 * bclass, deadline date and sum. It belongs many-to-one to a ChargeConfirmDocument through DOC_ID.
 * JiBX hooks fill it from XML in two parts. The attribute hook reads charge_type. The content hook
 * reads the bclass, date and sum child elements. Neither sets id or document.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Класс <code>ChargeConfirmDocumentItem</code> представляет собой таблицу с частичной оплатой
 *
 */

@Entity
@Table(name = "CHARGE_CONFIRM_DOC_ITEM")
public class ChargeConfirmDocumentItem implements Serializable {
    private static final long serialVersionUID = 2700706921740846183L;
    /**
     * Id
     */
    private Long id;
    /**
     * Тип частичной оплаты
     */
    private Integer type;
    /**
     * Класс поступлений
     */
    private Integer bclass;
    /**
     * Дата исполнения 
     */
    private Date deadlineDate;
    /**
     * Сумма 
     */
    private BigDecimal sum;
    /**
     * Документ частичной оплаты
     */
    private ChargeConfirmDocument document;
    
    /**
     * On persist the key is taken one value at a time from SEQ$CHARGE_CONFIRM_DOC_ITEM.
     */
    @Id
    @Column (name="ID", nullable=false)
    @SequenceGenerator(name = "CHARGE_CONFIRM_DOC_ITEM_GEN", 
            sequenceName = "SEQ$CHARGE_CONFIRM_DOC_ITEM", allocationSize=1)
    @GeneratedValue(generator = "CHARGE_CONFIRM_DOC_ITEM_GEN",
            strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column (name="TYPE", nullable=false)
    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Column (name="BCLASS", nullable=false)
    public Integer getBclass() {
        return this.bclass;
    }

    public void setBclass(Integer bclass) {
        this.bclass = bclass;
    }
 
    @Column (name="DEADLINE_DATE")
    public Date getDeadlineDate() {
        return this.deadlineDate;
    }

    public void setDeadlineDate(Date deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    /**
     * The backticks ask providers that follow that convention, such as Hibernate, to quote the
     * column name. SUM is also the name of an SQL aggregate function.
     */
    @Column (name="`SUM`", nullable=false)
    public BigDecimal getSum() {
        return this.sum;
    }

    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }
 
    /**
     * This is the owning side of the document link. DOC_ID references the document's ID and may
     * not be null, so document must be set before the row is flushed. Persist and refresh cascade
     * to the document, which loads eagerly with the item.
     */
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.REFRESH},fetch = FetchType.EAGER)
    @JoinColumn(name = "DOC_ID", referencedColumnName = "ID", nullable = false)
    public ChargeConfirmDocument getDocument() {
        return this.document;
    }

    public void setDocument(ChargeConfirmDocument document) {
        this.document = document;
    }

    public ChargeConfirmDocumentItem()
    {
        
    }

    /**
     * Builds multi-line text: the default Object form (class name and hash code), then the scalar
     * fields, one per line. The document is left out, so printing an item never prints or touches
     * its document.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n")
            .append(super.toString())
            .append("{")
            .append("\nid=")
            .append(this.id)
            .append("\ntype=")
            .append(this.type)
            .append("\nbclass=")
            .append(this.bclass)
            .append("\ndeadlineDate=")
            .append(this.deadlineDate)
            .append("\nsum=")
            .append(this.sum)
            .append("\n}");
        return sb.toString();
    }
    
    
    public static ChargeConfirmDocumentItem JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        ChargeConfirmDocumentItem s = new ChargeConfirmDocumentItem();
        return (ChargeConfirmDocumentItem)s;
    }
    /**
     * charge_type is read as optional, so type stays null when it is absent. TYPE is declared not
     * nullable, so such an item needs a type set before it can be stored.
     */
    public final ChargeConfirmDocumentItem JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        ctx.pushTrackedObject(this);
        java.lang.String dc_temp;
        dc_temp = ctx.attributeText(null, "charge_type", null);
        type = (Integer)(dc_temp == null ? null : new Integer(dc_temp));
        ctx.popObject();
        return this;
    }
    /**
     * parseElementText reads required child elements in a fixed order: bclass, then date, then
     * sum. It throws JiBXException if the next element is not the expected one. sum goes through
     * the BigDecimal constructor, so text such as 1500.50 keeps its scale of 2 with no rounding.
     */
    public final ChargeConfirmDocumentItem JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        ctx.pushObject(this);
        java.lang.String dc_temp;
        dc_temp = ctx.parseElementText(null, "bclass");
        bclass = (Integer)(dc_temp == null ? null : new Integer(dc_temp));
        dc_temp = ctx.parseElementText(null, "date");
        deadlineDate = (Date)(dc_temp == null ? null : DateFormat.parse(dc_temp));
        dc_temp = ctx.parseElementText(null, "sum");
        sum = (BigDecimal)(dc_temp == null ? null : new BigDecimal(dc_temp));
        ctx.popObject();
        return this;
    }
    
}
