/*
 * Reads and writes the installation XML element, mapped to SeparatedInstallation, for JiBX,
 * handing the element's nested content to that class's generated methods. Unmarshal reads past the
 * start tag, the content and the end tag so that the parser ends just after the element, and
 * marshal writes the same three parts. It holds mapping index 0.
 */
package com.epam.sono.desktop.installer.autoupdate.parser.optimized;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Implementation of binding methods for the class(es) associated with this
 * mapping file.
 */

public class JiBX_separated_install_bindSeparatedInstallation_access implements IUnmarshaller,
        IMarshaller
{
    /**
     * Test if present for IUnmarshallable unmarshalling.
     * @param ictx
     * @throws JiBXException on error
     */
    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException {
        return ictx.isAt(null, "installation");
    }


    /**
     * Unmarshal IUnmarshallable object.
     * @param obj
     * @param ictx
     * @throws JiBXException on error
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException {
    	// With no target object, SeparatedInstallation's factory method supplies a fresh one; an
    	// object passed in is reused and filled.
    	if (obj == null) {
    		obj = SeparatedInstallation.JiBX_separated_install_bind_newinstance_2_0((UnmarshallingContext) ictx);
    	}
    	SeparatedInstallation inst = (SeparatedInstallation) obj;

        ((UnmarshallingContext) ictx).parsePastStartTag(null, "installation");
        inst = ((SeparatedInstallation) inst).JiBX_separated_install_bind_unmarshal_2_0(
            (UnmarshallingContext) ictx);
        ((UnmarshallingContext) ictx).parsePastCurrentEndTag(null, "installation");
        return inst;
    }


    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        SeparatedInstallation inst = (SeparatedInstallation) obj;
        ((MarshallingContext) ictx).startTag(0, "installation");
        inst.JiBX_separated_install_bind_marshal_2_0((MarshallingContext) ictx);
        ((MarshallingContext) ictx).endTag(0, "installation");
    }

    public final boolean isExtension(int index) {
        // index - 0 compares index with 0 directly, so isExtension(0) is true and any other value
        // gives false.
        if (index - 0 != 0) {
            return false;
        } else {
            return true;
        }
    }

}
