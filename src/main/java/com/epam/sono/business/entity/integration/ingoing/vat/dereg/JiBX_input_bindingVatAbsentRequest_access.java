/*
 * Unmarshaller for the BT_INIS_SONO_NOTIFY15 element that fills a VatAbsentRequest from that
 * element's content.
 */
package com.epam.sono.business.entity.integration.ingoing.vat.dereg;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX unmarshaller access.
 */
public class JiBX_input_bindingVatAbsentRequest_access implements IUnmarshaller {

    /*
     * Presence test method implementation.
     */
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        // True only when the parser is at a BT_INIS_SONO_NOTIFY15 start tag.
        return ctx.isAt(null, "BT_INIS_SONO_NOTIFY15");
    }

    /*
     * Unmarshalling method implementation.
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext) ictx;
        VatAbsentRequest inst;
        // Null means a new instance is created; otherwise the given object is filled and must be a
        // VatAbsentRequest, or the cast throws.
        if (obj == null) {
            inst = VatAbsentRequest.JiBX_input_binding_newinstance_2_0(ctx);
        } else {
            inst = (VatAbsentRequest) obj;
        }
        // No attribute reader runs, so root attributes are ignored. The content reader then runs
        // between the start and end tags.
        ctx.parsePastStartTag(null, "BT_INIS_SONO_NOTIFY15");
        inst = inst.JiBX_input_binding_unmarshal_2_0(ctx);
        ctx.parsePastCurrentEndTag(null, "BT_INIS_SONO_NOTIFY15");
        return inst;
    }
}
