/*
 * Reads a fno-raznoska-element XML element into a FnoRaznoskaElement. isPresent tests whether the
 * parser is at that element. unmarshal makes or reuses the object, consumes the start tag, lets
 * the object read the content, and then consumes the end tag.
 */
package com.epam.sono.business.entity.notification.reception;

/**
 * JiBX unmarshalling class (interface implementation) for type FnoRaznoskaElement.
 */
public class JiBX_fno_ts_016_reception_notification_binding_inputFnoRaznoskaElement_access
    implements org.jibx.runtime.IUnmarshaller
{


    public JiBX_fno_ts_016_reception_notification_binding_inputFnoRaznoskaElement_access() {
    }



    public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {

        // This only checks the current element name, with a null namespace argument; the parser
        // position does not change.
        return ctx.isAt(null, "fno-raznoska-element");
    }


    public final Object unmarshal
        (Object obj, org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {

        // main mapping class mapping for element
        if (obj == null) {
            // With a null target the factory supplies a fresh object; otherwise the caller's
            // object receives the parsed values.
            obj = FnoRaznoskaElement.JiBX_fno_017_reception_notification_binding_input_newinstance_1_0
                ((org.jibx.runtime.impl.UnmarshallingContext)ctx);
        }
        
        FnoRaznoskaElement obj2 = (FnoRaznoskaElement)obj;
        
        ((org.jibx.runtime.impl.UnmarshallingContext)ctx).parsePastStartTag(null, "fno-raznoska-element");
        // The returned instance replaces obj2 and is the one handed back, so the object's method
        // decides the result.
        obj2 = obj2.JiBX_fno_017_reception_notification_binding_input_unmarshal_1_0((org.jibx.runtime.impl.UnmarshallingContext)ctx);
        ((org.jibx.runtime.impl.UnmarshallingContext)ctx).parsePastCurrentEndTag(null, "fno-raznoska-element");
        return obj2;
    }
}
