/*
 * Writes a Kbk as a self-closing "kbk" element that holds only its formula and condition
 * attributes.
 */
package com.epam.sono.business.entity.fnodata.charge;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingKbk_access implements IMarshaller
{
	
    public final void
        marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException {
        
        MarshallingContext ctx = (MarshallingContext)ictx;
        Kbk kbk0 = (Kbk)obj;
        
        ctx.startTagAttributes(0, "kbk");
        kbk0.JiBX_fno_output_binding_marshalAttr_1_0(ctx);
        ctx.closeStartEmpty();
    }
    
    public final boolean
        isExtension(int index) {
        
        // Only index 101, the value Kbk.JiBX_getIndex returns, counts as an extension; every other
        // index gives false.
        switch (index - 101) {
            case 0: return true;
            default: return false;
        }
    }
}
