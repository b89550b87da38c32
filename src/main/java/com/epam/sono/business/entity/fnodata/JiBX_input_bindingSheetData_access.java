package com.epam.sono.business.entity.fnodata;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_input_bindingSheetData_access implements IUnmarshaller {

	/**
	 * Check if this element is present at the unmarshalling context's current
	 * parsing location.
	 */
	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
		// This matches a sheet element with no namespace at the current parse position.
		return ictx.isAt(null, "sheet");
	}

	/**
	 * Unmarshal element. Note that this method is final - behavior may be
	 * customed by providing custom subclass for indicated child object types.
	 */
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
		if (obj == null) {
			// A caller-supplied instance is reused. Otherwise a fresh SheetData is made.
			obj = SheetData.JiBX_input_binding_newinstance_1_0((UnmarshallingContext) ictx);
		}
		SheetData newobj = (SheetData) obj;
		((UnmarshallingContext) ictx).parseToStartTag(null, "sheet");
		// Attributes must be read before parsePastStartTag, since they belong to the start tag.
		newobj = newobj.JiBX_input_binding_unmarshalAttr_1_0((UnmarshallingContext) ictx);
		((UnmarshallingContext) ictx).parsePastStartTag(null, "sheet");
		newobj = newobj.JiBX_input_binding_unmarshal_1_0((UnmarshallingContext) ictx);
		((UnmarshallingContext) ictx).parsePastCurrentEndTag(null, "sheet");
		return newobj;
	}
}
