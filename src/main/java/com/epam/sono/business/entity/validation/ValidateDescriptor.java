/*
 * Persists one validation rule attached to a Field and maps it to XML in two ways. JPA annotations
 * on the getters define the VALIDATEDESCRIPTOR table, and JAXB annotations on the fields describe
 * one XML shape. The JiBX methods read and write another shape, in which validatorTypeName,
 * errorMessage and message-code are attributes and the field and id are not written at all. The
 * JiBX accessor classes call newinstance and unmarshalAttr when reading and marshalAttr when
 * writing. The validator type is kept as its enum name string.
 */
package com.epam.sono.business.entity.validation;

import com.epam.sono.business.entity.fnodom.fields.Field;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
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

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@XmlType(name = "validateDescriptorType", namespace = "http://repository.example/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "validateDescriptor")
@Entity
@Table(name = "VALIDATEDESCRIPTOR")
public class ValidateDescriptor implements Serializable, Cloneable, IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = -9013879144462181888L;

    /**
     * In the JAXB shape this is a child element, while the JiBX methods below read and write it as
     * an attribute of the same name.
     */
    @XmlElement(name = "validatorTypeName", nillable = true)
    private String validatorTypeName;

    @XmlElement(name = "errorMessage", nillable = true)
    private String errorMessage;

    /**
     * JAXB writes this as the ID of the referenced Field rather than the Field itself.
     */
    @XmlAttribute(name = "field-id", required = true)
    @XmlIDREF
    private Field field;

    @XmlAttribute(name = "entity-id", required = true)
    private Integer id;

    @XmlAttribute(name = "message-code", required = false)
    private Long messageCode;

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "VALIDATEDESCRIPTOR_ID_GEN", sequenceName = "SEQ$VALIDATEDESCRIPTOR", allocationSize = 1)
    @GeneratedValue(generator = "VALIDATEDESCRIPTOR_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "ERRORMESSAGE")
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Column(name = "MESSAGE_CODE", nullable = true)
    public Long getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(Long mCode) {
        this.messageCode = mCode;
    }

    /**
     * Throws IllegalArgumentException if the stored name matches no ValidatorType constant, and
     * NullPointerException if it is null.
     */
    @Transient
    public ValidatorType getValidatorType() {
        return ValidatorType.valueOf(validatorTypeName);
    }

    /**
     * Stores the constant's name, for example MAXLENGTH, which lands in the CHECKTYPE column; a
     * null argument throws NullPointerException.
     */
    @Transient
    public void setValidatorType(ValidatorType validatorType) {
        setValidatorTypeName(validatorType.name());
    }

    @ManyToOne
    @JoinColumn(name = "FIELD_ID", referencedColumnName = "ID", nullable = false)
    @Fetch(FetchMode.SELECT)
    public Field getField() {
        return field;
    }

    public void setField(Field field) {
        this.field = field;
    }

    /**
     * Uses the same two properties as equals, so id, errorMessage and messageCode play no part.
     * For example, a null field with type MAXLENGTH gives 31 * 527 + the hash of "MAXLENGTH".
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 17;
        result = prime * result + ((getField() == null) ? 0 : getField().hashCode());
        result = prime * result + ((getValidatorTypeName() == null) ? 0 : getValidatorTypeName().hashCode());
        return result;
    }

    /**
     * Two descriptors for the same field and validator type are equal even if their ids or error
     * messages differ. A subclass instance never equals a ValidateDescriptor, because classes are
     * compared exactly.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ValidateDescriptor other = (ValidateDescriptor) obj;

        if (getField() == null) {
            if (other.getField() != null)
                return false;
        } else if (!getField().equals(other.getField()))
            return false;

        if (getValidatorTypeName() == null) {
            if (other.getValidatorTypeName() != null)
                return false;
        } else if (!getValidatorTypeName().equals(other.getValidatorTypeName()))
            return false;

        return true;
    }

    @Column(name = "CHECKTYPE", nullable = false, length = 32)
    public String getValidatorTypeName() {
        return validatorTypeName;
    }

    public void setValidatorTypeName(String validatorTypeName) {
        this.validatorTypeName = validatorTypeName;
    }

    /**
     * Shallow copy: the clone shares the Field reference, and its id is cleared so that saving it
     * draws a fresh sequence value.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ValidateDescriptor clone = (ValidateDescriptor) super.clone();
        clone.setId(null);
        return clone;
    }

    public static ValidateDescriptor JiBX_fno_input_binding_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new ValidateDescriptor();
    }

    /**
     * validatorTypeName is read with the form that has no default, which fails when the attribute
     * is absent. errorMessage and message-code default to null. Non-numeric message-code text
     * makes Long.valueOf throw NumberFormatException.
     */
    public final ValidateDescriptor JiBX_fno_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        validatorTypeName = ctx.attributeText(null, "validatorTypeName");
        errorMessage = ctx.attributeText(null, "errorMessage", null);
        String messageCodeText = ctx.attributeText(null, "message-code", null);
        messageCode = messageCodeText == null ? null : Long.valueOf(messageCodeText);
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // 90 is this class's index in the JiBX binding
        ctx.getUnmarshaller(90).unmarshal(this, ctx);
    }

    /**
     * errorMessage and message-code are left out when null, which unmarshalAttr reads back as
     * null.
     */
    public final void JiBX_fno_output_binding_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        MarshallingContext context = ctx.attribute(0, "validatorTypeName", validatorTypeName);
        if (errorMessage != null) {
            context = context.attribute(0, "errorMessage", errorMessage);
        }
        if (messageCode != null) {
            context.attribute(0, "message-code", messageCode.toString());
        }
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(90, "com.epam.sono.business.entity.validation.ValidateDescriptor").marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 90;
    }

}
