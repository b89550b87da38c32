/*
 * Tells the JiBX runtime how to recognise and read the inis-tp-ainfo root element into an
 * InisInAinfoRegister. isPresent checks whether the parser is on that element. unmarshal reads the
 * start tag's attributes, moves past it, reads the person content and then consumes the end tag.
 */
package com.epam.sono.business.entity.integration.ingoing.ainfo;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX code for access methods in class {@link InisInAinfoRegister}. Handles unmarshalling of content.
 */
public class JiBX_input_bindingInisInAinfoRegister_access implements IUnmarshaller {

    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt(null, "inis-tp-ainfo");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // An object passed in by the caller is filled in place; a new register is made only when
        // none is given.
        if (obj == null) {
            obj = InisInAinfoRegister.JiBX_input_binding_newinstance_2_0(ctx);
        }
        InisInAinfoRegister target = (InisInAinfoRegister)obj;
        ctx.parseToStartTag(null, "inis-tp-ainfo");
        // Attributes belong to the start tag, so they must be read before parsePastStartTag moves
        // beyond it.
        target = target.JiBX_input_binding_unmarshalAttr_2_0(ctx);
        ctx.parsePastStartTag(null, "inis-tp-ainfo");

        target = target.JiBX_input_binding_unmarshal_2_0(ctx);
        ctx.parsePastCurrentEndTag(null, "inis-tp-ainfo");
        return target;
    }
}
