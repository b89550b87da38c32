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
 * Installation file entry with optional source paths, bound to the installation-file element at
 * mapping index 1.
 */
public class RemotableInstallationFile extends InstallationFile<MD5Key>
        implements IUnmarshallable, IMarshallable {
	
	protected String srcPath;
	protected String relativeSrcPath; //relative path in archive.

	protected RemoteInstallationPart remotePart;

	public String getSrcPath() {
		return srcPath;
	}

	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}

	public RemoteInstallationPart getRemotePart() {
		return remotePart;
	}

	public void setRemotePart(RemoteInstallationPart remotePart) {
		this.remotePart = remotePart;
	}

	public String getRelativeSrcPath() {
		return relativeSrcPath;
	}

	public void setRelativeSrcPath(String relativeSrcPath) {
		this.relativeSrcPath = relativeSrcPath;
	}
	/** Part of JiBX-generated code to support binding-neutral unmarshalling */
	public static final String JiBX_bindingList
		= "|com.epam.sono.desktop.installer.autoupdate.parser.optimized.JiBX_separated_install_bindFactory|";

    /**
     * Factory method for instance of class RemotableInstallationFile.
     * @param ctx unmarshalling context
     * @return instance of class
     * @throws JiBXException on error
     */
    public static RemotableInstallationFile JiBX_separated_install_bind_newinstance_2_0(UnmarshallingContext ctx)
        throws JiBXException {
        return new RemotableInstallationFile();
    }


    /**
     * Unmarshal attributes into object.
     * @param ctx unmarshalling context
     * @throws JiBXException on error
     */
    public final RemotableInstallationFile JiBX_separated_install_bind_unmarshalAttr_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        // begin find
        ctx.pushTrackedObject(this);
        // unmarshal attribute 'srcpath'
        {
            // srcpath is optional. A missing attribute gives null.
            String attr = ctx.attributeText(null, "srcpath", null);
            if (attr == null) {
                attr = null;
            }
            setSrcPath(attr);
        }
        // unmarshal attribute 'relsrcpath'
        {
            // relsrcpath is optional. A missing attribute gives null.
            String attr = ctx.attributeText(null, "relsrcpath", null);
            if (attr == null) {
                attr = null;
            }
            setRelativeSrcPath(attr);
        }
        ctx.popObject();
        return this;
    }

    /**
     * Unmarshal nested content into object.
     * @param ctx unmarshalling context
     * @throws JiBXException on error
     */
    public final RemotableInstallationFile JiBX_separated_install_bind_unmarshal_2_0(UnmarshallingContext ctx)
        throws JiBXException {
        ctx.pushObject(this);

        // unmarshal text-only element 'path'
        {
            // Elements are read in a fixed order: path, then length, then key. This is the same
            // order the marshal method writes them.
            String attr = ctx.parseElementText(null, "path");
            if (attr == null) {
                attr = null;
            }
            setPath(attr);
        }

        // unmarshal text-only element 'length'
        {
            // Length text is parsed as a Long, so non-numeric text throws NumberFormatException.
            String attr = ctx.parseElementText(null, "length");
            if (attr == null) {
                setLength(null);
            } else {
                setLength(new Long(attr));
            }
        }

        // unmarshal nested element 'key'
        ctx.parsePastStartTag(null, "key");
        MD5Key _key;
        // An existing key is reused and overwritten. Otherwise a new MD5Key is created.
        _key = (MD5Key) getKey();
        if (_key == null) {
            _key = MD5Key.JiBX_separated_install_bind_newinstance_2_0(ctx);
        }
        setKey(_key.JiBX_separated_install_bind_unmarshal_2_0(ctx));
        ctx.parsePastCurrentEndTag(null, "key");
        ctx.popObject();
        return this;
    }


    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Passes this object in, so the access class fills it rather than creating a new one.
        ctx.getUnmarshaller(1).unmarshal(this, ctx);
    }


    /**
     * Marshal attribute members.
     * @param ctx marshalling context
     * @throws JiBXException on error
     */
    public final void JiBX_separated_install_bind_marshalAttr_2_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        // marshal attribute 'srcpath'
        {
            // Null attributes are omitted, so unmarshalling returns null for them again.
            if (getSrcPath() != null)
            	ctx.attribute(0, "srcpath", getSrcPath());
        }

        // marshal attribute 'relsrcpath'
        {
            if (getRelativeSrcPath() != null)
            	ctx.attribute(0, "relsrcpath", getRelativeSrcPath());
        }
        ctx.popObject();
    }

    /**
     * Marshal element members.
     * @param ctx marshalling context
     * @throws JiBXException on error
     */
    public final void JiBX_separated_install_bind_marshal_2_0(MarshallingContext ctx)
        throws JiBXException {
        ctx.pushObject(this);

        // marshal simple element 'path' from field 'path'
        ctx.element(0, "path", getPath());

        // marshal simple element 'length' from field 'length'
        {
        	// Length and key must be set before marshalling, since both are dereferenced.
        	ctx.element(0, "length", getLength().toString());
        }

        // marshal composite element 'key' from field 'key'
        // recurse into composite element itself
        MarshallingContext _version = ctx.startTag(0, "key");
        // The key writes its own type and value children inside the key element.
        getKey().JiBX_separated_install_bind_marshal_2_0(ctx);
        _version.endTag(0, "key");
        	
        ctx.popObject();
    }


    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Delegates to the index-1 marshaller, which writes the element, its attributes and its
        // content.
        ctx.getMarshaller(1,
            "com.epam.sono.desktop.installer.autoupdate.parser.optimized.RemotableInstallationFile")
            .marshal(this, ctx);
    }


    /** Index of this class's mapping in the binding. */
    public int JiBX_getIndex() {
        // Must stay 1 to match the unmarshaller and marshaller index and isExtension in the access
        // class.
        return 1;
    }

}
