package com.epam.sono.business.entity.fnodata;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_input_bindingRowData_access implements IUnmarshaller
{

	/**
	 * Check if this element is present at the unmarshalling context's current
	 * parsing location.
	 */
	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException
	{
		// This matches a row element with no namespace at the current parse position.
		return ictx.isAt(null, "row");
	}

	/**
	 * Unmarshal element. Note that this method is final - behavior may be
	 * customed by providing custom subclass for indicated child object types.
	 */
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException
	{
		if (obj == null)
		{
			// A caller-supplied instance is reused. Otherwise a fresh RowData is made.
			obj = RowData.JiBX_input_binding_newinstance_1_0((UnmarshallingContext) ictx);
		}
		RowData newobj = (RowData) obj;
		((UnmarshallingContext) ictx).parseToStartTag(null, "row");
		// Attributes are read on the start tag, content after it, then parsing moves past the end
		// tag.
		newobj = newobj.JiBX_input_binding_unmarshalAttr_1_0((UnmarshallingContext) ictx);
		((UnmarshallingContext) ictx).parsePastStartTag(null, "row");
		newobj = newobj.JiBX_input_binding_unmarshal_1_0((UnmarshallingContext) ictx);
		((UnmarshallingContext) ictx).parsePastCurrentEndTag(null, "row");
		return newobj;
	}
}
