package com.epam.sono.business.entity.notification.reception;

/**
 * Reads FnoReceptionNotification content. It can also pass an element on to the unmarshallers at
 * index 38 or 39.
 */
public class JiBX_fno_024_00_reception_notification_binding_inputFnoReceptionNotification_access implements org.jibx.runtime.IUnmarshaller {


	/**
	 * Test if instance e a representation of this mapping.
	 * @param ictx input context
	 * @return <code>true</code> if match, else <code>false</code>
	 */
	public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		
		// Present when the cursor is on the own element or on one that the index-38 or index-39
		// unmarshaller recognizes. These are the same numbers that the
		// F024IncomeStatementNotification and F024IncomeStatementDecision output mappings answer
		// to.
		if (!ictx.isAt(null, "fno-reception-notifacation") && !(ictx.getUnmarshaller(38)).isPresent(ictx) && !(ictx.getUnmarshaller(39)).isPresent(ictx)) {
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
		// delegated. A supplied instance is always filled here.
		if (obj == null && !ictx.isAt(null, "fno-reception-notifacation")) {
			// delegate to the first mapping that extends this abstract one
			org.jibx.runtime.IUnmarshaller ummrsh = ictx.getUnmarshaller(38);
			// Order matters: 38 is tried first, and 39 only when 38 does not recognize the
			// element. If both match, 38 wins.
			if (!ummrsh.isPresent(ictx)) {
				ummrsh = ictx.getUnmarshaller(39);
				if (!ummrsh.isPresent(ictx)) {
					// Neither candidate recognized the element, so the element's name goes into
					// the failure message.
					throw new org.jibx.runtime.JiBXException("Element " +
						((org.jibx.runtime.impl.UnmarshallingContext)ictx).currentNameString() +
					   " has no mapping that extends com.epam.sono.business.entity.notification.reception.FnoReceptionNotification");
				}
			}
			// unmarshal instance from input context
			return ummrsh.unmarshal(null, ictx);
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
