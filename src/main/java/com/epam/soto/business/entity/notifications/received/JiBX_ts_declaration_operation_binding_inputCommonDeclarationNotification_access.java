package com.epam.soto.business.entity.notifications.received;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 *   Unmarshalling class for abstract mapping CommonDeclarationNotification.
**/

public class JiBX_ts_declaration_operation_binding_inputCommonDeclarationNotification_access implements IUnmarshaller {
    /**
     *   Test if current element can be unmarshalled from the document.  This
     * uses the mappings of the concrete implementation classes derived from
     * this mapping to check for possible matches.
     *
     *   @param ictx unmarshalling context
     *   @return <code>true</code> if mapping can be used to unmarshal current
     * element, <code>false</code> if not
     *   @throws JiBXException on error in unmarshalling
    **/

    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        // An abstract mapping has no element of its own, so it counts as present when any concrete
        // mapping 19, 20 or 21 matches the current element.
        return (ictx.getUnmarshaller(19).isPresent(ictx) || ictx.getUnmarshaller(20).isPresent(ictx) || ictx.getUnmarshaller(21).isPresent(ictx));
    }

    /**
     *   Unmarshal object from an XML document.  Without a supplied instance the
     * first extending mapping present at the current element is used;
     * otherwise the supplied instance is filled.
     *
     *   @param obj instance to fill, or <code>null</code>
     *   @param ictx unmarshalling context
     *   @return the object instance
     *   @throws JiBXException on error in unmarshalling
    **/

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        // With no instance, the concrete mappings are tried in the order 19, 20, 21, and the first
        // one present creates and fills the object. If none matches, a JiBXException naming the
        // current element is thrown.
        if (obj == null) {
            IUnmarshaller unmarshaller = ictx.getUnmarshaller(19);
            if (!unmarshaller.isPresent(ictx)) {
                unmarshaller = ictx.getUnmarshaller(20);
                if (!unmarshaller.isPresent(ictx)) {
                    unmarshaller = ictx.getUnmarshaller(21);
                    if (!unmarshaller.isPresent(ictx)) {
                        throw new JiBXException("Element " + ((UnmarshallingContext)ictx).currentNameString() + " has no mapping that extends com.epam.soto.business.entity.notifications.received.CommonDeclarationNotification");
                    }
                }
            }
            return unmarshaller.unmarshal(null, ictx);
        }
        // With an instance supplied, the context moves to the start tag at or after the cursor.
        // That element must be common_declaration-notification, or parsePastStartTag fails.
        CommonDeclarationNotification inst = (CommonDeclarationNotification)obj;
        ((UnmarshallingContext)ictx).toStart();
        ((UnmarshallingContext)ictx).parsePastStartTag(null, "common_declaration-notification");
        inst = inst.JiBX_ts_declaration_operation_binding_input_unmarshal_3_0((UnmarshallingContext)ictx);
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "common_declaration-notification");
        return inst;
    }
}
