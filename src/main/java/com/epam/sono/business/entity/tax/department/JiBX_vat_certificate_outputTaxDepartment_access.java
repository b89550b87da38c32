/*
 * Writes a TaxDepartment as a taxDepartment XML element through the JiBX runtime: marshal opens
 * the tag, lets the object write its own content (an iin_nk element when iin is set), then closes
 * the tag.
 */
package com.epam.sono.business.entity.tax.department;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_vat_certificate_outputTaxDepartment_access
	implements IMarshaller {
	
	public final void marshal(Object ox, IMarshallingContext mctx) throws JiBXException {
		TaxDepartment obj = (TaxDepartment)ox;
		((MarshallingContext)mctx).startTag(0, "taxDepartment");
		obj.JiBX_vat_certificate_output_marshal_1_0((MarshallingContext)mctx);
		((MarshallingContext)mctx).endTag(0, "taxDepartment");
	}
	
	public final boolean isExtension(int uid) {
		// True only for uid 150, the index TaxDepartment reports; e.g. 150 - 150 = 0 hits the
		// case, 151 falls through to false.
		switch(uid - 150) {
		case 0:
			return true;
		}
		return false;
	}
}
