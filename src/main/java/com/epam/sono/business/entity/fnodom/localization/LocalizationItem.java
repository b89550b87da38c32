/*
 * Base entity for one localized message: a numeric message code, the message text, its type, the
 * owning FNO and form ids, and a national message code. It also holds a workflow status (new 1,
 * modified 2, saved 3) that is marked transient and not mapped to a column. Column mappings sit on
 * the getters, while JAXB reads the fields directly. Hand-written JiBX methods read and write the
 * same data as plain XML attributes.
 */
package com.epam.sono.business.entity.fnodom.localization;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.reference.enums.LocalizationType;

import java.text.MessageFormat;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Type;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@XmlType(name = "localizationItemType", namespace = "http://repository.example/project/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "localizationItem")
@MappedSuperclass
public abstract class LocalizationItem implements Identifiable, Cloneable {
    /**
     * fillLocalization in LocalisationUtil sets NEW on each created item, and setSavedStatus moves
     * NEW and MODIFIED items to SAVED. isCreated and isModified test against these values.
     */
    public static final Integer STATUS_NEW = 1;
    public static final Integer STATUS_MODIFIED = 2;
    public static final Integer STATUS_SAVED = 3;

    @XmlAttribute(name = "entity-id", required = true)
    protected Long id;

    @XmlAttribute(name = "fno-id", required = false)
    protected Long fnoID;

    @XmlAttribute(name = "form-id", required = false)
    protected Long formID;

    @XmlAttribute(name = "nat-msg-code", required = false)
    private String natMessageCode;

    @XmlAttribute(name = "msg-code", required = false)
    protected Long messageCode;

    @XmlElement(name = "message", nillable = true)
    protected String message;

    @XmlElement(name = "type", nillable = false)
    protected LocalizationType type;

    @XmlAttribute(name = "status", required = false)
    private Integer status;

    private static final long serialVersionUID = 3722544612829672803L;

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

    @Column(name = "FNO_ID")
    public Long getFnoID() {
        return fnoID;
    }

    public void setFnoID(Long fnoID) {
        this.fnoID = fnoID;
    }

    @Column(name = "FORM_ID")
    public Long getFormID() {
        return formID;
    }

    public void setFormID(Long formID) {
        this.formID = formID;
    }

    @Column(name = "MESSAGE_CODE")
    public Long getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(Long messageCode) {
        this.messageCode = messageCode;
    }

    @Column(name = "MESSAGE")
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stored as an integer column through the Hibernate type named "enum_type", parameterised with
     * the enum class and integer mapping.
     */
    @Column(name = "MESSAGE_TYPE", nullable = true)
    @Type(type = "enum_type", parameters = {
            @org.hibernate.annotations.Parameter(name = "enumClass", value = "com.epam.sono.business.entity.reference.enums.LocalizationType"),
            @org.hibernate.annotations.Parameter(name = "mappingType", value = "integer") })
    public LocalizationType getType() {
        return type;
    }

    public void setType(LocalizationType type) {
        this.type = type;
    }

    /**
     * Because status is transient, an item loaded from the database has a null status until
     * something sets it. A null status is neither new nor modified for the status filters.
     */
    @Transient
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * An item counts as created when it has no id yet or its status is NEW. An item with an id and
     * a null status is not created.
     */
    @Transient
    public boolean isCreated() {
        return (id == null || STATUS_NEW.equals(status));
    }

    @Transient
    public boolean isModified() {
        return STATUS_MODIFIED.equals(status);
    }

    /**
     * Object.clone makes a shallow copy that keeps the original's id and codes. Setting NEW makes
     * the copy selected as new by the status filters, and isCreated returns true for it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        LocalizationItem clone = (LocalizationItem) super.clone();
        clone.setStatus(STATUS_NEW);
        return clone;
    }

    @Column(name = "NAT_MESSAGE_CODE")
    public String getNatMessageCode() {
        return natMessageCode;
    }

    public void setNatMessageCode(String natMessageCode) {
        this.natMessageCode = natMessageCode;
    }

    @Override
    public String toString() {
        return MessageFormat
                .format("LocalizationItem [id = {0}, fnoID = {1}, formID = {2}, natMessageCode = {3}, messageCode = {4}, message = {5}]",
                        getId(), getFnoID(), getFormID(), getNatMessageCode(), getMessageCode(), getMessage());
    }

    // Reads the item's attributes from the JiBX input binding.
    public final LocalizationItem JiBX_fno_input_binding_unmarshalAttr_1_0(UnmarshallingContext unmarshallingContext)
            throws JiBXException {
        // Each attribute is read without a namespace, and an absent attribute yields null. The
        // messageCode and status values are parsed as numbers, so non-numeric text throws
        // NumberFormatException. The type is resolved by enum name, so an unknown name throws
        // IllegalArgumentException. The id, fnoID and formID fields are not read here.
        String natMessageCodeText = unmarshallingContext.attributeText(null, "natMessageCode", null);
        if (natMessageCodeText == null) {
            natMessageCodeText = null;
        }
        natMessageCode = natMessageCodeText;
        String messageCodeText = unmarshallingContext.attributeText(null, "messageCode", null);
        messageCode = messageCodeText == null ? null : new Long(messageCodeText);
        String messageText = unmarshallingContext.attributeText(null, "message", null);
        if (messageText == null) {
            messageText = null;
        }
        message = messageText;
        String typeText = unmarshallingContext.attributeText(null, "type", null);
        type = typeText == null ? null : LocalizationType.valueOf(typeText);
        String statusText = unmarshallingContext.attributeText(null, "status", null);
        status = statusText == null ? null : new Integer(statusText);
        return this;
    }

    // Writes the item's non-null attributes to the JiBX output binding.
    public final void JiBX_fno_output_binding_marshalAttr_1_0(MarshallingContext marshallingContext) throws JiBXException {
        // Writes only the non-null values, using the same attribute names the unmarshal method
        // reads, so a marshalled item can be read back. The id, fnoID and formID fields are not
        // written.
        MarshallingContext context = marshallingContext;
        if (natMessageCode != null) {
            context = context.attribute(0, "natMessageCode", natMessageCode);
        }
        if (messageCode != null) {
            context = context.attribute(0, "messageCode", messageCode.toString());
        }
        if (message != null) {
            context = context.attribute(0, "message", message);
        }
        if (type != null) {
            context = context.attribute(0, "type", type.toString());
        }
        if (status != null) {
            // The context returned by this last attribute call is not needed because nothing
            // follows it.
            context.attribute(0, "status", status.toString());
        }
    }
}
