/*
 * Reads a "kbk" element into a Kbk. It reuses the passed object or creates a new one, fills
 * formula and condition from the start tag's attributes, then consumes the whole element, which is
 * expected to have no child content.
 */
package com.epam.sono.business.entity.fnodata.charge;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingKbk_access implements IUnmarshaller
{
	
    public final boolean
        isPresent(IUnmarshallingContext ictx) throws JiBXException {
        
        return ictx.isAt(null, "kbk");
    }
    
    public final Object
        unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException {
        
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        Kbk newobj;
        // A null target means the caller wants a new instance, so one is made through Kbk's
        // factory method.
        if (obj == null) {
            obj = Kbk.JiBX_fno_input_binding_newinstance_1_0(ctx);
        }
        Kbk kbk0 = (Kbk)obj;
        
        ctx.parseToStartTag(null, "kbk");
        newobj = kbk0.
            JiBX_fno_input_binding_unmarshalAttr_1_0(ctx);
        
        ctx.parsePastStartTag(null, "kbk");
        ctx.parsePastCurrentEndTag(null, "kbk");
        return newobj;
    }
}
