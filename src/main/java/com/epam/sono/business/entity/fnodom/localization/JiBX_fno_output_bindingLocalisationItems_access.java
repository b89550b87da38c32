/*
 * Writes a LocalisationItems object as a localizationItems element for the output binding. marshal
 * opens the tag, lets the object write its own content, then closes the tag.
 */
package com.epam.sono.business.entity.fnodom.localization;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * JiBX access class for the fno_output_binding mapping.
 */
public class JiBX_fno_output_bindingLocalisationItems_access implements IMarshaller {
    
    /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller#isExtension(int)
     */
    public final boolean isExtension(int index) {
        // Only index 93 counts as an extension: 93 - 93 = 0 hits case 0 and returns true, while 94
        // gives 1 and falls to false.
        switch (index - 93) {
            case 0:
                return true;
            default:
                return false;
        }
    }
    
    /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller#marshal(java.lang.Object, org.jibx.runtime.IMarshallingContext)
     */
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        MarshallingContext mctx = (MarshallingContext)ctx;
        LocalisationItems inst = (LocalisationItems)obj;
        // Both tags use namespace index 0, so the opening and closing names match.
        mctx.startTag(0, "localizationItems");
        inst.JiBX_fno_output_binding_marshal_1_0(mctx);
        mctx.endTag(0, "localizationItems");
    }
}
