/*
 * Writes a ValidateDescriptor as an empty validateDescriptor element whose attributes come from
 * the descriptor's own marshalAttr method. The start tag must be opened before those attributes
 * are added, and closed after.
 */
package com.epam.sono.business.entity.validation;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingValidateDescriptor_access implements IMarshaller
{
    
    public final void marshal(final Object obj, final IMarshallingContext ictx)
        throws JiBXException { MarshallingContext ctx = (MarshallingContext)ictx;
        ValidateDescriptor object = (ValidateDescriptor)obj;
        ctx.startTagAttributes(0, "validateDescriptor"); object.JiBX_fno_output_binding_marshalAttr_1_0(ctx);
        ctx.closeStartEmpty();
    }
    
    /**
     * Returns true only for index 90, the same index ValidateDescriptor.JiBX_getIndex returns.
     */
    public final boolean isExtension(final int index) {
        switch (index) {
            case 90:
                return true;
            default:
                return false;
        }
    }
    
    public JiBX_fno_output_bindingValidateDescriptor_access() {}
}
