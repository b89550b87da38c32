package com.epam.sono.business.entity.fnodata;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Writes a DocumentLiteForSyncId as a documentLiteForSyncId element and leaves the attributes and
 * the child content to two methods on the entity itself.
 */
public class JiBX_document_lite_for_sync_id_binding_outputDocumentLiteForSyncId_access implements IMarshaller {
	public final boolean isExtension(int mapping) {
		// Returns true only for index 46, the index the document_lite_for_sync_id factories give
		// DocumentLiteForSyncId.
		return mapping == 46;
	}

	public final void marshal(Object obj, IMarshallingContext _mctx)
		throws JiBXException {

		DocumentLiteForSyncId inst = (DocumentLiteForSyncId)obj;

		((MarshallingContext)_mctx).startTagAttributes(0, "documentLiteForSyncId");
		inst.JiBX_document_lite_for_sync_id_binding_output_marshalAttr_1_0((MarshallingContext)_mctx);
		((MarshallingContext)_mctx).closeStartContent();
		inst.JiBX_document_lite_for_sync_id_binding_output_marshal_1_0((MarshallingContext)_mctx);
		((MarshallingContext)_mctx).endTag(0, "documentLiteForSyncId");
	}
}
