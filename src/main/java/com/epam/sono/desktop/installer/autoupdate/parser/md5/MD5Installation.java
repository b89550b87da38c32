/*
 * Installation of MD5-keyed files that binds itself to XML through JiBX. Unmarshalling reads the
 * name, version and revision elements into branch, number and revision, plus an optional files
 * list. Marshalling writes the same elements back in that fixed order. The public unmarshal and
 * marshal methods do not parse directly: they fetch the handler at index 4 from the context, the
 * same index JiBX_getIndex returns, and that handler calls the binding methods here between the
 * element's tags.
 */
package com.epam.sono.desktop.installer.autoupdate.parser.md5;

import com.epam.sono.desktop.installer.autoupdate.parser.Installation;
import com.epam.sono.desktop.installer.autoupdate.parser.optimized.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Installation descriptor holding build information and a set of installation
 * files with path and secure sum.
 */
public class MD5Installation extends Installation<MD5InstallationFile> implements org.jibx.runtime.IUnmarshallable, org.jibx.runtime.IMarshallable
{
    
    /**
     * Bar-delimited list of binding factory class names that JiBX can use for this type.
     */
    public final static String JiBX_bindingList = "|com.epam.sono.desktop.installer.autoupdate.parser.md5.JiBX_install_bindingFactory|";
    
    public static MD5Installation JiBX_install_binding_newinstance_2_0
        (org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return new MD5Installation();
    }
    
    
    public final MD5Installation JiBX_install_binding_unmarshal_2_0
        (org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        
        // The object stays on the context's object stack while its children are parsed and is
        // popped just before returning.
        ctx.pushTrackedObject(this);
        // One flag each for name, version, revision and files, used to reject duplicates inside
        // the loop and detect missing required elements after it.
        boolean[] itemFlags = new boolean[4];
        
        // Children may come in any order and unknown start tags are skipped; the loop ends at the
        // first position that is not a start tag, normally the parent's end tag.
        for (;;) {
            if (ctx.isAt(null, "name")) {
                if (itemFlags[0]) {
                    ctx.throwNameException("Duplicate element ", null, "name");
                }
                itemFlags[0] = true;
                // unmarshal value from text child of element
                String tvalue;
                tvalue = ctx.parseElementText(null, "name");
                // The "name" element fills the branch, not a separate name field.
                setBranch((tvalue == null) ? null : tvalue);
            } else if (ctx.isAt(null, "version")) {
                if (itemFlags[1]) {
                    ctx.throwNameException("Duplicate element ", null, "version");
                }
                itemFlags[1] = true;
                // unmarshal value from text child of element
                String tvalue;
                tvalue = ctx.parseElementText(null, "version");
                setNumber((tvalue == null) ? null : tvalue);
            } else if (ctx.isAt(null, "revision")) {
                if (itemFlags[2]) {
                    ctx.throwNameException("Duplicate element ", null, "revision");
                }
                itemFlags[2] = true;
                // unmarshal value from text child of element
                String tvalue;
                tvalue = ctx.parseElementText(null, "revision");
                setRevision((tvalue == null) ? null : tvalue);
            } else if (ctx.isAt(null, "files")) {
                if (itemFlags[3]) {
                    ctx.throwNameException("Duplicate element ", null, "files");
                }
                itemFlags[3] = true;
                if (ctx.isAt(null, "files")) {
                    ctx.parsePastStartTag(null, "files");
                    ArrayList imp1;
                    // An existing list is reused and appended to, so getFiles must return an
                    // ArrayList or null, or the cast throws ClassCastException.
                    imp1 = (ArrayList)getFiles();
                    if (imp1 == null) {
                        // need to create collection object
                        imp1 = JiBX_MungeAdapter.JiBX_separated_install_bind_newinstance_1_0(ctx);
                    }
                    // unmarshal items of collection
                    imp1 = JiBX_MungeAdapter.JiBX_install_binding_unmarshal_1_1(imp1, ctx);
                    setFiles((List)imp1);
                    ctx.parsePastCurrentEndTag(null, "files");
                } else {
                    setFiles((List)null);
                }
            } else if (ctx.isStart()) {
                ctx.skipElement();
            } else {
                break;
            }
        }
        // Only name, version and revision are required; "files" may be absent, which leaves the
        // files list as it was.
        if (!itemFlags[0]) {
            ctx.throwNameException("Missing required element ", null, "name");
        }
        if (!itemFlags[1]) {
            ctx.throwNameException("Missing required element ", null, "version");
        }
        if (!itemFlags[2]) {
            ctx.throwNameException("Missing required element ", null, "revision");
        }
        ctx.popObject();
        return this;
    }
    
    
    public void unmarshal(org.jibx.runtime.IUnmarshallingContext ictx)
            throws org.jibx.runtime.JiBXException {
        // Delegates to the unmarshaller at index 4 in the context rather than calling the binding
        // method directly.
        ictx.getUnmarshaller(4).unmarshal(this, ictx);
    }
    
    
    public final void JiBX_install_binding_marshal_2_0
        (org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        
        ctx.pushObject(this);
        ctx.element(0, "name", getBranch());
        ctx.element(0, "version", getNumber());
        ctx.element(0, "revision", getRevision());
        // With a null file list the "files" element is left out entirely rather than written
        // empty.
        if (getFiles() != null) {
            ArrayList imp1;
            imp1 = (ArrayList)getFiles();
            ctx.startTag(0, "files");
            JiBX_MungeAdapter.JiBX_install_binding_marshal_1_1(imp1, ctx);
            ctx.endTag(0, "files");
        }
        ctx.popObject();
    }
    

    public void marshal(org.jibx.runtime.IMarshallingContext ictx)
            throws org.jibx.runtime.JiBXException {
        ictx.getMarshaller(4, "com.epam.sono.desktop.installer.autoupdate.parser.md5.MD5Installation").marshal(this, ictx);
    }
    

    public int JiBX_getIndex() {
        return 4;
    }
}
