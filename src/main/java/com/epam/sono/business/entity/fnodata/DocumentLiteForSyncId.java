/*
 * Maps six columns of a DOCUMENT row (id, submit date, status id, status note, register number,
 * accept date) onto a bean that can also be written to and read from XML in two ways: through
 * JAXB, driven by the field annotations, and through JiBX, driven by the methods at the end. The
 * JiBX path first builds an empty instance in the static factory. It then fills attributes in
 * unmarshalAttr and the docStatusNote child element in unmarshal. The two marshal methods mirror
 * this, writing attributes first and then the element, and skipping null fields. Both interface
 * entry points look up their handler by index 46, which JiBX_getIndex also returns.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * This is a second, narrow mapping of the DOCUMENT table, exposing the status as a raw id instead
 * of a TabDocStatus. Dynamic update writes only the changed columns, so the columns mapped only by
 * DocumentLight stay untouched.
 */
@XmlType(name = "documentLiteForSyncId", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "documentLiteForSyncId")
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "DOCUMENT")
public class DocumentLiteForSyncId implements Identifiable, IUnmarshallable, IMarshallable {
    /**
     * Same string as the XmlType and XmlRootElement names.
     */
    public static final String ENTITY_NAME = "documentLiteForSyncId";

    /**
     * These two strings match the bean property names derived from getSubmitDate and
     * getDocStatusId.
     */
    public static final String PROPERTY_SUBMIT_DATE = "submitDate";
    public static final String PROPERTY_DOC_STATUS_ID = "docStatusId";

    private static final long serialVersionUID = 4006987358809053667L;

    /**
     * Starts as the object's identity hash code as text, and is only replaced when setId runs. No
     * getter carries a column mapping for it, so it is never persisted.
     */
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(hashCode());

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "submit-date", required = true)
    private Date submitDate;

    @XmlAttribute(name = "doc-status-id", required = true)
    private Long docStatusId;

    /**
     * The only field carried as a child element rather than an attribute.
     */
    @XmlElement(name = "docStatusNote", nillable = true)
    private String docStatusNote;

    @XmlAttribute(name = "reg-num", required = false)
    private String registerNumber;

    @XmlAttribute(name = "accept-date", required = false)
    private Date acceptDate;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "DOCUMENT_SEQ", sequenceName = "SEQ$DOCUMENT", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DOCUMENT_SEQ")
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
        // The XML id is replaced by a stable form built from the id; id 42 gives
        // "DocumentLiteForSyncId.42". Hibernate calls this setter on load, so loaded instances
        // always carry this form.
        this.xmlId = this.getClass().getSimpleName() + "." + id;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "SUBMIT_DATE")
    public Date getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(Date submitDate) {
        this.submitDate = submitDate;
    }

    @Column(name = "DOC_STATUS_ID")
    public Long getDocStatusId() {
        return docStatusId;
    }

    public void setDocStatusId(Long docStatusId) {
        this.docStatusId = docStatusId;
    }

    @Column(name = "DOC_STATUS_NOTE", length = 256)
    public String getDocStatusNote() {
        return docStatusNote;
    }

    public void setDocStatusNote(String docStatusNote) {
        this.docStatusNote = docStatusNote;
    }

    @Column(name = "REGISTER_NUMBER", length = 20)
    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ACCEPT_DATE")
    public Date getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptDate(Date acceptDate) {
        this.acceptDate = acceptDate;
    }

    /**
     * Pipe-delimited list with leading and trailing pipes, naming the input and output factory
     * classes for this binding.
     */
    public static final String JiBX_bindingList =
        "|com.epam.sono.business.entity.fnodata.JiBX_document_lite_for_sync_id_binding_inputFactory" +
        "|com.epam.sono.business.entity.fnodata.JiBX_document_lite_for_sync_id_binding_outputFactory" +
        "|";

    /**
     * Returns a blank instance; every field is null and xmlId still has its hash-code form.
     */
    public static DocumentLiteForSyncId JiBX_document_lite_for_sync_id_binding_input_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new DocumentLiteForSyncId();
    }

    /** Every attribute is optional: a missing one leaves the field null. */
    public final DocumentLiteForSyncId JiBX_document_lite_for_sync_id_binding_input_unmarshalAttr_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        // The push/pop pair brackets the reads so the context treats this object as the current
        // one.
        ctx.pushTrackedObject(this);
        String value = ctx.attributeText(null, "entity-id", null);
        // Assigns the field directly instead of calling setId, so xmlId keeps its hash-code form
        // after unmarshalling. Text such as "12a" makes Long.valueOf throw NumberFormatException.
        this.id = value == null ? null : Long.valueOf(value);
        value = ctx.attributeText(null, "submit-date", null);
        // Parses XML Schema dateTime text; malformed text makes the call fail instead of yielding
        // null.
        this.submitDate = value == null ? null : Utility.deserializeDateTime(value);
        value = ctx.attributeText(null, "doc-status-id", null);
        this.docStatusId = value == null ? null : Long.valueOf(value);
        // Copied as-is, with no conversion or length check against the 20-character column.
        this.registerNumber = ctx.attributeText(null, "reg-num", null);
        value = ctx.attributeText(null, "accept-date", null);
        this.acceptDate = value == null ? null : Utility.deserializeDateTime(value);
        ctx.popObject();
        return this;
    }

    public final DocumentLiteForSyncId JiBX_document_lite_for_sync_id_binding_input_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        // A missing docStatusNote element yields null because of the null default argument.
        this.docStatusNote = ctx.parseElementText(null, "docStatusNote", null);
        ctx.popObject();
        return this;
    }

    public final void JiBX_document_lite_for_sync_id_binding_output_marshalAttr_1_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        // Namespace index 0 means no namespace. Null fields are left out, so unmarshalAttr
        // restores them as null on a round trip.
        if (this.id != null) {
            ctx.attribute(0, "entity-id", this.id.toString());
        }
        if (this.submitDate != null) {
            // Written in the dateTime form that deserializeDateTime reads back.
            ctx.attribute(0, "submit-date", Utility.serializeDateTime(this.submitDate));
        }
        if (this.docStatusId != null) {
            ctx.attribute(0, "doc-status-id", this.docStatusId.toString());
        }
        if (this.registerNumber != null) {
            ctx.attribute(0, "reg-num", this.registerNumber);
        }
        if (this.acceptDate != null) {
            ctx.attribute(0, "accept-date", Utility.serializeDateTime(this.acceptDate));
        }
        ctx.popObject();
    }

    public final void JiBX_document_lite_for_sync_id_binding_output_marshal_1_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        // A null note drops the element entirely rather than writing a nil element, despite
        // nillable on the field.
        if (this.docStatusNote != null) {
            ctx.element(0, "docStatusNote", this.docStatusNote);
        }
        ctx.popObject();
    }

    public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
        // Index 46 must stay the same as in marshal and JiBX_getIndex, or lookup reaches a
        // different handler.
        ictx.getUnmarshaller(46).unmarshal(this, ictx);
    }

    public void marshal(IMarshallingContext ictx) throws JiBXException {
        // Unlike the unmarshaller lookup, this one also passes the fully qualified class name.
        ictx.getMarshaller(46, "com.epam.sono.business.entity.fnodata.DocumentLiteForSyncId").marshal(this, ictx);
    }

    /**
     * Same index as the unmarshal and marshal lookups above.
     */
    public int JiBX_getIndex() {
        return 46;
    }
}
