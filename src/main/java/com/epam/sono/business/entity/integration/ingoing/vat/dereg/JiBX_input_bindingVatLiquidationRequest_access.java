/*
 * Unmarshaller for the inis-tp-liquidation element that fills a VatLiquidationRequest from both
 * the root attributes and its content.
 */
package com.epam.sono.business.entity.integration.ingoing.vat.dereg;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX unmarshaller access.
 */
public class JiBX_input_bindingVatLiquidationRequest_access implements IUnmarshaller {

    /*
     * Presence test method implementation.
     */
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        // True only when the parser is at an inis-tp-liquidation start tag.
        return ctx.isAt(null, "inis-tp-liquidation");
    }

    /*
     * Unmarshalling method implementation.
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext) ictx;
        VatLiquidationRequest inst;
        // Null means a new instance is created; otherwise the given object is filled and must be a
        // VatLiquidationRequest.
        if (obj == null) {
            inst = VatLiquidationRequest.JiBX_input_binding_newinstance_2_0(ctx);
        } else {
            inst = (VatLiquidationRequest) obj;
        }
        // Order matters here. The parser first moves onto the start tag so its attributes can be
        // read, then past it for the content, then past the end tag.
        ctx.parseToStartTag(null, "inis-tp-liquidation");
        inst = inst.JiBX_input_binding_unmarshalAttr_2_0(ctx);
        ctx.parsePastStartTag(null, "inis-tp-liquidation");
        inst = inst.JiBX_input_binding_unmarshal_2_0(ctx);
        ctx.parsePastCurrentEndTag(null, "inis-tp-liquidation");
        return inst;
    }
}
