/*
 * Acts as the JiBX marshaller and unmarshaller for InternalConfigurationBinding. It reads and
 * writes the surrounding properties element and delegates the list inside it to the binding's own
 * methods.
 */
package com.epam.sono.business.entity.configuration;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Support class for InternalConfigurationBinding JiBX binding operations.
 */
public class JiBX_int_props_bindingInternalConfigurationBinding_access implements
        IUnmarshaller, IMarshaller
{
    /**
     * Constructor.
     */
    public JiBX_int_props_bindingInternalConfigurationBinding_access() {
    }

    // implementation of declared interfaces

    public final boolean isExtension(int mfid) {
        // Accepts only index 47, matching the value of InternalConfigurationBinding.JiBX_getIndex.
        return mfid == 47;
    }

    public final boolean isPresent(IUnmarshallingContext JiBX_ctx) throws JiBXException {
        // Tests only for the element name properties, which the external binding's access class
        // also tests for.
        return JiBX_ctx.isAt(null, "properties");
    }

    public final Object unmarshal(Object JiBX_obj, IUnmarshallingContext JiBX_ctx)
            throws JiBXException
    {
        UnmarshallingContext ctx = (UnmarshallingContext)JiBX_ctx;
        // A null target gets a new binding, while a supplied one is filled in place.
        if (JiBX_obj == null) {
            JiBX_obj = InternalConfigurationBinding.JiBX_int_props_binding_newinstance_1_0(ctx);
        }
        InternalConfigurationBinding JiBX_val = (InternalConfigurationBinding)JiBX_obj;
        // The order is start tag, then content, then end tag, because content parsing expects to
        // start just inside the element.
        ctx.parsePastStartTag(null, "properties");
        JiBX_val = JiBX_val.JiBX_int_props_binding_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "properties");
        return JiBX_val;
    }

    public final void marshal(Object JiBX_obj, IMarshallingContext JiBX_ctx)
            throws JiBXException
    {
        InternalConfigurationBinding JiBX_val = (InternalConfigurationBinding)JiBX_obj;
        MarshallingContext ctx = (MarshallingContext)JiBX_ctx;
        ctx.startTag(0, "properties");
        // The content is written between the start and end tags, in the same order that unmarshal
        // reads them.
        JiBX_val.JiBX_int_props_binding_marshal_1_0(ctx);
        ctx.endTag(0, "properties");
    }
}
