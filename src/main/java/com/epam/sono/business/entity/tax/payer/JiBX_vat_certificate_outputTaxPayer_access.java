/*
 * Writes a TaxPayer as a taxPayer XML element through JiBX, with the object's own marshal method
 * filling in the element content between the tags.
 */
package com.epam.sono.business.entity.tax.payer;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_vat_certificate_outputTaxPayer_access
	implements IMarshaller {
	
	public final void marshal(Object ox, IMarshallingContext mctx) throws JiBXException {
		TaxPayer obj = (TaxPayer)ox;
		((MarshallingContext)mctx).startTag(0, "taxPayer");
		obj.JiBX_vat_certificate_output_marshal_1_0((MarshallingContext)mctx);
		((MarshallingContext)mctx).endTag(0, "taxPayer");
	}
	
	public final boolean isExtension(int uid) {
		// Only uid 148 counts: 148 - 148 = 0 returns true, and every other uid returns false.
		switch(uid - 148) {
		case 0:
			return true;
		}
		return false;
	}
}
