/*
 * Reads a systemInfo element into an EgovSystemInfo for JiBX unmarshalling. isPresent checks for
 * that element. unmarshal reuses or creates the instance, steps past the start tag, lets the
 * instance read the content, then consumes the end tag.
 */
package com.epam.sono.business.entity.integration.egov;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX unmarshalling binding.
 */
public class JiBX_input_bindingEgovSystemInfo_access
    implements IUnmarshaller
{
    /**
     * Default constructor.
     */
    public JiBX_input_bindingEgovSystemInfo_access() {
    }
    
    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException {
        
        return ictx.isAt(null, "systemInfo");
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException {
        
        EgovSystemInfo inst;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // When no object is passed in, a new EgovSystemInfo comes from its factory method;
        // otherwise the given one is filled.
        if (obj == null) {
            inst = (EgovSystemInfo)EgovSystemInfo.JiBX_input_binding_newinstance_1_0(ctx);
        } else {
            inst = (EgovSystemInfo)obj;
        }
        // This method has no attribute step, so it moves straight past the start tag and reads no
        // attributes of systemInfo.
        ctx.parsePastStartTag(null, "systemInfo");
        inst = inst.JiBX_input_binding_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "systemInfo");
        return inst;
    }
}
