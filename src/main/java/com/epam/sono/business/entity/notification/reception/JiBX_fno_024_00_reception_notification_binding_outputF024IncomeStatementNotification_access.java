package com.epam.sono.business.entity.notification.reception;

/**
 * Writes an F024IncomeStatementNotification as a "fno-024-00-notification" element.
 */
public class JiBX_fno_024_00_reception_notification_binding_outputF024IncomeStatementNotification_access implements org.jibx.runtime.IMarshaller {


	/**
	 * Determine if this object matches indicated mapping.
	 * @param index mapping type indix
	 * @return <code>true</code> if match, else <code>false</code>
	 */
	public final boolean isExtension(int index) {
		
		// True for 38 and 23. This lets the index-23 check in FnoReceptionNotification's
		// baseMarshal accept this mapping.
		return index - 38 == 0|| index - 23 == 0;
	}


	/**
	 * Marshal object to output context.
	 * @param obj to be marshalled
	 * @param ictx output context
	 * @throws JiBXException
	 */
	public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		
		// start tag of element "fno-024-00-notification" required
		((org.jibx.runtime.impl.MarshallingContext)ictx).startTag(0, "fno-024-00-notification");
		((F024IncomeStatementNotification)obj).JiBX_fno_024_00_reception_notification_binding_output_marshal_3_0((org.jibx.runtime.impl.MarshallingContext)ictx);
		((org.jibx.runtime.impl.MarshallingContext)ictx).endTag(0, "fno-024-00-notification");
	}

}
