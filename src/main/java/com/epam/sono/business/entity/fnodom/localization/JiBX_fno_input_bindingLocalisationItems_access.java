/*
 * Reads a localizationItems element into a LocalisationItems object for the input binding.
 * isPresent tells the JiBX runtime whether the parser is at that element, and unmarshal consumes
 * the whole element, leaving the inner content to the object's own binding method.
 */
package com.epam.sono.business.entity.fnodom.localization;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX access class for the fno_input_binding mapping.
 */
public class JiBX_fno_input_bindingLocalisationItems_access implements IUnmarshaller {
    
    /* (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext)
     */
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "localizationItems");
    }
    
    /* (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshaller#unmarshal(java.lang.Object, org.jibx.runtime.IUnmarshallingContext)
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        UnmarshallingContext ictx = (UnmarshallingContext)ctx;
        LocalisationItems inst = (LocalisationItems)obj;
        // A supplied object is filled in place; with null, a new one comes from the class's
        // binding factory.
        if (obj == null) {
            inst = (LocalisationItems)LocalisationItems.JiBX_fno_input_binding_newinstance_1_0((UnmarshallingContext)ctx);
        }
        // Content parsing expects the parser to be inside the element, and the closing tag is
        // consumed afterwards so the caller resumes after it.
        ictx.parsePastStartTag(null, "localizationItems");
        inst = (LocalisationItems)inst.JiBX_fno_input_binding_unmarshal_1_0(ictx);
        ictx.parsePastCurrentEndTag(null, "localizationItems");
        return inst;
    }
}
