/*
 * Unmarshals an FnoHistoryElement from an fno-history-element element. isPresent lets a caller
 * test for the element before reading it. unmarshal creates or reuses the target, consumes the
 * start tag, lets the object read its own content, then consumes the matching end tag.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_ts_declaration_operation_binding_inputFnoHistoryElement_access implements IUnmarshaller
{
    
    /* (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext)
     */
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt(null, "fno-history-element");
    }
    
    /* (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshaller#unmarshal(java.lang.Object, org.jibx.runtime.IUnmarshallingContext)
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        FnoHistoryElement                               newobj;
        UnmarshallingContext                            ctx = (UnmarshallingContext)ictx;

        // A null obj means the caller has no instance yet, so a fresh one comes from the class's
        // factory method; otherwise the caller's object is filled in place and returned.
        if (obj == null) newobj = FnoHistoryElement.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
        else newobj = (FnoHistoryElement)obj;
        ctx.parsePastStartTag(null, "fno-history-element");
        newobj = newobj.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "fno-history-element");
        return newobj;
    }
    

}
