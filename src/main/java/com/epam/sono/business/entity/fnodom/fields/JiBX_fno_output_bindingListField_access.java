/*
 * Writes a ListField as a listField XML element. The tag is opened and closed here, and the
 * ListField writes its attributes and then its items between them.
 */
package com.epam.sono.business.entity.fnodom.fields;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingListField_access implements IMarshaller {

    /**
     * Only 78 matches, the index that ListField.JiBX_getIndex returns and that ListField passes to
     * getMarshaller.
     */
    public final boolean isExtension(int index) {
        switch (index - 78) {
            case 0:
                break;
            default:
                return false;
        }
        return true;
    }


    public final void marshal(Object object, IMarshallingContext context) throws JiBXException {
        ListField obj = (ListField)object;
        ((MarshallingContext)context).startTagAttributes(0, "listField");
        obj.JiBX_fno_output_binding_marshalAttr_3_0((MarshallingContext)context);
        ((MarshallingContext)context).closeStartContent();
        obj.JiBX_fno_output_binding_marshal_3_0((MarshallingContext)context);
        ((MarshallingContext)context).endTag(0, "listField");
    }
    
}
