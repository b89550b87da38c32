package com.epam.sono.business.entity.fnodom.transfer;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * JiBX generated marshalling access class for PackageInfo type. This class manages marshalling
 * PackageInfo objects to XML documents, and must be specified as an access class in binding
 * definitions to control these operations.
 */
public class JiBX_archive_pack_output_bindingPackageInfo_access implements IMarshaller {

    /**
     * Constructor.
     */
    public JiBX_archive_pack_output_bindingPackageInfo_access() {
        super();
    }

    /**
     * Test for subclass mapping. Tests whether this object is an extended class mapping handled by
     * a parent binding definition rather than by this one, and thus should not be marshalled here.
     * @param index
     * @return <code>true</code> if subclass mapping, <code>false</code> if not
     */
    public final boolean isExtension(int index) {
        // True only for this single mapping index; any other index returns false.
        return index - 45 == 0;
    }

    /*
     * (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller#marshal(java.lang.Object,
     * org.jibx.runtime.IMarshallingContext)
     */
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        // obj must be a non-null PackageInfo, or a ClassCastException or NullPointerException
        // follows. ictx must be JiBX's MarshallingContext.
        PackageInfo inst = (PackageInfo) obj;
        MarshallingContext ctx = (MarshallingContext) ictx;
        // Namespace index 0 pairs with the endTag below; the content is written between the two.
        ctx.startTag(0, "packageInfo");
        inst.JiBX_archive_pack_output_binding_marshal_1_0(ctx);
        ctx.endTag(0, "packageInfo");
    }
}
