/*
 * Writes a VatRepaymentFno300Error object as an "error-set" XML element through the JiBX
 * marshalling runtime. marshal opens the element, lets the entity write its content, then closes
 * it. isExtension tells the runtime which mapping index this marshaller answers to.
 */
package com.epam.sono.business.entity.notification;

public class JiBX_vat_repayment_fno300_rejection_binding_outputVatRepaymentFno300Error_access implements
	org.jibx.runtime.IMarshaller
{
	
	/**
	 * Test if this marshaller handles the given mapping index.
	 * @param index mapping index to check
	 */
	public final boolean isExtension(int index) {
		// Only index 106 returns true; every other value, negatives included, returns false.
		switch (index) {
			case 106:
				return true;
				
			default:
				return false;
		}
	}
	
	/**
	 * Start and end tags use namespace index 0 and must stay paired around the entity call, or the
	 * written XML is unbalanced.
	 */
	public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext octx) throws org.jibx.runtime.JiBXException {
		// An object of another type fails here with ClassCastException. A null obj passes the cast
		// but fails at the entity call, after the start tag is already written.
		com.epam.sono.business.entity.notification.VatRepaymentFno300Error instance = (com.epam.sono.business.entity.notification.VatRepaymentFno300Error) obj;
		
		// start tag
		((org.jibx.runtime.impl.MarshallingContext) octx).startTag(0, "error-set");
		instance
			.JiBX_vat_repayment_fno300_rejection_binding_output_marshal_1_0((org.jibx.runtime.impl.MarshallingContext) octx);
		((org.jibx.runtime.impl.MarshallingContext) octx).endTag(0, "error-set");
		
	}
	
}
