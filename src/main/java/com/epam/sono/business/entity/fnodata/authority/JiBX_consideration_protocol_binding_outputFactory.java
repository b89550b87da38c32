/*
 * Supplies one shared IBindingFactory for writing Protocol and Difference objects as XML; the
 * instance is built once at class load and returned by getInstance.
 */
package com.epam.sono.business.entity.fnodata.authority;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of consideration_protocol_binding_output.
public class JiBX_consideration_protocol_binding_outputFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_consideration_protocol_binding_outputFactory();

    private JiBX_consideration_protocol_binding_outputFactory() {
        // Holds the same two entries, 41 and 44, as the input factory, so written protocols use
        // the element names that the input side reads.
        super(null,
            "41 com.epam.sono.business.entity.fnodata.authority.Protocol protocol",
            "44 com.epam.sono.business.entity.fnodata.authority.Difference difference");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
