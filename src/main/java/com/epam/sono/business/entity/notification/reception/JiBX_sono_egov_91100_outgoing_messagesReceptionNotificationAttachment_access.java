/*
 * Marshals reception-notification attachments to XML through the JiBX runtime. baseMarshal looks
 * up the marshaller registered for the object's own mapping index and checks that it reports
 * itself as an extension of index 162, the index ReceptionNotificationAttachment returns from
 * JiBX_getIndex. Only then does it hand the object over. marshal itself writes just an empty
 * attachment element.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_egov_91100_outgoing_messagesReceptionNotificationAttachment_access implements IMarshaller, IAbstractMarshaller
{
    
    /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller#marshal(java.lang.Object, org.jibx.runtime.IMarshallingContext)
     */
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        ReceptionNotificationAttachment                 newobj = (ReceptionNotificationAttachment)obj;
        MarshallingContext                              ctx = (MarshallingContext)ictx;

        // Writes a start tag with no attributes and closes it at once, so the output is an empty
        // attachment element with no children or text.
        ctx.startTagAttributes(0, "attachment").closeStartEmpty();
    }
    
    /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller#isExtension(int)
     */
    public final boolean isExtension(int type) {
        // Only index 162 counts as extended, so this marshaller passes the check in baseMarshal
        // for the attachment mapping itself.
        switch (type) {
            case 162:
                return true;
            default:
                return false;
        }
    }

    /* (non-Javadoc)
     * @see org.jibx.runtime.IAbstractMarshaller#baseMarshal(java.lang.Object, org.jibx.runtime.IMarshallingContext)
     */
    public final void baseMarshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        IMarshaller                                     mrsh;
        
        mrsh = ictx.getMarshaller(((IMarshallable)obj).JiBX_getIndex(), obj.getClass().getName());
        // A subclass whose mapping does not extend the abstract attachment mapping fails here with
        // an exception naming its class, and nothing is written.
        if (!mrsh.isExtension(162)) {
            throw new JiBXException("Mapping for type " + obj.getClass().getName() +
                " must extend abstract mapping for type " +
                "com.epam.sono.business.entity.notification.reception.ReceptionNotificationAttachment");
        }
        mrsh.marshal(obj, ictx);
    }
    

}
