package com.epam.sono.business.entity.notification.reception;

/**
 * Writes FnoReceptionNotification directly, or through baseMarshal with the mapping of the
 * object's actual type.
 */
public class JiBX_fno_024_00_reception_notification_binding_outputFnoReceptionNotification_access implements org.jibx.runtime.IMarshaller,
                  org.jibx.runtime.IAbstractMarshaller {


	/**
	 * Determine if this object matches indicated mapping.
	 * @param index mapping type indix
	 * @return <code>true</code> if match, else <code>false</code>
	 */
	public final boolean isExtension(int index) {
		
		// Answers only to index 23, the same index that baseMarshal requires of whichever mapping
		// it picks.
		return index - 23 == 0;
	}


	/**
	 * Marshal object to output context.
	 * @param obj to be marshalled
	 * @param ictx output context
	 * @throws JiBXException
	 */
	public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		
		// start tag of element "fno-reception-notifacation" required
		((org.jibx.runtime.impl.MarshallingContext)ictx).startTag(0, "fno-reception-notifacation");
		((FnoReceptionNotification)obj).JiBX_fno_000_24_reception_notification_binding_output_marshal_2_0((org.jibx.runtime.impl.MarshallingContext)ictx);
		((org.jibx.runtime.impl.MarshallingContext)ictx).endTag(0, "fno-reception-notifacation");
	}


	/**
	 * Set up context for marshalling object with actual type identified by {@link org.jibx.runtime.IMarshallable#JiBX_getIndex}.
	 * @param obj to be marshalled
	 * @param ictx marshalling context
	 * @throws JiBXException on invalid value for object design type (<code>null</code> or primitives not
	 * supported)
	 */
	public final void baseMarshal(Object obj, org.jibx.runtime.IMarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		
		// The marshaller is chosen by the object's own mapping index and class name, so a subtype
		// is written with its own element. obj must implement IMarshallable; a null obj fails
		// before any lookup.
		org.jibx.runtime.IMarshaller mmrsh =
			ictx.getMarshaller(((org.jibx.runtime.IMarshallable)obj).JiBX_getIndex(),
			obj.getClass().getName());
		// Here the mappings for F024IncomeStatementNotification (38), F024IncomeStatementDecision
		// (39) and this one answer to 23. Any other mapping is rejected.
		if (!mmrsh.isExtension(23)) {
			throw new org.jibx.runtime.JiBXException("Mapping for type " + obj.getClass().getName()
			   + " must extend abstract mapping for type com.epam.sono.business.entity.notification.reception.FnoReceptionNotification");
		}
		mmrsh.marshal(obj, ictx);
	}

}
