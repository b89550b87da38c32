/*
 * Models the date kind of form field as an entity stored with discriminator 2 and exchanged as XML
 * through JAXB annotations and JiBX bindings. The constructor stamps the type DATE. JiBX first
 * calls the static newinstance hook. It then calls the _3_0 hooks, which push this onto the
 * context, delegate to the inherited _2_0 step, and pop. The top-level marshal and unmarshal calls
 * find their handlers by index 74.
 */
package com.epam.sono.business.entity.fnodom.fields;

import com.epam.sono.business.entity.common.mapping.adapters.fnodom.fields.FieldAdapter;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * FieldAdapter handles the XML mapping of this type for JAXB, and the JPA discriminator value 2
 * distinguishes DateField rows from other field kinds.
 */
@XmlType(name = "dateFieldType", namespace = "http://sono.example/kaz-pnk/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "dateField")
@XmlJavaTypeAdapter(FieldAdapter.class)
@Entity
@DiscriminatorValue("2")
public class DateField extends Field implements IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = 2340268482489946102L;
    /**
     * Holds the names of the two JiBX binding factories, input and output, that bind this class.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

    public DateField () {
        // The DATE type is set on every construction path, the JiBX factory hook included.
        setType(FieldType.DATE);
    }

    // JiBX binding hooks; 74 is this class's index in the binding factories
    public static DateField JiBX_fno_input_binding_newinstance_3_0(UnmarshallingContext context) throws JiBXException {
        return new DateField();
    }

    public final DateField JiBX_fno_input_binding_unmarshalAttr_3_0(UnmarshallingContext context) throws JiBXException {
        // Attribute reading registers this as a tracked object, unlike the plain push used for
        // element content.
        context.pushTrackedObject(this);
        JiBX_fno_input_binding_unmarshalAttr_2_0(context);
        context.popObject();
        return this;
    }

    public final DateField JiBX_fno_input_binding_unmarshal_3_0(UnmarshallingContext context) throws JiBXException {
        context.pushObject(this);
        JiBX_fno_input_binding_unmarshal_2_0(context);
        context.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext context) throws JiBXException {
        // Looks up index 74 in the context; the same index is passed to getMarshaller and returned
        // by JiBX_getIndex, and all three must stay equal.
        context.getUnmarshaller(74).unmarshal(this, context);
    }

    public final void JiBX_fno_output_binding_marshalAttr_3_0(MarshallingContext context) throws JiBXException {
        context.pushObject(this);
        JiBX_fno_output_binding_marshalAttr_2_0(context);
        context.popObject();
    }

    public final void JiBX_fno_output_binding_marshal_3_0(MarshallingContext context) throws JiBXException {
        context.pushObject(this);
        JiBX_fno_output_binding_marshal_2_0(context);
        context.popObject();
    }

    public void marshal(IMarshallingContext context) throws JiBXException {
        // Besides index 74, the marshaller lookup passes the fully qualified class name.
        context.getMarshaller(74, "com.epam.sono.business.entity.fnodom.fields.DateField").marshal(this, context);
    }

    public int JiBX_getIndex() {
        return 74;
    }

}
