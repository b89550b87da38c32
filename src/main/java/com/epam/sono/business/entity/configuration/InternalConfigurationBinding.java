/*
 * Holds the list of internal configuration properties for a JiBX XML document rooted at a
 * properties element. On reading, the access class's unmarshal calls
 * JiBX_int_props_binding_unmarshal_1_0, which lets JiBX_MungeAdapter fill the list with
 * InternalConfigurationProperty items. Marshalling goes the other way through
 * JiBX_int_props_binding_marshal_1_0. Each path pushes this object on the context for the duration
 * of the nested work.
 */
package com.epam.sono.business.entity.configuration;

import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.ArrayList;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * The <code>InternalConfigurationBinding</code> class represents the properties
 * that can be set externally and has default values.
 * 
 */
public final class InternalConfigurationBinding implements IUnmarshallable, IMarshallable {

    /**
     * Starts empty and is replaced by the list the adapter returns after unmarshalling.
     */
    private ArrayList<InternalConfigurationProperty> properties = new ArrayList<InternalConfigurationProperty>();

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.configuration.JiBX_int_props_bindingFactory|";

    public ArrayList<InternalConfigurationProperty> getProgerties() {
        // Returns the live list rather than a copy.
        return properties;
    }

    public static InternalConfigurationBinding JiBX_int_props_binding_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException
    {
        return new InternalConfigurationBinding();
    }

    public final InternalConfigurationBinding JiBX_int_props_binding_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException
    {
        // The tracked push makes this object the current owner while the property elements are
        // read, and popObject must follow.
        ctx.pushTrackedObject(this);
        ArrayList list = properties;
        // This branch runs only if properties has been set to null, in which case the adapter
        // supplies a new list.
        if (list == null) {
            list = JiBX_MungeAdapter.JiBX_consideration_protocol_binding_input_newinstance_1_3(ctx);
        }
        properties = JiBX_MungeAdapter.JiBX_int_props_binding_unmarshal_1_3(list, ctx);
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Looks up the unmarshaller registered under 47, the value that JiBX_getIndex returns and
        // that the internal access class accepts in isExtension.
        ctx.getUnmarshaller(47).unmarshal(this, ctx);
    }

    public final void JiBX_int_props_binding_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        JiBX_MungeAdapter.JiBX_int_props_binding_marshal_1_3(properties, ctx);
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(47, "com.epam.sono.business.entity.configuration.InternalConfigurationBinding")
                .marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 47;
    }
}
