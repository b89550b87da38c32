/*
 * Drives the reading of a CitsSaldoResponce from a response element in its fixed namespace.
 * unmarshal makes a new entity when given null. It then walks the element in a fixed order: to the
 * start tag, its attributes, past the start tag, the child content, and past the end tag.
 */
package com.epam.sono.business.entity.integration.ingoing.cits;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_input_bindingCitsSaldoResponce_access implements IUnmarshaller {
    /**
     * This is true only when the parser is positioned at a response start tag in that namespace.
     */
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt("http://xmlns.kztc-cits/sign", "response");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext) ictx;
        if (obj == null) {
            obj = CitsSaldoResponce.JiBX_input_binding_newinstance_2_0(ctx);
        }

        CitsSaldoResponce inst = (CitsSaldoResponce) obj;
        ((UnmarshallingContext) ictx).parseToStartTag("http://xmlns.kztc-cits/sign", "response");
        // Attributes must be read while the parser is still on the start tag, so this pass has to
        // come before parsePastStartTag.
        inst = inst.JiBX_input_binding_unmarshalAttr_2_0(ctx);
        ((UnmarshallingContext) ictx).parsePastStartTag("http://xmlns.kztc-cits/sign", "response");
        inst = inst.JiBX_input_binding_unmarshal_2_0(ctx);
        ((UnmarshallingContext) ictx).parsePastCurrentEndTag("http://xmlns.kztc-cits/sign", "response");
        return inst;
    }
}
