/*
 * Unmarshaller for the inis-abort-registration element that fills an AbortRegistration from its
 * children.
 */
package com.epam.sono.business.entity.integration.ingoing.vat.dereg;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX unmarshaller access.
 */
public class JiBX_input_bindingAbortRegistration_access implements IUnmarshaller {

    /*
     * Presence test method implementation.
     */
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        // True only when the parser is at an inis-abort-registration start tag.
        return ctx.isAt(null, "inis-abort-registration");
    }

    /*
     * Unmarshalling method implementation.
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext) ictx;
        AbortRegistration inst;
        // Null means a new instance is created; otherwise the passed object is filled in place and
        // must be an AbortRegistration.
        if (obj == null) {
            inst = AbortRegistration.JiBX_input_binding_newinstance_2_0(ctx);
        } else {
            inst = (AbortRegistration) obj;
        }
        // Steps straight past the start tag without reading attributes, so any attributes on the
        // root element are not kept.
        ctx.parsePastStartTag(null, "inis-abort-registration");
        inst = inst.JiBX_input_binding_unmarshal_2_0(ctx);
        ctx.parsePastCurrentEndTag(null, "inis-abort-registration");
        return inst;
    }
}
