/*
 * A JiBX unmarshaller for the "ekna-broadcastnotice" element that builds a
 * RequestEknaBroadcastRegister through that class's binding methods. It reads attributes first,
 * then the element's content.
 */
package com.epam.sono.business.entity.integration.repayment;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_input_bindingRequestEknaBroadcastRegister_access implements IUnmarshaller
{

    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        // Checks only the element name, with no namespace; no input is consumed.
        return ictx.isAt(null, "ekna-broadcastnotice");
    }

    /**
     * Fills the obj passed in when it is non-null, else a fresh instance from the static factory.
     * Attributes are read while the parser is on the start tag, content after moving past it, and
     * the end tag is consumed last, so the parser ends just after this element.
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        RequestEknaBroadcastRegister objRequestEknaBroadcastRegister = null;
        if(obj == null) {
            objRequestEknaBroadcastRegister = RequestEknaBroadcastRegister.JiBX_input_binding_newinstance_3_0((UnmarshallingContext) ctx);
        } else {
            objRequestEknaBroadcastRegister = (RequestEknaBroadcastRegister ) obj;
        }

        ((UnmarshallingContext) ctx).parseToStartTag(null, "ekna-broadcastnotice");
        objRequestEknaBroadcastRegister = objRequestEknaBroadcastRegister.JiBX_input_binding_unmarshalAttr_3_0((UnmarshallingContext) ctx);
        ((UnmarshallingContext) ctx).parsePastStartTag(null, "ekna-broadcastnotice");
        objRequestEknaBroadcastRegister = objRequestEknaBroadcastRegister.JiBX_input_binding_unmarshal_3_0((UnmarshallingContext) ctx);
        ((UnmarshallingContext) ctx).parsePastCurrentEndTag(null, "ekna-broadcastnotice");
        return objRequestEknaBroadcastRegister;
    }
}
