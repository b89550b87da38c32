/*
 * Reads a kazItem element into a LocalizationItemKZT object for the input binding, taking its data
 * from attributes only. isPresent checks for the tag, and unmarshal reads the attributes before
 * stepping over the element.
 */
package com.epam.sono.business.entity.fnodom.localization;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX access class for the fno_input_binding mapping.
 */
public class JiBX_fno_input_bindingLocalizationItemKZT_access implements IUnmarshaller {
    
    /* (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext)
     */
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "kazItem");
    }
    
    /* (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshaller#unmarshal(java.lang.Object, org.jibx.runtime.IUnmarshallingContext)
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        UnmarshallingContext ictx = (UnmarshallingContext)ctx;
        LocalizationItemKZT inst = (LocalizationItemKZT)obj;
        // With no object supplied, a new one comes from the class's binding factory; otherwise the
        // given one is filled.
        if (obj == null) {
            inst = (LocalizationItemKZT)LocalizationItemKZT.JiBX_fno_input_binding_newinstance_2_0((UnmarshallingContext)ctx);
        }
        // The parser moves onto the start tag without consuming it, so its attributes can still be
        // read. Only then is the tag passed and the closing tag consumed, so no child content is
        // read.
        ictx.parseToStartTag(null, "kazItem");
        inst = (LocalizationItemKZT)inst.JiBX_fno_input_binding_unmarshalAttr_2_0(ictx);
        ictx.parsePastStartTag(null, "kazItem");
        ictx.parsePastCurrentEndTag(null, "kazItem");
        return inst;
    }
}
