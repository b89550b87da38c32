/*
 * A JiBX unmarshaller for the "ehd-data-report" element that builds a RequestEhdRegister. It reads
 * the attributes, then the child content, then the closing tag, and returns the filled object.
 */
package com.epam.sono.business.entity.integration.repayment;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_ehd_input_bindingRequestEhdRegister_access implements IUnmarshaller
{
    //~ Methods ----------------------------------------------------------------

    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        // True only when the parser is positioned at an element named "ehd-data-report" with no
        // namespace.
        return ictx.isAt(null, "ehd-data-report");
    }

    /**
     * A non-null obj is reused and filled in place; otherwise a new register is created. The steps
     * must stay in this order: attributes can only be read while the parser sits on the start tag,
     * so children are parsed only after moving past it, and the end tag is consumed last.
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        RequestEhdRegister objRequestEhdRegister = null;
        if(obj == null) {
            objRequestEhdRegister = RequestEhdRegister.JiBX_ehd_input_binding_newinstance_1_0((UnmarshallingContext) ctx);
        } else {
            objRequestEhdRegister = (RequestEhdRegister) obj;
        }

        ((UnmarshallingContext) ctx).parseToStartTag(null, "ehd-data-report");
        objRequestEhdRegister = objRequestEhdRegister.JiBX_ehd_input_binding_unmarshalAttr_1_0((UnmarshallingContext) ctx);
        ((UnmarshallingContext) ctx).parsePastStartTag(null, "ehd-data-report");
        objRequestEhdRegister = objRequestEhdRegister.JiBX_ehd_input_binding_unmarshal_1_0((UnmarshallingContext) ctx);
        ((UnmarshallingContext) ctx).parsePastCurrentEndTag(null, "ehd-data-report");
        return objRequestEhdRegister;
    }
}
