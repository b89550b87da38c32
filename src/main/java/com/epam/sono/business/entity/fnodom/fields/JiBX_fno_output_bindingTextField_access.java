/*
 * Writes a TextField as a textField XML element. The TextField's _4_0 methods write its attributes
 * and then its content inside tags opened and closed here.
 */
package com.epam.sono.business.entity.fnodom.fields;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingTextField_access implements IMarshaller {

    /**
     * Matches index 77 only: 77 - 77 = 0 returns true, and any other value returns false.
     */
    public final boolean isExtension(int index) {
        switch (index - 77) {
            case 0:
                break;
            default:
                return false;
        }
        return true;
    }


    public final void marshal(Object object, IMarshallingContext context) throws JiBXException {
        TextField obj = (TextField)object;
        ((MarshallingContext)context).startTagAttributes(0, "textField");
        obj.JiBX_fno_output_binding_marshalAttr_4_0((MarshallingContext)context);
        ((MarshallingContext)context).closeStartContent();
        obj.JiBX_fno_output_binding_marshal_4_0((MarshallingContext)context);
        ((MarshallingContext)context).endTag(0, "textField");
    }
    
}
