/*
 * Holds the list of external default properties that JiBX reads from, or writes to, an XML
 * document whose root element is properties. On reading, the access class's unmarshal calls
 * JiBX_ext_def_props_binding_unmarshal_1_0, which passes the current list to JiBX_MungeAdapter to
 * be filled with ExternalDefaultConfigurationProperty items. Writing runs the mirror path through
 * JiBX_ext_def_props_binding_marshal_1_0. Both paths push this object on the context before
 * handling the children and pop it afterwards.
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
 * The <code>ExternalDefaultConfigurationBinding</code> class represents the XML document containing the list of external properties.
 * 
 * @see ExternalDefaultConfigurationProperty
 * 
 */
public class ExternalDefaultConfigurationBinding implements IUnmarshallable, IMarshallable {

    /**
     * Starts as an empty list, and the unmarshal method replaces it with whatever list the adapter
     * returns.
     */
    private ArrayList<ExternalDefaultConfigurationProperty> properties = new ArrayList<ExternalDefaultConfigurationProperty>();

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.configuration.JiBX_ext_def_props_bindingFactory|";

    /**
     * Returns the list of the read external properties.
     */
    public ArrayList<ExternalDefaultConfigurationProperty> getProgerties() {
        // Returns the live list rather than a copy, so changes made by a caller show up in the
        // next marshal.
        return properties;
    }

    public static ExternalDefaultConfigurationBinding JiBX_ext_def_props_binding_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException
    {
        return new ExternalDefaultConfigurationBinding();
    }

    public final ExternalDefaultConfigurationBinding JiBX_ext_def_props_binding_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException
    {
        // The tracked push makes this object the current owner while the nested property elements
        // are read. It must be balanced by the popObject call below.
        ctx.pushTrackedObject(this);
        ArrayList list = properties;
        // This branch runs only if properties has been set to null, in which case the adapter
        // supplies a fresh list.
        if (list == null) {
            list = JiBX_MungeAdapter.JiBX_consideration_protocol_binding_input_newinstance_1_3(ctx);
        }
        properties = JiBX_MungeAdapter.JiBX_ext_def_props_binding_unmarshal_1_21(list, ctx);
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Looks up the unmarshaller registered under 105, the same value that JiBX_getIndex
        // returns and that the access class's isExtension accepts.
        ctx.getUnmarshaller(105).unmarshal(this, ctx);
    }

    public final void JiBX_ext_def_props_binding_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        JiBX_MungeAdapter.JiBX_ext_def_props_binding_marshal_1_23(properties, ctx);
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(105, "com.epam.sono.business.entity.configuration.ExternalDefaultConfigurationBinding")
                .marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 105;
    }
}
