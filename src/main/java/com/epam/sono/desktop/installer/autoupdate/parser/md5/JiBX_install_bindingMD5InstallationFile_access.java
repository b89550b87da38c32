/*
 * JiBX marshaller and unmarshaller for the "installation-file" element. It checks whether the
 * reader is on that element, creates or reuses an MD5InstallationFile, and lets that object read
 * or write its own children between the start and end tags.
 */
package com.epam.sono.desktop.installer.autoupdate.parser.md5;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_install_bindingMD5InstallationFile_access
    implements IUnmarshaller, IMarshaller
{
    

    
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        
        return ctx.isAt(null, "installation-file");
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException
    {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        MD5InstallationFile imp1;
        // With no target object a new MD5InstallationFile is created; otherwise the given one is
        // filled in place and returned.
        if (obj == null) {
            // need to create the object
            obj = MD5InstallationFile.JiBX_install_binding_newinstance_2_0(ctx);
        }
        imp1 = (MD5InstallationFile)obj;
        // The start tag must be consumed before the object reads its child elements and the end
        // tag after, so the context ends past the whole element.
        ctx.parsePastStartTag(null, "installation-file");
        imp1 = imp1.JiBX_install_binding_unmarshal_2_0(ctx);
        ctx.parsePastCurrentEndTag(null, "installation-file");
        return imp1;
    }
    
    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException
    {
        MD5InstallationFile imp1 = (MD5InstallationFile)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        ctx.startTag(0, "installation-file");
        imp1.JiBX_install_binding_marshal_2_0(ctx);
        ctx.endTag(0, "installation-file");
    }
    
    public final boolean isExtension(int index) {
        
        int val1 = index;
        // Returns true only for index 5, the value MD5InstallationFile.JiBX_getIndex reports.
        switch ((val1-5)) {
            
          case 0:    // installation-file
            return true;
        }
        return false;
    }
}
