/*
 * Unmarshals a tp-inactivity-statuses-response element into a TaxPayerInactivityResponse for the
 * JiBX runtime, filling a passed-in object or creating one when it is null.
 */
package com.epam.sono.business.entity.integration.vatReg;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_input_bindingTaxPayerInactivityResponse_access implements
    IUnmarshaller
{
	
public final boolean isPresent(
    IUnmarshallingContext ctx)
    throws JiBXException
{
    return ctx.isAt(null, "tp-inactivity-statuses-response");
}
public final Object unmarshal(
    Object obj,
    IUnmarshallingContext ictx)
    throws JiBXException
{
    UnmarshallingContext ctx = (UnmarshallingContext)ictx;
    // unmarshal typed object
    TaxPayerInactivityResponse inst = (TaxPayerInactivityResponse)obj;
    if (inst == null) {
        inst = TaxPayerInactivityResponse.JiBX_input_binding_newinstance_2_0(ctx);
    }
    // Attributes can only be read while the parser is on the start tag, so the order is: find the
    // tag, read attributes, step past it, read content, consume the end tag.
    ctx.parseToStartTag(null, "tp-inactivity-statuses-response");
    inst = inst.JiBX_input_binding_unmarshalAttr_2_0(ctx);
    ctx.parsePastStartTag(null, "tp-inactivity-statuses-response");
    inst = inst.JiBX_input_binding_unmarshal_2_0(ctx);
    ctx.parsePastCurrentEndTag(null, "tp-inactivity-statuses-response");
    return inst;
}
}
