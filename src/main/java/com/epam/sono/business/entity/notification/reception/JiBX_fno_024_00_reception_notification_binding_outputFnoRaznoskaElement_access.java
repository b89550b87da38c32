package com.epam.sono.business.entity.notification.reception;

/**
 * Writes a FnoRaznoskaElement as a "fno-raznoska-element" element.
 */
public class JiBX_fno_024_00_reception_notification_binding_outputFnoRaznoskaElement_access implements org.jibx.runtime.IMarshaller {


	/**
	 * Determine if this object matches indicated mapping.
	 * @param index mapping type indix
	 * @return <code>true</code> if match, else <code>false</code>
	 */
	public final boolean isExtension(int index) {
		
		// Only index 22 matches. A base-marshal check that asks for index 23 would reject this
		// mapping.
		return index - 22 == 0;
	}


	/**
	 * Marshal object to output context.
	 * @param obj to be marshalled
	 * @param ictx output context
	 * @throws JiBXException
	 */
	public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		
		// start tag of element "fno-raznoska-element" required
		((org.jibx.runtime.impl.MarshallingContext)ictx).startTag(0, "fno-raznoska-element");
		((FnoRaznoskaElement)obj).JiBX_fno_000_24_reception_notification_binding_output_marshal_1_0((org.jibx.runtime.impl.MarshallingContext)ictx);
		((org.jibx.runtime.impl.MarshallingContext)ictx).endTag(0, "fno-raznoska-element");
	}

}
