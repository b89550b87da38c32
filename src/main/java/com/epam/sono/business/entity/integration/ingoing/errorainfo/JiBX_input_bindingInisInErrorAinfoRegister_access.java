/*
 * Reads the inis-tp-ainfo-error root element into an InisInErrorAinfoRegister, filling the object
 * passed in or creating one when it is null. The order is fixed: attributes are read while
 * positioned at the start tag, then the reader moves past it to read the child content, and the
 * end tag is consumed last.
 */
package com.epam.sono.business.entity.integration.ingoing.errorainfo;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_input_bindingInisInErrorAinfoRegister_access implements IUnmarshaller {

    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        // Lets the context check whether the next element is this root before it calls unmarshal.
        return ctx.isAt((java.lang.String) null, "inis-tp-ainfo-error");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx;
        java.lang.Object tobj = null;
        ctx = (UnmarshallingContext) ictx;
        InisInErrorAinfoRegister newobj;
        newobj = (InisInErrorAinfoRegister) obj;
        if (newobj == null) {
            newobj = InisInErrorAinfoRegister.JiBX_input_binding_newinstance_2_0(ctx);
        }
        ctx.parseToStartTag((java.lang.String) null, "inis-tp-ainfo-error");
        newobj = newobj.JiBX_input_binding_unmarshalAttr_2_0(ctx);
        ctx.parsePastStartTag((java.lang.String) null, "inis-tp-ainfo-error");
        newobj = newobj.JiBX_input_binding_unmarshal_2_0(ctx);
        ctx.parsePastCurrentEndTag((java.lang.String) null, "inis-tp-ainfo-error");
        tobj = newobj;
        return tobj;
    }

}
