package com.epam.soto.business.entity.notifications.received;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 *   Marshalling class for abstract mapping CommonDeclarationNotification.
**/

public class JiBX_ts_declaration_operation_binding_outputCommonDeclarationNotification_access implements IMarshaller, IAbstractMarshaller {
    /**
     *   Marshal object into an XML document.
     *
     *   @param obj object to be marshalled
     *   @param octx marshalling context
     *   @throws JiBXException on error in marshalling
    **/

    public final void marshal(Object obj, IMarshallingContext octx) throws JiBXException {
        // Closes any open start tag of the parent before this element begins, so no attribute can
        // be added to the parent afterward.
        CommonDeclarationNotification inst = (CommonDeclarationNotification)obj;
        ((MarshallingContext)octx).closeStartContent();
        ((MarshallingContext)octx).startTag(0, "common_declaration-notification");
        inst.JiBX_ts_declaration_operation_binding_output_marshal_3_0((MarshallingContext)octx);
        ((MarshallingContext)octx).endTag(0, "common_declaration-notification");
    }

    /**
     *   Check if mapping extends the specified mapping, by comparing against
     * the mapping indexes listed here.
     *
     *   @param index mapping index to check
     *   @return <code>true</code> if extension or same mapping, <code>false</code>
     * if not
    **/

    public final boolean isExtension(int index) {
        // True only for 16, this mapping's own index, and 11. The expression index - k == 0 means
        // index == k.
        return index - 16 == 0 || index - 11 == 0;
    }

    /**
     *   Do basic marshalling into XML document for any mapping.
     *
     *   @param obj object to be marshalled
     *   @param octx marshalling context
     *   @throws JiBXException on error in marshalling
    **/

    public final void baseMarshal(Object obj, IMarshallingContext octx) throws JiBXException {
        // Looks up the object's own marshaller by its runtime index and class name, so a subclass
        // writes its own element. A marshaller that does not extend mapping 16 causes a
        // JiBXException.
        IMarshaller mrsh = octx.getMarshaller(((IMarshallable)obj).JiBX_getIndex(), obj.getClass().getName());
        if (mrsh.isExtension(16)) {
            mrsh.marshal(obj, octx);
        } else {
            // the object's mapping does not extend this abstract mapping
            throw new JiBXException("Mapping for type " + obj.getClass().getName() +
                " must extend abstract mapping for type com.epam.soto.business.entity.notifications.received.CommonDeclarationNotification");
        }
    }
}
