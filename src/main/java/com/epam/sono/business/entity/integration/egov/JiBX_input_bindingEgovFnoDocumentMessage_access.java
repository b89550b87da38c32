/*
 * Reads an EgovFnoDocument element into an EgovFnoDocumentMessage for JiBX unmarshalling.
 * isPresent tells whether the parser stands at that element. unmarshal takes a given or new
 * instance, fills attributes from the start tag, then fills the body, and consumes the end tag
 * last.
 */
package com.epam.sono.business.entity.integration.egov;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX unmarshalling binding.
 */
public class JiBX_input_bindingEgovFnoDocumentMessage_access
    implements IUnmarshaller
{
    /**
     * Default constructor.
     */
    public JiBX_input_bindingEgovFnoDocumentMessage_access() {
    }
    
    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException {
        
        return ictx.isAt(null, "EgovFnoDocument");
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException {
        
        EgovFnoDocumentMessage inst;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // A null obj means no object to update, so a new instance is built through the message
        // class.
        if (obj == null) {
            inst = (EgovFnoDocumentMessage)EgovFnoDocumentMessage.JiBX_input_binding_newinstance_3_0(ctx);
        } else {
            inst = (EgovFnoDocumentMessage)obj;
        }
        ctx.parseToStartTag(null, "EgovFnoDocument");
        // This step must come before parsePastStartTag, while the start tag's attributes are still
        // current. inst is reassigned with the result for the remaining steps.
        inst = inst.JiBX_input_binding_unmarshalAttr_3_0(ctx);
        ctx.parsePastStartTag(null, "EgovFnoDocument");
        inst = inst.JiBX_input_binding_unmarshal_3_0(ctx);
        ctx.parsePastCurrentEndTag(null, "EgovFnoDocument");
        return inst;
    }
}
