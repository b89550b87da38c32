/*
 * Writes a Rule as a "rule" element. Attributes go on the start tag, the tag is closed for
 * content, Rule writes its child content, and the end tag closes the element.
 */
package com.epam.sono.business.entity.fnodata.charge;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingRule_access implements IMarshaller
{
	
    public final void
        marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException {
        
        MarshallingContext ctx = (MarshallingContext)ictx;
        Rule rule1 = (Rule)obj;
        
        ctx.startTagAttributes(0, "rule");
        rule1.JiBX_fno_output_binding_marshalAttr_1_0(ctx);
        ctx.closeStartContent();
        rule1.JiBX_fno_output_binding_marshal_1_0(ctx);
        ctx.endTag(0, "rule");
    }
    
    public final boolean
        isExtension(int index) {
        
        // Returns true only for index 99 and false for any other index.
        switch (index - 99) {
            case 0: return true;
            default: return false;
        }
    }
}
