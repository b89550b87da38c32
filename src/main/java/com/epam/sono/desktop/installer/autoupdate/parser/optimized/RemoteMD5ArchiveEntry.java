/*
 * Represents one entry inside an unpacked archive by its path, length and MD5 key, and converts it
 * to and from XML through JiBX binding methods. Unmarshalling reads the path, length and key child
 * elements in any order and skips unknown ones. It rejects a duplicate or missing element.
 * Marshalling writes them back in the fixed order path, length, key. Both generic entry points go
 * through the binding factory's marshaller or unmarshaller at index 3, the same index that
 * JiBX_getIndex reports.
 */
package com.epam.sono.desktop.installer.autoupdate.parser.optimized;

import com.epam.sono.desktop.installer.autoupdate.parser.InstallationFile;
import com.epam.sono.desktop.installer.autoupdate.parser.md5.MD5Key;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * This is an InstallationFile implementation that uses MD5 for identifying
 * If the contents of the file has been changed or not.
 */
public class RemoteMD5ArchiveEntry extends InstallationFile<MD5Key> implements IUnmarshallable, IMarshallable {

    /**
     * Names the binding factory class that the JiBX runtime uses for this type.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.desktop.installer.autoupdate.parser.optimized.JiBX_separated_install_bindFactory|";

    public static RemoteMD5ArchiveEntry JiBX_separated_install_bind_newinstance_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new RemoteMD5ArchiveEntry();
    }

    public final RemoteMD5ArchiveEntry JiBX_separated_install_bind_unmarshal_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        // flags for path, length and key elements
        boolean[] seen = new boolean[3];
        // The loop ends at the first position that is neither a known element nor the start of
        // another element, which is the parent's end tag; an unknown start element is skipped
        // whole.
        while (true) {
            if (ctx.isAt(null, "path")) {
                if (seen[0]) {
                    ctx.throwNameException("Duplicate element ", null, "path");
                }
                seen[0] = true;
                String s = ctx.parseElementText(null, "path");
                if (s == null) {
                    s = null;
                }
                setPath(s);
                continue;
            }
            if (ctx.isAt(null, "length")) {
                if (seen[1]) {
                    ctx.throwNameException("Duplicate element ", null, "length");
                }
                seen[1] = true;
                String s = ctx.parseElementText(null, "length");
                // Text that is not a number makes the Long constructor throw
                // NumberFormatException.
                setLength(s == null ? null : new Long(s));
                continue;
            }
            if (ctx.isAt(null, "key")) {
                if (seen[2]) {
                    ctx.throwNameException("Duplicate element ", null, "key");
                }
                seen[2] = true;
                ctx.parsePastStartTag(null, "key");
                // An existing key object is reused and filled in place; a new MD5Key is created
                // only when none is set.
                MD5Key key = (MD5Key) getKey();
                if (key == null) {
                    key = MD5Key.JiBX_separated_install_bind_newinstance_2_0(ctx);
                }
                setKey(key.JiBX_separated_install_bind_unmarshal_2_0(ctx));
                ctx.parsePastCurrentEndTag(null, "key");
                continue;
            }
            if (!ctx.isStart()) {
                break;
            }
            ctx.skipElement();
        }
        // All three elements are required, so an entry that lacks any of them fails with a name
        // exception.
        if (!seen[0]) {
            ctx.throwNameException("Missing required element ", null, "path");
        }
        if (!seen[1]) {
            ctx.throwNameException("Missing required element ", null, "length");
        }
        if (!seen[2]) {
            ctx.throwNameException("Missing required element ", null, "key");
        }
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(3).unmarshal(this, ctx);
    }

    public final void JiBX_separated_install_bind_marshal_2_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // The length must be non-null here, since its toString result is written as the element
        // text.
        ctx.element(0, "path", getPath()).element(0, "length", getLength().toString());
        MarshallingContext keyContext = ctx.startTag(0, "key");
        getKey().JiBX_separated_install_bind_marshal_2_0(ctx);
        keyContext.endTag(0, "key");
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(3, "com.epam.sono.desktop.installer.autoupdate.parser.optimized.RemoteMD5ArchiveEntry")
                .marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 3;
    }
}
