/*
 * Reads a textField XML element into a TextField: the TextField reads its own attributes and child
 * content, while this class moves the parser past the element's start and end tags.
 */
package com.epam.sono.business.entity.fnodom.fields;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingTextField_access implements IUnmarshaller {

    /**
     * True only when the parser is at a textField element.
     */
    public final boolean isPresent(IUnmarshallingContext context) throws JiBXException {
        return context.isAt(null, "textField");
    }


    public final Object unmarshal(Object object, IUnmarshallingContext context) throws JiBXException {
        TextField obj;
        // A null argument gets a fresh TextField, otherwise the given one is filled in place.
        // Attributes are read before parsePastStartTag leaves the start tag.
        if (object == null) {
            obj = TextField.JiBX_fno_input_binding_newinstance_4_0((UnmarshallingContext) context);
        } else {
            obj = (TextField)object;
        }
        ((UnmarshallingContext) context).parseToStartTag(null, "textField");
        obj = obj.JiBX_fno_input_binding_unmarshalAttr_4_0((UnmarshallingContext) context);
        ((UnmarshallingContext) context).parsePastStartTag(null, "textField");
        obj = obj.JiBX_fno_input_binding_unmarshal_4_0((UnmarshallingContext) context);
        ((UnmarshallingContext) context).parsePastCurrentEndTag(null, "textField");
        return obj;
    }
    
}
