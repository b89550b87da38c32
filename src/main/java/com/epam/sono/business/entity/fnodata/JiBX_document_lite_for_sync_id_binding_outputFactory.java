/*
 * Hands out one shared IBindingFactory for writing DocumentLiteForSyncId as a
 * documentLiteForSyncId element; the private constructor makes getInstance the only way to reach
 * it.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of document_lite_for_sync_id_binding_output.
public class JiBX_document_lite_for_sync_id_binding_outputFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_document_lite_for_sync_id_binding_outputFactory();

    private JiBX_document_lite_for_sync_id_binding_outputFactory() {
        // Holds the same single entry as the input factory, so both directions use index 46 and
        // the same element name.
        super(null, "46 com.epam.sono.business.entity.fnodata.DocumentLiteForSyncId documentLiteForSyncId");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
