package com.epam.sono.business.entity.fnodata;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingDocumentKind_access
    implements IMarshaller
{
    
    /**
     * Check if class is marshaller for this object. Indicates whether the
     * marshaller supports marshalling of the indicated class by returning true
     * for the supported mapping. Note that any marshaller may support
     * marshalling of subclasses not declared explicitly, since the mapping
     * element has no inherent type information.
     */
    public final boolean isExtension(int mapnum)
    {
        // Returns true only for mapping number 98.
        return mapnum - 98 == 0;
    }
    
    /**
     * Marshal object. Note that this method is final - behavior may be customed
     * by providing custom subclass for indicated child object types.
     */
    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException
    {
        DocumentKind newobj = (DocumentKind)obj;
        ((MarshallingContext)ictx).startTagAttributes(0, "documentKind");
        newobj.JiBX_fno_output_binding_marshalAttr_1_0((MarshallingContext)ictx);
        ((MarshallingContext)ictx).closeStartEmpty();
    }
}
