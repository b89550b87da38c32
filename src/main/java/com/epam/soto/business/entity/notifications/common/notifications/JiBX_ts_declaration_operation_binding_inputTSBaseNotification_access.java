/*
 * Lets JiBX read an element that maps to TSBaseNotification or to any mapping extending it.
 * isPresent and unmarshal test the same candidates in the same order: the element
 * declaration-base-notification itself, then the unmarshallers registered at indices 12, 14 and
 * 16. For the base element the object is created or reused and its content is filled between the
 * start and end tags. For an extending element the whole job goes to that unmarshaller.
 */
package com.epam.soto.business.entity.notifications.common.notifications;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * An access class for extensible deserialization of TSBaseNotification objects.
 */
public class JiBX_ts_declaration_operation_binding_inputTSBaseNotification_access implements IUnmarshaller
{
    /* (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshaller
     */
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        if (ctx.isAt(null, "declaration-base-notification")) {
            return true;
        }
        // unmarshallers of the mappings extending this one
        if (ctx.getUnmarshaller(12).isPresent(ctx)) {
            return true;
        }
        if (ctx.getUnmarshaller(14).isPresent(ctx)) {
            return true;
        }
        if (ctx.getUnmarshaller(16).isPresent(ctx)) {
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
        TSBaseNotification inst;
        // A null obj means a new object is wanted; a non-null one is filled in place.
        if (obj == null) {
            if (ctx.isAt(null, "declaration-base-notification")) {
                // The instance comes from TSBaseNotification's static factory method rather than a
                // constructor.
                inst = TSBaseNotification.JiBX_ts_declaration_operation_binding_input_newinstance_2_0(ctx);
            } else {
                IUnmarshaller mnemonic;
                // Delegated results are returned at once: the extending unmarshaller consumes its
                // own tags, so the tag parsing below must not run for them.
                if ((mnemonic=ctx.getUnmarshaller(12)).isPresent(ctx)) {
                    return mnemonic.unmarshal(null, ctx);
                } else if ((mnemonic=ctx.getUnmarshaller(14)).isPresent(ctx)) {
                    return mnemonic.unmarshal(null, ctx);
                } else if ((mnemonic=ctx.getUnmarshaller(16)).isPresent(ctx)) {
                    return mnemonic.unmarshal(null, ctx);
                } else {
                    // Reached when the current element matches neither the base tag nor any
                    // extending mapping.
                    throw new JiBXException("Element " + ctx.currentNameString() +
                        " has no mapping that extends com.epam.soto.business.entity.notifications.common.notifications.TSBaseNotification");
                }
            }
        } else {
            // An object passed in must be a TSBaseNotification or the cast fails, and the current
            // element must still be declaration-base-notification for the parse below to succeed.
            inst = (TSBaseNotification)obj;
        }
        
        // unmarshal attributes and elements (with inherited context)
        ctx.parsePastStartTag(null, "declaration-base-notification");
        // The content method returns the object it filled, and that object replaces inst.
        inst = inst.JiBX_ts_declaration_operation_binding_input_unmarshal_2_0(ctx);
        ctx.parsePastCurrentEndTag(null, "declaration-base-notification");
        
        // return the completed object
        return inst;
    }
}
