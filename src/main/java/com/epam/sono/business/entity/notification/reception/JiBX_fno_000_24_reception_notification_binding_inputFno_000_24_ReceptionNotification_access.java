/*
 * Unmarshaller for the fno-000-24-reception-notification element. isPresent checks whether the
 * parser is at that element. unmarshal creates a Fno_000_24_ReceptionNotification when no target
 * is given, steps past the start tag, lets the object read its inherited content, then steps past
 * the end tag.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_000_24_reception_notification_binding_inputFno_000_24_ReceptionNotification_access implements IUnmarshaller {

	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
		return ictx.isAt(null, "fno-000-24-reception-notification");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
		if(obj == null) {
			obj = Fno_000_24_ReceptionNotification.JiBX_fno_000_24_reception_notification_binding_input_newinstance_3_0((UnmarshallingContext)ictx);
		}
		Fno_000_24_ReceptionNotification typedObj = (Fno_000_24_ReceptionNotification)obj;
		((UnmarshallingContext)ictx).parsePastStartTag(null, "fno-000-24-reception-notification");
		// Content is read between the two tag steps, so the end tag is consumed only after the
		// object has read all of its content.
		typedObj = typedObj.JiBX_fno_000_24_reception_notification_binding_input_unmarshal_3_0((UnmarshallingContext)ictx);

		((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "fno-000-24-reception-notification");
		return typedObj;
	}
}
