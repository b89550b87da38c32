/*
 * File entry with path, length and MD5 key that maps itself to XML through JiBX. Unmarshalling
 * accepts path, length and key in any order, requires all three and rejects duplicates.
 * Marshalling writes them back as path, length, key. Public marshal and unmarshal go through the
 * handler at index 5, the index JiBX_getIndex returns.
 */
package com.epam.sono.desktop.installer.autoupdate.parser.md5;

import com.epam.sono.desktop.installer.autoupdate.parser.InstallationFile;
import com.epam.sono.desktop.installer.autoupdate.parser.Key;

/**
 * Implement interface of installation file
 */
public class MD5InstallationFile extends InstallationFile<MD5Key> implements org.jibx.runtime.IUnmarshallable, org.jibx.runtime.IMarshallable
{
    
    public final static String JiBX_bindingList = "|com.epam.sono.desktop.installer.autoupdate.parser.md5.JiBX_install_bindingFactory|";
    
    public static MD5InstallationFile JiBX_install_binding_newinstance_2_0
        (org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return new MD5InstallationFile();
    }
    
    
    public final MD5InstallationFile JiBX_install_binding_unmarshal_2_0
        (org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        
        ctx.pushTrackedObject(this);
        // Flags for path, length and key, in that order, record which children have been seen.
        boolean[] itemFlags = new boolean[3];
        
        for (;;) {
            if (ctx.isAt(null, "path")) {
                if (itemFlags[0]) {
                    ctx.throwNameException("Duplicate element ", null, "path");
                }
                itemFlags[0] = true;
                // unmarshal value from text child of element
                String tvalue;
                tvalue = ctx.parseElementText(null, "path");
                setPath((tvalue == null) ? null : tvalue);
            } else if (ctx.isAt(null, "length")) {
                if (itemFlags[1]) {
                    ctx.throwNameException("Duplicate element ", null, "length");
                }
                itemFlags[1] = true;
                // unmarshal value from text child of element
                String tvalue;
                tvalue = ctx.parseElementText(null, "length");
                // Length text is parsed as a decimal Long, so "1024" becomes 1024 and non-numeric
                // text such as "12a" throws NumberFormatException.
                setLength((tvalue == null) ? null : new Long(tvalue));
            } else if (ctx.isAt(null, "key")) {
                if (itemFlags[2]) {
                    ctx.throwNameException("Duplicate element ", null, "key");
                }
                itemFlags[2] = true;
                // The key element's start tag is consumed here, its children are read by the
                // MD5Key, and its end tag is consumed afterwards.
                ctx.parsePastStartTag(null, "key");
                MD5Key imp1;
                imp1 = getKey();
                // An existing key object is reused and filled in place; only a missing one is
                // created.
                if (imp1 == null) {
                    // need to create the object
                    imp1 = MD5Key.JiBX_separated_install_bind_newinstance_2_0(ctx);
                }
                // unmarshal nested object from element
                imp1 = (MD5Key)imp1.JiBX_separated_install_bind_unmarshal_2_0(ctx);
                setKey((Key)imp1);
                ctx.parsePastCurrentEndTag(null, "key");
            } else if (ctx.isStart()) {
                // Unrecognised children are skipped whole, so extra elements in the descriptor do
                // not fail parsing.
                ctx.skipElement();
            } else {
                break;
            }
        }
        // Path, length and key are all required; a missing one throws an exception naming that
        // element.
        if (!itemFlags[0]) {
            ctx.throwNameException("Missing required element ", null, "path");
        }
        if (!itemFlags[1]) {
            ctx.throwNameException("Missing required element ", null, "length");
        }
        if (!itemFlags[2]) {
            ctx.throwNameException("Missing required element ", null, "key");
        }
        ctx.popObject();
        return this;
    }
    
    
    public void unmarshal(org.jibx.runtime.IUnmarshallingContext ictx)
            throws org.jibx.runtime.JiBXException {
        // Routes through the unmarshaller at index 5 in the context.
        ictx.getUnmarshaller(5).unmarshal(this, ictx);
    }
    
    
    public final void JiBX_install_binding_marshal_2_0
        (org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        
        ctx.pushObject(this);
        ctx.element(0, "path", getPath());
        // Marshalling needs a non-null length and key, because both are dereferenced here and in
        // the key call below.
        ctx.element(0, "length", getLength().toString());
        org.jibx.runtime.impl.MarshallingContext tctx;
        tctx = ctx.startTag(0, "key");
        ((MD5Key)getKey()).JiBX_separated_install_bind_marshal_2_0(ctx);
        tctx.endTag(0, "key");
        ctx.popObject();
    }
    

    public void marshal(org.jibx.runtime.IMarshallingContext ictx)
            throws org.jibx.runtime.JiBXException {
        ictx.getMarshaller(5, "com.epam.sono.desktop.installer.autoupdate.parser.md5.MD5InstallationFile").marshal(this, ictx);
    }
    

    public int JiBX_getIndex() {
        return 5;
    }
}
