/*
 * Wraps one string so that JiBX can read and write it as a string element. It holds each entry of
 * the type and possible-value lists of ExternalDefaultConfigurationProperty.
 */
package com.epam.sono.business.entity.configuration;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class StringWrapper {

    private String string;

    public StringWrapper(String newString) {
        string = newString;
    }
    
    public String getString() {
        return string;
    }

    public void setString(String newString) {
        string = newString;
    }

    public StringWrapper() {
    }

    public static StringWrapper JiBX_ext_def_props_binding_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException
    {
        return new StringWrapper();
    }

    public final StringWrapper JiBX_ext_def_props_binding_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException
    {
        ctx.pushTrackedObject(this);
        String look;
        // Reads the text of the next string element, which setString then stores.
        look = ctx.parseElementText(null, "string");
        look = (String)(look == null ? null : look);
        setString(look);
        ctx.popObject();
        return this;
    }

    public final void JiBX_ext_def_props_binding_marshal_1_1(MarshallingContext ctx)
            throws JiBXException
    {
        ctx.pushObject(this);
        // Writes the held string as a string element, the form that the unmarshal method reads
        // back.
        ctx.element(0, "string", getString());
        ctx.popObject();
    }
}
