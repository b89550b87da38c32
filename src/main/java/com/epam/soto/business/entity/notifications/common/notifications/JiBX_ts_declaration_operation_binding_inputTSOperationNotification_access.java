/*
 * Lets JiBX read an element that maps to TSOperationNotification or to any mapping extending it.
 * Both isPresent and unmarshal test, in the same order, the element
 * declaration-operation-notification itself and then the unmarshallers registered at indices 13,
 * 17 and 18. A matching base element is created or reused, and its content is read between its
 * start and end tags. A matching extending element is read entirely by that unmarshaller.
 */
package com.epam.soto.business.entity.notifications.common.notifications;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * An access class for extensible deserialization of TSOperationNotification objects.
 */
public class JiBX_ts_declaration_operation_binding_inputTSOperationNotification_access implements IUnmarshaller
{
    /* (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshaller
     */
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        if (ctx.isAt(null, "declaration-operation-notification")) {
            return true;
        }
        // unmarshallers of the mappings extending this one
        if (ctx.getUnmarshaller(13).isPresent(ctx)) {
            return true;
        }
        if (ctx.getUnmarshaller(17).isPresent(ctx)) {
            return true;
        }
        if (ctx.getUnmarshaller(18).isPresent(ctx)) {
            return true;
        }
        return false;
    }
    
    /* (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshaller
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        
        // create instance if not already created
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        TSOperationNotification inst;
        // With no object supplied, one is created or the work is delegated; a supplied object is
        // filled in place.
        if (obj == null) {
            if (ctx.isAt(null, "declaration-operation-notification")) {
                // The new instance comes from TSOperationNotification's static newinstance method.
                inst = TSOperationNotification.JiBX_ts_declaration_operation_binding_input_newinstance_3_0(ctx);
            } else {
                IUnmarshaller mnemonic;
                // The delegate reads its own start and end tags and returns a finished object, so
                // control leaves here before the tag parsing below.
                if ((mnemonic=ctx.getUnmarshaller(13)).isPresent(ctx)) {
                    return mnemonic.unmarshal(null, ctx);
                } else if ((mnemonic=ctx.getUnmarshaller(17)).isPresent(ctx)) {
                    return mnemonic.unmarshal(null, ctx);
                } else if ((mnemonic=ctx.getUnmarshaller(18)).isPresent(ctx)) {
                    return mnemonic.unmarshal(null, ctx);
                } else {
                    // Thrown when the current element fits neither this mapping nor any registered
                    // extension of it.
                    throw new JiBXException("Element " + ctx.currentNameString() +
                        " has no mapping that extends com.epam.soto.business.entity.notifications.common.notifications.TSOperationNotification");
                }
            }
        } else {
            // A supplied object must be a TSOperationNotification, or the cast throws
            // ClassCastException.
            inst = (TSOperationNotification)obj;
        }
        
        // unmarshal attributes and elements (with inherited context)
        ctx.parsePastStartTag(null, "declaration-operation-notification");
        // The content method returns the filled object, which is what this method hands back.
        inst = inst.JiBX_ts_declaration_operation_binding_input_unmarshal_3_0(ctx);
        ctx.parsePastCurrentEndTag(null, "declaration-operation-notification");
        
        // return the completed object
        return inst;
    }
}
