/*
 * Writes a LocalizationItemRUS object as an empty rusItem element, with all of its data in
 * attributes, for the output binding.
 */
package com.epam.sono.business.entity.fnodom.localization;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * JiBX access class for the fno_output_binding mapping.
 */
public class JiBX_fno_output_bindingLocalizationItemRUS_access implements IMarshaller {
    
    /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller#isExtension(int)
     */
    public final boolean isExtension(int index) {
        // True only when index is 95; for 96, 96 - 95 = 1 reaches the default and returns false.
        switch (index - 95) {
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
        LocalizationItemRUS inst = (LocalizationItemRUS)obj;
        // The start tag stays open while the object writes its attributes. closeStartEmpty then
        // closes it as a self-closing element, so no body is written.
        mctx.startTagAttributes(0, "rusItem");
        inst.JiBX_fno_output_binding_marshalAttr_2_0(mctx);
        mctx.closeStartEmpty();
    }
}
