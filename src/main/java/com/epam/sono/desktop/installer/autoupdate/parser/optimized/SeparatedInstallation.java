/*
 * Holds an installation of remotable files, made up of branch, version number, revision and file
 * list, and converts it to and from XML with JiBX binding methods; SeparatedInstallationParser
 * reads and writes the main installation document with this class as its root. The XML element
 * names differ from the property names: name maps to the branch and version maps to the number.
 * Reading accepts child elements in any order. It requires name, version and revision once each,
 * allows files at most once and skips other elements. Writing emits the elements in a fixed order,
 * and includes files only when the list is non-null.
 */
package com.epam.sono.desktop.installer.autoupdate.parser.optimized;

import com.epam.sono.desktop.installer.autoupdate.parser.Installation;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Implements classic installation with support of remote parts.
 */
public class SeparatedInstallation extends Installation<RemotableInstallationFile> implements IUnmarshallable,
        IMarshallable {

    /**
     * Names the binding factory class that the JiBX runtime looks up for this type.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.desktop.installer.autoupdate.parser.optimized.JiBX_separated_install_bindFactory|";

    public static SeparatedInstallation JiBX_separated_install_bind_newinstance_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new SeparatedInstallation();
    }

    public final SeparatedInstallation JiBX_separated_install_bind_unmarshal_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        // flags for name, version, revision and files elements
        boolean[] seen = new boolean[4];
        while (true) {
            if (ctx.isAt(null, "name")) {
                if (seen[0]) {
                    ctx.throwNameException("Duplicate element ", null, "name");
                }
                seen[0] = true;
                String s = ctx.parseElementText(null, "name");
                if (s == null) {
                    s = null;
                }
                // The XML name element is stored as the branch; there is no separate name
                // property.
                setBranch(s);
                continue;
            }
            if (ctx.isAt(null, "version")) {
                if (seen[1]) {
                    ctx.throwNameException("Duplicate element ", null, "version");
                }
                seen[1] = true;
                String s = ctx.parseElementText(null, "version");
                if (s == null) {
                    s = null;
                }
                // The version element becomes the installation number.
                setNumber(s);
                continue;
            }
            if (ctx.isAt(null, "revision")) {
                if (seen[2]) {
                    ctx.throwNameException("Duplicate element ", null, "revision");
                }
                seen[2] = true;
                String s = ctx.parseElementText(null, "revision");
                if (s == null) {
                    s = null;
                }
                setRevision(s);
                continue;
            }
            if (ctx.isAt(null, "files")) {
                if (seen[3]) {
                    ctx.throwNameException("Duplicate element ", null, "files");
                }
                seen[3] = true;
                if (ctx.isAt(null, "files")) {
                    ctx.parsePastStartTag(null, "files");
                    // An existing list, which must be an ArrayList for the cast, is reused and
                    // appended to; otherwise the adapter creates one. The adapter's 1_0 routine
                    // fills it.
                    ArrayList files = (ArrayList) getFiles();
                    if (files == null) {
                        files = JiBX_MungeAdapter.JiBX_separated_install_bind_newinstance_1_0(ctx);
                    }
                    setFiles((List) JiBX_MungeAdapter.JiBX_separated_install_bind_unmarshal_1_0(files, ctx));
                    ctx.parsePastCurrentEndTag(null, "files");
                    continue;
                }
                setFiles((List) null);
                continue;
            }
            // The loop stops at the first position that is not a start tag, which is the enclosing
            // end tag.
            if (!ctx.isStart()) {
                break;
            }
            ctx.skipElement();
        }
        // files is optional, so an installation without a files element loads without its list
        // being set.
        if (!seen[0]) {
            ctx.throwNameException("Missing required element ", null, "name");
        }
        if (!seen[1]) {
            ctx.throwNameException("Missing required element ", null, "version");
        }
        if (!seen[2]) {
            ctx.throwNameException("Missing required element ", null, "revision");
        }
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Uses index 0 of the binding factory, which matches JiBX_getIndex.
        ctx.getUnmarshaller(0).unmarshal(this, ctx);
    }

    public final void JiBX_separated_install_bind_marshal_2_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // Uses the same element names as reading, so the branch is written under name and the
        // number under version.
        ctx.element(0, "name", getBranch()).element(0, "version", getNumber()).element(0, "revision", getRevision());
        if (getFiles() != null) {
            ArrayList files = (ArrayList) getFiles();
            ctx.startTag(0, "files");
            JiBX_MungeAdapter.JiBX_separated_install_bind_marshal_1_0(files, ctx);
            ctx.endTag(0, "files");
        }
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(0, "com.epam.sono.desktop.installer.autoupdate.parser.optimized.SeparatedInstallation")
                .marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 0;
    }
}
