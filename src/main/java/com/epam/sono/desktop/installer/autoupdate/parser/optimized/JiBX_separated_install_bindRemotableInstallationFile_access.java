/*
 * Reads and writes one installation-file XML element as a RemotableInstallationFile for JiBX,
 * handing the field work to that class's generated methods. The collection loop in
 * JiBX_MungeAdapter calls isPresent before each unmarshal. Unlike the other accessors, this
 * element carries attributes, so both directions split into an attribute step and a content step
 * around the start tag.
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

public class JiBX_separated_install_bindRemotableInstallationFile_access implements IUnmarshaller,
        IMarshaller
{
    /**
     * Test if present for IUnmarshallable unmarshalling.
     * @param ictx
     * @throws JiBXException on error
     */
    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException {
        return ictx.isAt(null, "installation-file");
    }


    /**
     * Unmarshal IUnmarshallable object.
     * @param obj
     * @param ictx
     * @throws JiBXException on error
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException {
    	// A null target makes a new RemotableInstallationFile; an object passed in, as
    	// RemotableInstallationFile.unmarshal does with itself, is filled in place.
    	if (obj == null) {
    		obj = RemotableInstallationFile.JiBX_separated_install_bind_newinstance_2_0((UnmarshallingContext) ictx);
    	}
    	RemotableInstallationFile inst = (RemotableInstallationFile) obj;

        ((UnmarshallingContext) ictx).parseToStartTag(null, "installation-file");
        // srcpath and relsrcpath are read while the parser still sits on the start tag, before
        // parsePastStartTag moves into the child elements.
        inst = ((RemotableInstallationFile) inst).JiBX_separated_install_bind_unmarshalAttr_2_0(
                (UnmarshallingContext) ictx);
        ((UnmarshallingContext) ictx).parsePastStartTag(null, "installation-file");
        inst = ((RemotableInstallationFile) inst).JiBX_separated_install_bind_unmarshal_2_0(
            (UnmarshallingContext) ictx);
        ((UnmarshallingContext) ictx).parsePastCurrentEndTag(null, "installation-file");
        return inst;
    }


    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        RemotableInstallationFile inst = (RemotableInstallationFile) obj;
        ((MarshallingContext) ictx).startTagAttributes(0, "installation-file");
        inst.JiBX_separated_install_bind_marshalAttr_2_0((MarshallingContext) ictx);
        ((MarshallingContext) ictx).closeStartContent();
        inst.JiBX_separated_install_bind_marshal_2_0((MarshallingContext) ictx);
        ((MarshallingContext) ictx).endTag(0, "installation-file");
    }

    /**
     * True only for index 1, the mapping index that RemotableInstallationFile.JiBX_getIndex
     * reports.
     */
    public final boolean isExtension(int index) {
        if (index - 1 != 0) {
            return false;
        } else {
            return true;
        }
    }

}
