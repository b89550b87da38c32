/*
 * Writes a TaxPayerPersonName as a name XML element through JiBX, placing the object's own marshal
 * output between the start and end tags.
 */
package com.epam.sono.business.entity.tax.payer;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_vat_certificate_outputTaxPayerPersonName_access
	implements IMarshaller {
	
	public final void marshal(Object ox, IMarshallingContext mctx) throws JiBXException {
		TaxPayerPersonName obj = (TaxPayerPersonName)ox;
		((MarshallingContext)mctx).startTag(0, "name");
		obj.JiBX_vat_certificate_output_marshal_2_0((MarshallingContext)mctx);
		((MarshallingContext)mctx).endTag(0, "name");
	}
	
	public final boolean isExtension(int uid) {
		// Only uid 149 counts as an extension: 149 - 149 = 0 returns true, and any other uid
		// returns false.
		switch(uid - 149) {
		case 0:
			return true;
		}
		return false;
	}
}
