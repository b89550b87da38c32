/*
 * Models the check-box kind of form field as a JPA entity with discriminator 1, mapped to XML both
 * by JAXB annotations and by JiBX. Construction sets the type to CHECKBOX. JiBX creates objects
 * through the static factory hook, then reads or writes them through _3_0 hooks. Each hook
 * brackets the inherited _2_0 step with a push and a pop of this object on the context stack. The
 * marshal and unmarshal entry points resolve their handlers by index 72.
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
 * With FIELD access, JAXB binds the fields rather than getters; discriminator value 1 is what the
 * persistence layer matches to select this subclass.
 */
@XmlType(name = "checkBoxType", namespace = "http://sono.example/kaz-pnk/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "checkBox")
@XmlJavaTypeAdapter(FieldAdapter.class)
@Entity
@DiscriminatorValue("1")
public class CheckBox extends Field implements IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = 4079186230403855371L;
    /**
     * Names the input and output JiBX binding factories that carry this class.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

    public CheckBox () {
        // Applies to every instance, including those built by the JiBX newinstance hook, so the
        // type matches the subclass before any XML is read.
        setType(FieldType.CHECKBOX);
    }

    // JiBX binding hooks; 72 is this class's index in the binding factories
    public static CheckBox JiBX_fno_input_binding_newinstance_3_0(UnmarshallingContext context) throws JiBXException {
        return new CheckBox();
    }

    public final CheckBox JiBX_fno_input_binding_unmarshalAttr_3_0(UnmarshallingContext context) throws JiBXException {
        context.pushTrackedObject(this);
        JiBX_fno_input_binding_unmarshalAttr_2_0(context);
        context.popObject();
        return this;
    }

    public final CheckBox JiBX_fno_input_binding_unmarshal_3_0(UnmarshallingContext context) throws JiBXException {
        // The element-content hook uses a plain push, while the attribute hook above uses a
        // tracked one; both return this so callers can chain on the result.
        context.pushObject(this);
        JiBX_fno_input_binding_unmarshal_2_0(context);
        context.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext context) throws JiBXException {
        // Hands the whole read to the unmarshaller at index 72, which must be the same number as
        // JiBX_getIndex and the marshaller lookup.
        context.getUnmarshaller(72).unmarshal(this, context);
    }

    public final void JiBX_fno_output_binding_marshalAttr_3_0(MarshallingContext context) throws JiBXException {
        // On the output side both hooks push this plainly; the pop keeps the stack balanced only
        // when the inherited step returns normally.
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
        context.getMarshaller(72, "com.epam.sono.business.entity.fnodom.fields.CheckBox").marshal(this, context);
    }

    public int JiBX_getIndex() {
        return 72;
    }

}
