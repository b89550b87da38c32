package com.epam.sono.business.entity.fnodata;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_input_bindingFieldData_access implements IUnmarshaller
{

	/**
	 * Check if this element is present at the unmarshalling context's current
	 * parsing location.
	 */
	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException
	{
		// This matches a field element with no namespace at the current parse position.
		return ictx.isAt(null, "field");
	}

	/**
	 * Unmarshal element. Note that this method is final - behavior may be
	 * customed by providing custom subclass for indicated child object types.
	 */
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException
	{
		if (obj == null)
		{
			// A caller-supplied instance is reused. Otherwise a fresh FieldData is made.
			obj = FieldData.JiBX_input_binding_newinstance_1_0((UnmarshallingContext) ictx);
		}
		FieldData newobj = (FieldData) obj;
		((UnmarshallingContext) ictx).parseToStartTag(null, "field");
		// Attributes are available only at the start tag, so they come before the content step.
		newobj = newobj.JiBX_input_binding_unmarshalAttr_1_0((UnmarshallingContext) ictx);
		((UnmarshallingContext) ictx).parsePastStartTag(null, "field");
		newobj = newobj.JiBX_input_binding_unmarshal_1_0((UnmarshallingContext) ictx);
		((UnmarshallingContext) ictx).parsePastCurrentEndTag(null, "field");
		return newobj;
	}
}
