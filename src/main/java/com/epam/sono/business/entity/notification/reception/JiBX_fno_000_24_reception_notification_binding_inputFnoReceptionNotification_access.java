/*
 * Unmarshaller for FnoReceptionNotification that also accepts the subclass handled at index 34. It
 * reads either its own fno-reception-notifacation element or hands the whole element to the
 * index-34 unmarshaller. Any other element at the current position is rejected with an exception
 * that names it.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_000_24_reception_notification_binding_inputFnoReceptionNotification_access implements IUnmarshaller {

	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
		// The element name must match the binding exactly, and the second test lets a subclass
		// element also count as present.
		return ictx.isAt(null, "fno-reception-notifacation") || ictx.getUnmarshaller(34).isPresent(ictx);
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
		if(obj == null) {
			if(ictx.isAt(null, "fno-reception-notifacation")) {
				obj = FnoReceptionNotification.JiBX_fno_017_reception_notification_binding_input_newinstance_2_0((UnmarshallingContext)ictx);
			} else {
				IUnmarshaller thisunmarshaller = ictx.getUnmarshaller(34);
				if(thisunmarshaller.isPresent(ictx)) {
					// The delegate parses its own start and end tags, so this returns at once; for
					// example, at fno-000-24-reception-notification with no target, the result is
					// a Fno_000_24_ReceptionNotification.
					return thisunmarshaller.unmarshal(null, ictx);
				} else {
					throw new JiBXException(new StringBuffer().append("Element ").append(((UnmarshallingContext)ictx).currentNameString()).append(" has no mapping that extends com.epam.sono.business.entity.notification.reception.FnoReceptionNotification").toString());
				}
			}
		}
		// A target supplied by the caller skips the element checks, so the parser must already be
		// at the base element or parsePastStartTag fails.
		FnoReceptionNotification typedObj = (FnoReceptionNotification)obj;
		((UnmarshallingContext)ictx).parsePastStartTag(null, "fno-reception-notifacation");
		typedObj = typedObj.JiBX_fno_017_reception_notification_binding_input_unmarshal_2_0((UnmarshallingContext)ictx);

		((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "fno-reception-notifacation");
		return typedObj;
	}
}
