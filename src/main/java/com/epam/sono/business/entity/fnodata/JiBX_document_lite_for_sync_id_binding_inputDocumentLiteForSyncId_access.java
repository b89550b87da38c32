/*
 * Unmarshaller for the documentLiteForSyncId element with no namespace. It lets
 * DocumentLiteForSyncId's own methods read the attributes and the content.
 */
package com.epam.sono.business.entity.fnodata;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_document_lite_for_sync_id_binding_inputDocumentLiteForSyncId_access implements IUnmarshaller
{
	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException
	{
		// Lets the context check whether the current start tag is this element before unmarshal is
		// called.
		return ictx.isAt(null, "documentLiteForSyncId");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException
	{
		if (obj == null)
		{
			// A null target gets a new DocumentLiteForSyncId from its factory method; an object
			// that is passed in is filled in place.
			obj = DocumentLiteForSyncId.JiBX_document_lite_for_sync_id_binding_input_newinstance_1_0((UnmarshallingContext) ictx);
		}
		DocumentLiteForSyncId newobj = (DocumentLiteForSyncId) obj;
		((UnmarshallingContext) ictx).parseToStartTag(null, "documentLiteForSyncId");
		// The order matters: attributes are read while the parser is on the start tag, content
		// after it moves past that tag, and the end tag is consumed last.
		newobj = newobj.JiBX_document_lite_for_sync_id_binding_input_unmarshalAttr_1_0((UnmarshallingContext) ictx);
		((UnmarshallingContext) ictx).parsePastStartTag(null, "documentLiteForSyncId");
		newobj = newobj.JiBX_document_lite_for_sync_id_binding_input_unmarshal_1_0((UnmarshallingContext) ictx);
		((UnmarshallingContext) ictx).parsePastCurrentEndTag(null, "documentLiteForSyncId");
		return newobj;
	}
}
