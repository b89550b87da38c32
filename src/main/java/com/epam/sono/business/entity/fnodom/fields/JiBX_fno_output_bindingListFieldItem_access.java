/*
 * Writes a ListFieldItem as a listFieldItem element that has attributes but no body; the item
 * supplies the attributes itself.
 */
package com.epam.sono.business.entity.fnodom.fields;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingListFieldItem_access implements IMarshaller {

    /**
     * Matches only index 79, the value ListFieldItem.JiBX_getIndex returns.
     */
    public final boolean isExtension(int index) {
        switch (index - 79) {
            case 0:
                break;
            default:
                return false;
        }
        return true;
    }


    public final void marshal(Object object, IMarshallingContext context) throws JiBXException {
        ListFieldItem obj = (ListFieldItem)object;
        ((MarshallingContext)context).startTagAttributes(0, "listFieldItem");
        obj.JiBX_fno_output_binding_marshalAttr_1_0((MarshallingContext)context);
        ((MarshallingContext)context).closeStartEmpty();
    }
    
}
