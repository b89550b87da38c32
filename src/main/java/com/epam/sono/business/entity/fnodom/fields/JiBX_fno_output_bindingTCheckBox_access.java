/*
 * Writes a TCheckBox as a tcheckbox XML element. The start and end tags are written here, and the
 * TCheckBox fills in its attributes followed by its content.
 */
package com.epam.sono.business.entity.fnodom.fields;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingTCheckBox_access implements IMarshaller {

    /**
     * Claims index 73 and no other.
     */
    public final boolean isExtension(int index) {
        switch (index - 73) {
            case 0:
                break;
            default:
                return false;
        }
        return true;
    }


    public final void marshal(Object object, IMarshallingContext context) throws JiBXException {
        TCheckBox obj = (TCheckBox)object;
        ((MarshallingContext)context).startTagAttributes(0, "tcheckbox");
        obj.JiBX_fno_output_binding_marshalAttr_3_0((MarshallingContext)context);
        ((MarshallingContext)context).closeStartContent();
        obj.JiBX_fno_output_binding_marshal_3_0((MarshallingContext)context);
        ((MarshallingContext)context).endTag(0, "tcheckbox");
    }
    
}
