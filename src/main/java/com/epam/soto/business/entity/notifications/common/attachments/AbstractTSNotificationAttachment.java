/*
 * Persists the shared part of a TS notification attachment in one table used by all subclasses,
 * where the ATTACHMENT_TYPE column tells the subclasses apart. It maps the same data to XML in two
 * ways: JAXB through the annotated fields, and JiBX through the unmarshal and marshal methods at
 * the end. The JPA annotations sit on the getters, so the persistence provider goes through the
 * accessors while JAXB reads the fields directly. The JiBX pair handles only the id and the
 * attachment type; presentType is neither read nor written by them.
 */
package com.epam.soto.business.entity.notifications.common.attachments;

import com.epam.sono.business.entity.Identifiable;
import com.epam.soto.business.entity.notifications.enums.DeclarationPresentType;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Базовый класс для всех возможных нотификационных вложений для ТС нотификаций
 */
@XmlRootElement(name = "tsAttachment")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tsAttachmentType", namespace = "http://xmlns.example/epam/soto/business/entity/notifications/common/attachments")
@Entity
@Table(name = "NOTIFICATION_TS_ATTACHMENTS")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "ATTACHMENT_TYPE", discriminatorType = DiscriminatorType.STRING, length = 40)
public abstract class AbstractTSNotificationAttachment implements Serializable, Identifiable {

    private static final long serialVersionUID = 2666378306912708661L;

    /**
     * Attachment type names of at most 29 characters, so each fits the 40-character
     * ATTACHMENT_TYPE column.
     */
    public static final String ATTACHMENT_TYPE_DECLARATION_CONFIRMED = "DECLARATION_CONFIRMED";
    public static final String ATTACHMENT_TYPE_INCOMING_DECLARATION_RECEIVED = "INCOMING_DECLARATION_RECEIVED";
    public static final String ATTACHMENT_TYPE_MOTIVATED_REFUSAL_FORMED = "MOTIVATED_REFUSAL_FORMED";
    public static final String ATTACHMENT_TYPE_DECLARATION_INFO = "DECLARATION_INFO";

    /**
     * For JAXB this is the required attribute entity-id, while the JiBX methods below use a child
     * element named id instead.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "attachmentType", nillable = false)
    private String attachmentType;

    @XmlElement(name = "presentType", nillable = false)
    private DeclarationPresentType presentType;

    /**
     * Names the JiBX binding factories that use this class, each set between '|' separators.
     */
    public static final String JiBX_bindingList = "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_inputFactory|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_outputFactory|";

    /**
     * Ids come from the database sequence SEQ$NOTIF_TS_ATTACH; allocationSize 1 makes the provider
     * fetch a new number for every insert.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "NOTIF_TS_ATTACH_SEQ", sequenceName = "SEQ$NOTIF_TS_ATTACH", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NOTIF_TS_ATTACH_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Maps the discriminator column read-only: with insertable and updatable false, a value set
     * through setAttachmentType is never written. The provider fills the column from the
     * subclass's discriminator value, and this property only reflects it after loading.
     */
    @Column(name = "ATTACHMENT_TYPE", nullable = false, length = 40, insertable = false, updatable = false)
    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    /**
     * Stored through the Hibernate type named enum_type, which receives the enum class and the
     * integer mapping type as parameters; the column accepts null.
     */
    @Column(name = "PRESENT_TYPE")
    @Type(type = "enum_type", parameters = {@Parameter(name = "enumClass", value = "com.epam.soto.business.entity.notifications.enums.DeclarationPresentType"),
            @Parameter(name = "mappingType", value = "integer")})
    public DeclarationPresentType getPresentType() {
        return presentType;
    }

    public void setPresentType(DeclarationPresentType presentType) {
        this.presentType = presentType;
    }

    public final AbstractTSNotificationAttachment JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Reads the optional id element. A missing element gives null through the null default,
        // and text that is not a valid long makes the Long constructor throw
        // NumberFormatException.
        String idText = ctx.parseElementText(null, "id", null);
        id = idText == null ? null : new Long(idText);
        // attachment-type is read after id, so the input must hold the elements in that order.
        String attachmentTypeText = ctx.parseElementText(null, "attachment-type", null);
        if (attachmentTypeText == null) {
            attachmentTypeText = null;
        }
        attachmentType = attachmentTypeText;
        return this;
    }

    public final void JiBX_ts_declaration_operation_binding_output_marshal_1_0(MarshallingContext ctx)
            throws JiBXException {
        // element() returns the context to continue with, so its result replaces the local
        // reference; both elements use namespace index 0.
        MarshallingContext context = ctx;
        // Null fields are skipped, so a null id or type produces no element and reads back as
        // null.
        if (id != null) {
            context = context.element(0, "id", id.toString());
        }
        if (attachmentType != null) {
            context.element(0, "attachment-type", attachmentType);
        }
    }
}
