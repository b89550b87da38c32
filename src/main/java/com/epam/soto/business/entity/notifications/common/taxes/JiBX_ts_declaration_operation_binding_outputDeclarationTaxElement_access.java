/*
 * Writes a DeclarationTaxElement inside a declaration-tax-element tag and leaves the child
 * elements to the entity's own writing method.
 */
package com.epam.soto.business.entity.notifications.common.taxes;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/** JiBX generated marshaller class.
 */
public class JiBX_ts_declaration_operation_binding_outputDeclarationTaxElement_access implements IMarshaller {

    /**
     * Constructor.
     */
    public JiBX_ts_declaration_operation_binding_outputDeclarationTaxElement_access() {
    }

    /**
     * Only mapping 4, the index DeclarationTaxElement reports, counts as handled here.
     */
    public final boolean isExtension(int mapping) {
        return mapping == 4;
    }

    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        MarshallingContext ctx = (MarshallingContext)ictx;
        // Any object other than a DeclarationTaxElement fails this cast before any tag is written.
        DeclarationTaxElement dobj = (DeclarationTaxElement)obj;

        // marshal data to output
        ctx.startTag(0, "declaration-tax-element");
        dobj.JiBX_ts_declaration_operation_binding_output_marshal_1_0(ctx);
        ctx.endTag(0, "declaration-tax-element");
    }

}
