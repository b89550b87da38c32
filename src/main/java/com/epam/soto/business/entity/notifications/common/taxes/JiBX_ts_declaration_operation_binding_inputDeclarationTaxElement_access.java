/*
 * Reads one declaration-tax-element wrapper from the input into a DeclarationTaxElement. isPresent
 * lets a caller check for the wrapper before reading. unmarshal fills a given object or a new one:
 * it consumes the start tag, lets the entity read its child elements and then consumes the
 * matching end tag.
 */
package com.epam.soto.business.entity.notifications.common.taxes;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/** JiBX generated unmarshaller class.
 */
public class JiBX_ts_declaration_operation_binding_inputDeclarationTaxElement_access implements IUnmarshaller
{

    /**
     * Constructor.
     */
    public JiBX_ts_declaration_operation_binding_inputDeclarationTaxElement_access() {
    }

    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt(null, "declaration-tax-element");
    }

    /**
     * obj must be a DeclarationTaxElement or null, since other types fail the cast; the object
     * returned is the one that was filled.
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        DeclarationTaxElement inst;

        // handle object pushback or creation
        if (obj == null) {
            inst = DeclarationTaxElement.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
        } else {
            inst = (DeclarationTaxElement)obj;
        }

        // unmarshal data from input
        ctx.parsePastStartTag(null, "declaration-tax-element");
        DeclarationTaxElement value0 = inst.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "declaration-tax-element");
        return value0;
    }

}
