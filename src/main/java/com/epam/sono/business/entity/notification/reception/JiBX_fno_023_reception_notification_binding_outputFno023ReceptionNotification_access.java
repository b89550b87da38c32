package com.epam.sono.business.entity.notification.reception;

/**
 * Writes a Fno023ReceptionNotification as a "fno-023-reception-notification" element.
 */
public class JiBX_fno_023_reception_notification_binding_outputFno023ReceptionNotification_access implements org.jibx.runtime.IMarshaller {


	/**
	 * Determine if this object matches indicated mapping.
	 * @param index mapping type indix
	 * @return <code>true</code> if match, else <code>false</code>
	 */
	public final boolean isExtension(int index) {
		
		// True for both 48 and 23. This lets the index-23 check in FnoReceptionNotification's
		// baseMarshal accept this mapping.
		return index - 48 == 0|| index - 23 == 0;
	}


	/**
	 * Marshal object to output context.
	 * @param obj to be marshalled
	 * @param ictx output context
	 * @throws JiBXException
	 */
	public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		
		// start tag of element "fno-023-reception-notification" required
		((org.jibx.runtime.impl.MarshallingContext)ictx).startTag(0, "fno-023-reception-notification");
		((Fno023ReceptionNotification)obj).JiBX_fno_023_reception_notification_binding_output_marshal_3_0((org.jibx.runtime.impl.MarshallingContext)ictx);
		((org.jibx.runtime.impl.MarshallingContext)ictx).endTag(0, "fno-023-reception-notification");
	}

}
