package com.epam.sono.business.entity.notification.reception;

/**
 * Reads FnoReceptionNotification content. It can also pass an element on to the unmarshaller
 * registered at index 48.
 */
public class JiBX_fno_023_reception_notification_binding_inputFnoReceptionNotification_access implements org.jibx.runtime.IUnmarshaller {


	/**
	 * Test if instance e a representation of this mapping.
	 * @param ictx input context
	 * @return <code>true</code> if match, else <code>false</code>
	 */
	public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		
		// Present when the cursor is on this mapping's own element, or on an element that the
		// index-48 unmarshaller recognizes. A subtype element therefore counts as a match.
		if (!ictx.isAt(null, "fno-reception-notifacation") && !(ictx.getUnmarshaller(48)).isPresent(ictx)) {
			return false;
		} else {
			return true;
		}
	}


	/**
	 * Unmarshal bean from input context.
	 * @param obj bean instance (<code>null</code> if creation needed)
	 * @param ictx input context
	 * @return unmarshalled instance
	 * @throws JiBXException 
	 */
	public final Object unmarshal(Object obj, org.jibx.runtime.IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		
		// Only with no instance supplied and the cursor off this mapping's own element is reading
		// handed to the index-48 unmarshaller. A supplied instance is always filled here.
		if (obj == null && !ictx.isAt(null, "fno-reception-notifacation")) {
			// delegate to a mapping that extends this abstract one
			org.jibx.runtime.IUnmarshaller ummrsh = ictx.getUnmarshaller(48);
			if (!ummrsh.isPresent(ictx)) {
				// Index 48 is the only candidate, so any element it does not recognize fails. The
				// element's name is put in the message.
				throw new org.jibx.runtime.JiBXException("Element " +
					((org.jibx.runtime.impl.UnmarshallingContext)ictx).currentNameString() +
				   " has no mapping that extends com.epam.sono.business.entity.notification.reception.FnoReceptionNotification");
			} else {
				return ummrsh.unmarshal(null, ictx);
			}
		}
		// unmarshal instance from input context
		
		
		FnoReceptionNotification inst = (FnoReceptionNotification)(obj == null?
			FnoReceptionNotification.JiBX_fno_017_reception_notification_binding_input_newinstance_2_0((org.jibx.runtime.impl.UnmarshallingContext)ictx):
			obj);
		
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parsePastStartTag(null, "fno-reception-notifacation");
		inst = inst.JiBX_fno_017_reception_notification_binding_input_unmarshal_2_0((org.jibx.runtime.impl.UnmarshallingContext)ictx);
		
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "fno-reception-notifacation");
		return inst;
	}

}
