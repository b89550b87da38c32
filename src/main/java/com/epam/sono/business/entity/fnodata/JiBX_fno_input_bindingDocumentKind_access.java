package com.epam.sono.business.entity.fnodata;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingDocumentKind_access implements IUnmarshaller
{
    
    /**
     * Check if this element is present at the unmarshalling context's current
     * parsing location.
     */
    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException
    {
        // The element is matched by local name only, in no namespace.
        return ictx.isAt(null, "documentKind");
    }
    
    /**
     * Unmarshal element. Note that this method is final - behavior may be
     * customed by providing custom subclass for indicated child object types.
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException
    {
        // An object supplied by the caller is filled in place. A new one is created only when none
        // is given.
        if (obj == null) {
            obj =
                DocumentKind.JiBX_fno_input_binding_newinstance_1_0(
                    (UnmarshallingContext)ictx);
        }
        DocumentKind newobj = (DocumentKind)obj;
        ((UnmarshallingContext)ictx).parseToStartTag(null, "documentKind");
        // Attributes must be read while the parser is on the start tag. The element has no content
        // step, so parsing goes straight to its end tag.
        newobj =
            newobj.JiBX_fno_input_binding_unmarshalAttr_1_0((UnmarshallingContext)ictx);
        ((UnmarshallingContext)ictx).parsePastStartTag(null, "documentKind");
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "documentKind");
        return newobj;
    }
}
