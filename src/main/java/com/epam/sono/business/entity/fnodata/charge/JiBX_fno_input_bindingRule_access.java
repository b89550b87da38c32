/*
 * Reads a "rule" element into a Rule in two steps. Attributes are taken from the start tag, then
 * Rule's own method reads the child content before the end tag is consumed.
 */
package com.epam.sono.business.entity.fnodata.charge;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingRule_access implements IUnmarshaller
{
	
    public final boolean
        isPresent(IUnmarshallingContext ictx) throws JiBXException {
        
        return ictx.isAt(null, "rule");
    }
    
    public final Object
        unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException {
        
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        Rule newobj;
        if (obj == null) {
            obj = Rule.JiBX_fno_input_binding_newinstance_1_0(ctx);
        }
        Rule rule1 = (Rule)obj;
        
        ctx.parseToStartTag(null, "rule");
        newobj = rule1.
            JiBX_fno_input_binding_unmarshalAttr_1_0(ctx);
        
        // The start tag must be passed before the content is read. The content method's return
        // value replaces newobj, so the object it returns is the one handed back.
        ctx.parsePastStartTag(null, "rule");
        newobj = newobj.
            JiBX_fno_input_binding_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "rule");
        return newobj;
    }
}
