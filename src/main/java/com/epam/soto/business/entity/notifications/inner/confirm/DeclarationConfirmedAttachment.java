/*
 * Adds two declaration registration numbers to the inherited processing fields, stores them as JPA
 * columns under the DECLARATION_CONFIRMED discriminator, and maps them to XML through JAXB
 * annotations and through JiBX methods. Reading starts at unmarshal, which looks up unmarshaller
 * 7. The input access class for that index creates an instance when needed and calls the
 * unmarshal_3_0 method, which fills the inherited fields before this class's two elements. Writing
 * mirrors this through marshal, the output access class and the marshal_3_0 method. Each
 * attachment belongs to one DeclarationConfirmedNotification through the NOTIFICATION_ID column.
 */
package com.epam.soto.business.entity.notifications.inner.confirm;

import com.epam.soto.business.entity.notifications.inner.InnerOperationsAttachment;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Attachment for DeclarationConfirmedNotification
 */
@XmlType(name = "declarationConfirmedAttachmentType", namespace = "http://schemas.example/soto/business/entity/notifications/inner/confirm")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DeclarationConfirmedAttachment")
@Entity
@DiscriminatorValue("DECLARATION_CONFIRMED")
public class DeclarationConfirmedAttachment extends InnerOperationsAttachment implements
    IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = 4094984204426111417L;

    @XmlElement(name = "recalling-decl-reg-number", nillable = true)
    private String recallingDeclRegNumber;
    @XmlElement(name = "corrected-decl-reg-number", required = false)
    private String correctedDeclRegNumber;

    /**
     * Back-reference to the owning notification. The getter maps it to the non-nullable
     * NOTIFICATION_ID join column, and the notification's mapping uses mappedBy to point here, so
     * this side holds the foreign key and must be set before the attachment is persisted.
     */
    private DeclarationConfirmedNotification declarationConfirmedNotification;

    /**
     * Get registration number of recalling declaration
     * @return recalling declaration registration number
     */
    @Column(name = "RECALLING_DECL_REG_NUM")
    public String getRecallingDeclRegNumber() {
        return recallingDeclRegNumber;
    }

    /**
     * Set registration number of recalling declaration
     * @param recallingDeclRegNumber recalling declaration registration number
     */
    public void setRecallingDeclRegNumber(String recallingDeclRegNumber) {
        this.recallingDeclRegNumber = recallingDeclRegNumber;
    }

    /**
     * Get registration number of corrected declaration
     * @return registration number of corrected declaration
     */
    @Column(name = "CORRECTED_DECL_REG_NUM")
    public String getCorrectedDeclRegNumber() {
        return correctedDeclRegNumber;
    }

    /**
     * Set registration number of corrected declaration
     * @param correctedDeclRegNumber registration number of corrected declaration
     */
    public void setCorrectedDeclRegNumber(String correctedDeclRegNumber) {
        this.correctedDeclRegNumber = correctedDeclRegNumber;
    }

    /**
     * Get parent notification
     * @return parent notification
     */
    @OneToOne
    @JoinColumn(name = "NOTIFICATION_ID", referencedColumnName = "ID", nullable = false)
    public DeclarationConfirmedNotification getDeclarationConfirmedNotification() {
        return declarationConfirmedNotification;
    }

    /**
     * Set parent notification
     * @param declarationConfirmedNotification parent notification
     */
    public void setDeclarationConfirmedNotification(DeclarationConfirmedNotification declarationConfirmedNotification) {
        this.declarationConfirmedNotification = declarationConfirmedNotification;
    }

    /**
     * Index 7 is the number passed to getUnmarshaller and getMarshaller here and in
     * DeclarationConfirmedNotification, and the output access class's isExtension checks it, so
     * all of these have to change together.
     */
    public int JiBX_getIndex() {
        return 7;
    }

    /**
     * Factory the input access class calls when it is handed a null object to fill.
     */
    public static DeclarationConfirmedAttachment JiBX_ts_declaration_operation_binding_input_newinstance_3_0(
        UnmarshallingContext ctx) throws JiBXException {
        return new DeclarationConfirmedAttachment();
    }

    /**
     * The parent fields are read first, so in the XML the inherited elements must come before
     * recalling-decl-reg-number, which must come before corrected-decl-reg-number. The object is
     * pushed at the start and popped at the end, keeping the context's object stack balanced for
     * nested parsing.
     */
    public final DeclarationConfirmedAttachment JiBX_ts_declaration_operation_binding_input_unmarshal_3_0(
        UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);
        super.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
        String text;

        // Both elements are optional; when one is absent parseElementText returns the null
        // default.
        text = ctx.parseElementText(null, "recalling-decl-reg-number", null);
        // Either branch yields text, so a missing element sets the field to null and overwrites
        // any value already held by a reused object.
        this.recallingDeclRegNumber = text != null ? text : null;

        text = ctx.parseElementText(null, "corrected-decl-reg-number", null);
        this.correctedDeclRegNumber = text != null ? text : null;

        ctx.popObject();
        return this;
    }

    /**
     * Hands off to unmarshaller 7, which also consumes the surrounding confirmed-attachment start
     * and end tags.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(7).unmarshal(this, ctx);
    }

    /**
     * Writes the inherited content first, then each own field only when it is non-null, so a null
     * field produces no element; this matches the optional reading in the unmarshal_3_0 method.
     */
    public final void JiBX_ts_declaration_operation_binding_output_marshal_3_0(
        MarshallingContext ctx) throws JiBXException {
        MarshallingContext context;

        context = ctx;
        ctx.pushObject(this);
        super.JiBX_ts_declaration_operation_binding_output_marshal_1_0(ctx);

        // element returns the context to use next, and the second write goes through that returned
        // value.
        if (recallingDeclRegNumber != null) context = context.element(0,
            "recalling-decl-reg-number", recallingDeclRegNumber);

        if (correctedDeclRegNumber != null) context.element(0,
            "corrected-decl-reg-number", correctedDeclRegNumber);

        ctx.popObject();
    }

    /**
     * Marshaller 7 wraps this object's content in a confirmed-attachment element.
     */
    public void marshal(IMarshallingContext ictx) throws JiBXException {
        ictx.getMarshaller(7,
            "com.epam.soto.business.entity.notifications.inner.confirm.DeclarationConfirmedAttachment")
            .marshal(this, ictx);
    }

    public static final String JiBX_bindingList
        = "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_inputFactory|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_outputFactory|";
}
