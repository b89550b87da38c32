/*
 * Reads an inis-tp-reg element into a RequestInisTaxPayer. It creates one when none is supplied,
 * fills it first from the start tag's attributes and then from the child content, and leaves the
 * parser past the end tag.
 */
package com.epam.sono.business.entity.integration.registration;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_input_bindingRequestInisTaxPayer_access implements IUnmarshaller {
    /**
     * True when the parser is at an inis-tp-reg start tag with no namespace.
     */
    public final boolean isPresent(final IUnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt(null, "inis-tp-reg");
    }

    public final Object unmarshal(Object o, final IUnmarshallingContext ictx) throws JiBXException {
// bind to appropriate object
        final UnmarshallingContext ctx = (UnmarshallingContext) ictx;
        if (o == null) {
            o = RequestInisTaxPayer.JiBX_input_binding_newinstance_2_0(ctx);
        }
        final RequestInisTaxPayer obj = (RequestInisTaxPayer) o;

// process value attribute(s)
        ctx.parseToStartTag(null, "inis-tp-reg");
        final RequestInisTaxPayer objx = obj.JiBX_input_binding_unmarshalAttr_2_0(ctx);

// process content/child element(s)
        ctx.parsePastStartTag(null, "inis-tp-reg");
        final RequestInisTaxPayer val2 = objx.JiBX_input_binding_unmarshal_2_0(ctx);

// clean up and return
        ctx.parsePastCurrentEndTag(null, "inis-tp-reg");
        return val2;
    }
}
