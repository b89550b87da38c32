/*
 * Persists one restriction of a reply notice as a row of REP_INIS_ITEM and fills it from XML. The
 * JiBX factory makes an empty instance, the attribute step reads code and name from the start tag,
 * and the content step takes the element text. Each row links to its ReplyNotice through
 * NOTICE_ID.
 */
package com.epam.sono.business.entity.integration.reply;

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

/**
 * Restriction
 */
@Entity
@Table(name = "REP_INIS_ITEM")
public class ReplyItem implements Serializable {

    /** Идентификатор на стороне БД */
    private Long id;

    /** Ссылка на список до-ответов */
    private ReplyNotice notice;

    /** Код ограничения */
    private Integer code;

    /** Наименование реквизита или таблицы */
    private String name;

    private static final long serialVersionUID = -2511479350142171375L;

    /**
     * Ids come from the sequence one at a time (allocationSize 1), so each insert asks the
     * database for the next value.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REP_INIS_ITEM_GEN", sequenceName = "SEQ$REP_INIS_ITEM", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REP_INIS_ITEM_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * This side owns the link: NOTICE_ID is written from this field, not from the notice's
     * itemSet, and it may not be null, so notice must be set before the item is saved. Persisting
     * an item also persists a new notice it points to.
     */
    @ManyToOne(cascade = {CascadeType.PERSIST}, fetch = FetchType.EAGER)
    @JoinColumn(name = "NOTICE_ID", referencedColumnName = "ID", nullable = false)
    public ReplyNotice getNotice() {
        return notice;
    }

    public void setNotice(ReplyNotice notice) {
        this.notice = notice;
    }

    @Column(name = "CODE", nullable = false)
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    @Column(name = "NAME", nullable = true)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Содержимое ограничения */
    private String text;

    @Column(name = "TEXT", nullable = false)
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // The output starts with Object's class-name-and-hash form, which tells instances apart in
        // logs.
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{")
          .append("\nid=").append(id)
          .append("\ncode=").append(code)
          .append("\nname=").append(name)
          .append("\ntext=").append(text)
          .append("\n}");
        return sb.toString();
    }

    /** JiBX factory for unmarshalling */
    public static ReplyItem JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new ReplyItem();
    }

    /** Reads the "code" and optional "name" attributes */
    public final ReplyItem JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);
        // The two-argument attributeText requires the code attribute and fails without it.
        // Non-numeric text makes new Integer throw NumberFormatException; code="12" gives 12.
        String codeText = ctx.attributeText(null, "code");
        code = codeText == null ? null : new Integer(codeText);
        // With the null default, a missing name attribute leaves name null, matching the nullable
        // NAME column.
        name = ctx.attributeText(null, "name", null);
        ctx.popObject();
        return this;
    }

    /** Reads the element text content */
    public final ReplyItem JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        text = ctx.parseContentText();
        ctx.popObject();
        return this;
    }
}
