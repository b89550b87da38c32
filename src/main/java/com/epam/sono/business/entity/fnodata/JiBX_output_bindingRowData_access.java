/*
 * Writes a RowData object to XML as a row element, with the object's own binding methods supplying
 * its attributes and nested content.
 */
package com.epam.sono.business.entity.fnodata;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_output_bindingRowData_access implements IMarshaller {
	/**
	 * Returns true only for mapping index 157; every other index gives false.
	 */
	public final boolean isExtension(int mapping) {
		switch (mapping) {
			case 157:
				return true;
			default:
				return false;
		}
	}

	public final void marshal(Object obj, IMarshallingContext _mctx)
		throws JiBXException {

		RowData inst = (RowData)obj;

		((MarshallingContext)_mctx).startTagAttributes(0, "row");
		// Attributes must be written between startTagAttributes and closeStartContent, and the
		// body only after the start tag is closed.
		inst.JiBX_output_binding_marshalAttr_1_0((MarshallingContext)_mctx);
		((MarshallingContext)_mctx).closeStartContent();
		inst.JiBX_output_binding_marshal_1_0((MarshallingContext)_mctx);
		((MarshallingContext)_mctx).endTag(0, "row");
	}
}
