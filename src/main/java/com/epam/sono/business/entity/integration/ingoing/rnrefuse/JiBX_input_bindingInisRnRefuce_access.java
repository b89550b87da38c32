/*
 * Unmarshaller for the rn-refuse element that fills an InisRnRefuce, reading the root attributes
 * before stepping into the element.
 */
package com.epam.sono.business.entity.integration.ingoing.rnrefuse;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX unmarshaller access.
 */
public class JiBX_input_bindingInisRnRefuce_access implements IUnmarshaller {

    /*
     * Presence test method implementation.
     */
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        // True only when the parser is at an rn-refuse start tag.
        return ctx.isAt(null, "rn-refuse");
    }

    /*
     * Unmarshalling method implementation.
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext) ictx;
        InisRnRefuce inst;
        // A null object means a fresh instance is created. Otherwise the given object is filled in
        // place, and anything that is not an InisRnRefuce throws ClassCastException.
        if (obj == null) {
            inst = InisRnRefuce.JiBX_input_binding_newinstance_2_0(ctx);
        } else {
            inst = (InisRnRefuce) obj;
        }
        ctx.parseToStartTag(null, "rn-refuse");
        // Must come after parseToStartTag and before parsePastStartTag, since attributes can only
        // be read while the parser is on the start tag.
        inst = inst.JiBX_input_binding_unmarshalAttr_2_0(ctx);
        ctx.parsePastStartTag(null, "rn-refuse");
        inst = inst.JiBX_input_binding_unmarshal_2_0(ctx);
        ctx.parsePastCurrentEndTag(null, "rn-refuse");
        return inst;
    }
}
