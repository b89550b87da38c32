/*
 * Writes a VatRepaymentFno332Rejection object as a "vat_repayment_fno332_rejection_notification"
 * XML element with the JiBX marshalling runtime. marshal opens the element, has the entity write
 * its content, and closes the element. isExtension matches a single mapping index.
 */
package com.epam.sono.business.entity.notification;

public class JiBX_vat_repayment_fno332_rejection_binding_outputVatRepaymentFno332Rejection_access implements
	org.jibx.runtime.IMarshaller
{
	
	/**
	 * Test if this marshaller handles the given mapping index.
	 * @param index mapping index to check
	 */
	public final boolean isExtension(int index) {
		// Returns true for index 161 only, and false for every other index.
		switch (index) {
			case 161:
				return true;
				
			default:
				return false;
		}
	}
	
	/**
	 * The element name must stay the same as the one the matching unmarshaller looks for, or
	 * output written here cannot be read back by it.
	 */
	public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext octx) throws org.jibx.runtime.JiBXException {
		// The cast throws ClassCastException for a wrong type. A null obj gets past it and fails
		// at the entity call once the start tag is emitted.
		com.epam.sono.business.entity.notification.VatRepaymentFno332Rejection instance = (com.epam.sono.business.entity.notification.VatRepaymentFno332Rejection) obj;
		
		// start tag
		((org.jibx.runtime.impl.MarshallingContext) octx).startTag(0, "vat_repayment_fno332_rejection_notification");
		instance
			.JiBX_vat_repayment_fno332_rejection_binding_output_marshal_2_0((org.jibx.runtime.impl.MarshallingContext) octx);
		((org.jibx.runtime.impl.MarshallingContext) octx).endTag(0, "vat_repayment_fno332_rejection_notification");
		
	}
	
}
