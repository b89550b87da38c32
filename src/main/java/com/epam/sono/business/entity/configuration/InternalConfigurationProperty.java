/*
 * A plain pair of name and value strings that JiBX reads from, and writes to, a name element
 * followed by a value element. The static newinstance method creates the empty instance, and the
 * unmarshal method then fills it through the setters.
 */
package com.epam.sono.business.entity.configuration;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * The <code>InternalConfigurationProperty</code> class represents a property
 * that can be set externally and has default values. 
 * 
 */
public class InternalConfigurationProperty {

    private String name;
    private String value;

    public InternalConfigurationProperty() {
    }

    public InternalConfigurationProperty(String newName, String newValue) {
        name = newName;
        value = newValue;
    }

    public void setName(String newName) {
        name = newName;
    }

    public void setValue(String newValue) {
        value = newValue;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public static InternalConfigurationProperty JiBX_int_props_binding_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException
    {
        return new InternalConfigurationProperty();
    }

    public final InternalConfigurationProperty JiBX_int_props_binding_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException
    {
        ctx.pushTrackedObject(this);
        // The name element must come before value, because each parseElementText call consumes the
        // next element in order.
        setName(ctx.parseElementText(null, "name"));
        setValue(ctx.parseElementText(null, "value"));
        ctx.popObject();
        return this;
    }

    public final void JiBX_int_props_binding_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // Writes name and then value, the same order that unmarshalling reads.
        ctx.element(0, "name", getName()).element(0, "value", getValue());
        ctx.popObject();
    }
}
