package com.epam.soto.business.entity.notifications.common.notifications;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * An access class for extensible serialization of TSBaseNotification objects.
 */
public class JiBX_ts_declaration_operation_binding_outputTSBaseNotification_access implements IMarshaller,
      IAbstractMarshaller
{
    /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller
     */
    public final boolean isExtension(int index) {
        // Only index 11, the value of TSBaseNotification.JiBX_getIndex, counts as extended by this
        // mapping.
        switch (index) {
            
            case 11:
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
        TSBaseNotification inst = (TSBaseNotification)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        
        // output with start tag and contained content
        ctx.startTag(0, "declaration-base-notification");
        // Writes the content between the start tag and end tag, so the element is always written,
        // even when it has no content.
        inst.JiBX_ts_declaration_operation_binding_output_marshal_2_0(ctx);
        ctx.endTag(0, "declaration-base-notification");
    }
    
    /* (non-Javadoc)
     * @see org.jibx.runtime.IAbstractMarshaller
     */
    public final void baseMarshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        
        // look up mapping for actual object type
        int index = ((IMarshallable)obj).JiBX_getIndex();
        // The marshaller is chosen by the actual object's index and class. An object that is not
        // IMarshallable throws ClassCastException.
        IMarshaller mapping = ictx.getMarshaller(index, obj.getClass().getName());
        // Rejects any runtime type whose mapping does not extend index 11, the index
        // TSBaseNotification.JiBX_getIndex returns.
        if (!mapping.isExtension(11)) {
            throw new JiBXException("Mapping for type " + obj.getClass().getName() +
                " must extend abstract mapping for type com.epam.soto.business.entity.notifications.common.notifications.TSBaseNotification");
        }
        
        // invoke concrete marshal
        mapping.marshal(obj, ictx);
    }
}
