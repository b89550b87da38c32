package com.epam.sono.business.entity.fnodom.transfer;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX generated unmarshalling access class for PackageInfo type. This class manages
 * unmarshalling PackageInfo objects to and from XML documents, and must be specified as an access
 * class in binding definitions to control these operations.
 */
public class JiBX_archive_pack_input_bindingPackageInfo_access implements IUnmarshaller {

    /**
     * Constructor.
     */
    public JiBX_archive_pack_input_bindingPackageInfo_access() {
        super();
    }

    /**
     * Test for correct name when unmarshalling element content.
     * @param ictx unmarshalling context
     * @return <code>true</code> if name matches, <code>false</code> if not
     * @exception JiBXException on error in unmarshalling process
     */
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        // Must use the same null namespace and name as the tags parsed in unmarshal, so an element
        // accepted here can also be parsed there.
        return ictx.isAt(null, "packageInfo");
    }

    /*
     * (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshaller#unmarshal(java.lang.Object,
     * org.jibx.runtime.IUnmarshallingContext)
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        // Requires JiBX's own context implementation; any other IUnmarshallingContext throws
        // ClassCastException.
        UnmarshallingContext ctx = (UnmarshallingContext) ictx;
        PackageInfo inst;
        // A null obj creates a fresh PackageInfo; a non-null one is filled in place and must be a
        // PackageInfo.
        if (obj == null) {
            inst = PackageInfo.JiBX_archive_pack_input_binding_newinstance_1_0(ctx);
        } else {
            inst = (PackageInfo) obj;
        }
        ctx.parsePastStartTag(null, "packageInfo");
        // Content is read between the start and end tags. The result is reassigned because the
        // binding method returns the instance to use.
        inst = inst.JiBX_archive_pack_input_binding_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "packageInfo");
        return inst;
    }
}
