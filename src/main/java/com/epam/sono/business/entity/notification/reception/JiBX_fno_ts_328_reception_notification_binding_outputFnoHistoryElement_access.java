/*
 * Writes a FnoHistoryElement as an element named fno-history-element, with the object's own
 * marshal_1_0 method writing the content between the tags.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_ts_328_reception_notification_binding_outputFnoHistoryElement_access implements IMarshaller {
	public JiBX_fno_ts_328_reception_notification_binding_outputFnoHistoryElement_access() {
	}

	public final void marshal(Object obj, IMarshallingContext ictx)
		throws JiBXException {
		FnoHistoryElement he = (FnoHistoryElement)obj;
		MarshallingContext ctx = (MarshallingContext)ictx;
		// Namespace index 0 goes to both startTag and endTag, so the pair closes the same element.
		ctx.startTag(0, "fno-history-element");
		he.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_0(ctx);
		ctx.endTag(0, "fno-history-element");
	}

	/**
	 * Only index 3 counts as extended; any other index gives false.
	 */
	public final boolean isExtension(int index) {
		switch(index) {
			case 3:
				return true;
		}
		return false;
	}
}
