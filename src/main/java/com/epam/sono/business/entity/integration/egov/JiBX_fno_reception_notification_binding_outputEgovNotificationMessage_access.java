/*
 * JiBX marshaller for EgovNotificationMessage. It wraps the message in a document element, letting
 * the message write the attributes and then the content between the start and end tags.
 */
package com.epam.sono.business.entity.integration.egov;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_reception_notification_binding_outputEgovNotificationMessage_access implements IMarshaller {

	/**
	 * Attributes must be written before closeStartContent ends the start tag; the content follows.
	 */
	public final void marshal(final Object obj, final IMarshallingContext jctx) throws JiBXException {
				EgovNotificationMessage mappedobj = (EgovNotificationMessage)obj;
				((MarshallingContext)jctx).startTagAttributes(0, "document");
				mappedobj.JiBX_fno_reception_notification_binding_output_marshalAttr_3_0((MarshallingContext)jctx);
				((MarshallingContext)jctx).closeStartContent();
				mappedobj.JiBX_fno_reception_notification_binding_output_marshal_3_0((MarshallingContext)jctx);
				((MarshallingContext)jctx).endTag(0, "document");
			}
	
	/**
	 * Reports pos 54 as an extension and every other position as not.
	 */
	public final boolean isExtension(final int pos) {
				switch (pos - 54) {
					case 0:
						return true;
					default:
						return false;
				}
			}
}
