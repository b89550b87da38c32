/*
 * Marshaller that writes a FnoHistoryElement as a fno-history-element element, in namespace index
 * 0, with the object's content written between the start and end tags.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_000_24_reception_notification_binding_outputFnoHistoryElement_access implements IMarshaller {

	public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
		FnoHistoryElement fnoHistoryElement = (FnoHistoryElement)obj;
		((MarshallingContext)ictx).startTag(0, "fno-history-element");
		fnoHistoryElement.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_0((MarshallingContext)ictx);
		((MarshallingContext)ictx).endTag(0, "fno-history-element");
	}

	/**
	 * Answers true only for mapping index 3, so an abstract-type check against any other index
	 * rejects this marshaller.
	 */
	public final boolean isExtension(int type) { return(type == 3); }	
}
