package com.epam.soto.business.entity.notifications.common.notifications;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * An access class for extensible serialization of TSOperationNotification objects.
 */
public class JiBX_ts_declaration_operation_binding_outputTSOperationNotification_access implements IMarshaller,
      IAbstractMarshaller
{
    /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller
     */
    public final boolean isExtension(int index) {
        // Answering true for 11 and 12 lets this mapping pass both TSBaseNotification's
        // baseMarshal check (11) and this class's own check (12).
        switch (index) {
            
            case 11:
            case 12:
                return true;
            default:
                return false;
        }
    }
    
    /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller
     */
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        
        // cast the extended object to correct type for mapping
        TSOperationNotification inst = (TSOperationNotification)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        
        // output with start tag and contained content
        ctx.startTag(0, "declaration-operation-notification");
        // The content is written between the start and end tags, so the element appears even when
        // it has no content.
        inst.JiBX_ts_declaration_operation_binding_output_marshal_3_0(ctx);
        ctx.endTag(0, "declaration-operation-notification");
    }
    
    /* (non-Javadoc)
     * @see org.jibx.runtime.IAbstractMarshaller
     */
    public final void baseMarshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        
        // look up mapping for actual object type
        int index = ((IMarshallable)obj).JiBX_getIndex();
        // The marshaller is looked up from the object's own index and class name. A
        // non-IMarshallable object throws ClassCastException.
        IMarshaller mapping = ictx.getMarshaller(index, obj.getClass().getName());
        // Rejects any runtime type whose mapping does not extend index 12.
        if (!mapping.isExtension(12)) {
            throw new JiBXException("Mapping for type " + obj.getClass().getName() +
                " must extend abstract mapping for type com.epam.soto.business.entity.notifications.common.notifications.TSOperationNotification");
        }
        
        // invoke concrete marshal
        mapping.marshal(obj, ictx);
    }
}
