package com.epam.sono.desktop.installer.autoupdate.parser.optimized;

import com.epam.sono.desktop.installer.autoupdate.parser.md5.MD5InstallationFile;

import java.util.ArrayList;

import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * All collections are raw ArrayLists, so every element cast is unchecked.
 */
@SuppressWarnings("unchecked")

public abstract class JiBX_MungeAdapter
{
    /**
     * Factory method for a new collection.
     * @param ctx unmarshalling context
     * @return new collection
     * @throws JiBXException on error
     */
    public static ArrayList JiBX_separated_install_bind_newinstance_1_0(UnmarshallingContext ctx)
        throws JiBXException {
        return new ArrayList();
    }
    


    /**
     * Unmarshal nested content into collection.
     * @param coll
     * @param ctx unmarshalling context
     * @throws JiBXException on error
     */
    public static ArrayList JiBX_separated_install_bind_unmarshal_1_0(ArrayList coll,
            UnmarshallingContext ctx) throws JiBXException {
    	// The collection stays tracked while its items are read. Every pushTrackedObject must be
    	// balanced by the popObject below.
    	ctx.pushTrackedObject(coll);

		// Reads installation-file elements (unmarshaller 1) one after another and stops at the
		// first element that does not match. A missing sequence gives an empty list. Items keep
		// document order.
		while (((IUnmarshallingContext) ctx).getUnmarshaller(1).isPresent(ctx))
        	coll.add(((RemotableInstallationFile) ((IUnmarshallingContext) ctx).getUnmarshaller(1).unmarshal(null, ctx)));

		ctx.popObject();
        return coll;
    }

    /**
     * Marshal nested data in collection.
     * @param coll
     * @param ctx marshalling context
     * @throws JiBXException on error
     */
    public static void JiBX_separated_install_bind_marshal_1_0(ArrayList coll, MarshallingContext ctx)
        throws JiBXException {
    	ctx.pushObject(coll);
    	// The counter starts at -1 and is pre-incremented, so indexes run 0 to size-1. Size is
    	// read once, so the list must not change during marshalling.
    	for (int to = -1, size = coll.size(); ++to - size < 0; ) {
	    RemotableInstallationFile item = (RemotableInstallationFile) coll.get(to);
	    ctx.getMarshaller(1,
		    "com.epam.sono.desktop.installer.autoupdate.parser.optimized.RemotableInstallationFile")
		    .marshal((RemotableInstallationFile) item, ctx);
    	}
    	ctx.popObject();
    }
    
    
    /**
     * Unmarshal nested content into collection.
     * @param coll
     * @param ctx unmarshalling context
     * @throws JiBXException on error
     */
    public static ArrayList JiBX_separated_install_bind_unmarshal_1_1(ArrayList coll,
            UnmarshallingContext ctx) throws JiBXException {
    	ctx.pushTrackedObject(coll);

		// Same loop for md5-archive-entry elements (unmarshaller 3).
		while (((IUnmarshallingContext) ctx).getUnmarshaller(3).isPresent(ctx))
        	coll.add(((RemoteMD5ArchiveEntry) ((IUnmarshallingContext) ctx).getUnmarshaller(3).unmarshal(null, ctx)));

		ctx.popObject();
        return coll;
    }

    /**
     * Marshal nested data in collection.
     * @param coll
     * @param ctx marshalling context
     * @throws JiBXException on error
     */
    public static void JiBX_separated_install_bind_marshal_1_1(ArrayList coll, MarshallingContext ctx)
        throws JiBXException {
    	ctx.pushObject(coll);
    	for (int to = -1, size = coll.size(); ++to - size < 0; ) {
	    RemoteMD5ArchiveEntry item = (RemoteMD5ArchiveEntry) coll.get(to);
	    ctx.getMarshaller(3,
		    "com.epam.sono.desktop.installer.autoupdate.parser.optimized.RemoteMD5ArchiveEntry")
		    .marshal((RemoteMD5ArchiveEntry) item, ctx);
    	}
    	ctx.popObject();
    }
    
    /**
     * Unmarshal nested content into collection.
     * @param coll
     * @param ctx unmarshalling context
     * @throws JiBXException on error
     */
    public static ArrayList JiBX_install_binding_unmarshal_1_1(ArrayList coll,
            UnmarshallingContext ctx) throws JiBXException {
    	ctx.pushTrackedObject(coll);

		// Same loop for unmarshaller 5, which builds MD5InstallationFile items.
		while (((IUnmarshallingContext) ctx).getUnmarshaller(5).isPresent(ctx))
        	coll.add(((MD5InstallationFile) ((IUnmarshallingContext) ctx).getUnmarshaller(5).unmarshal(null, ctx)));

		ctx.popObject();
        return coll;
    }

    /**
     * Marshal nested data in collection.
     * @param coll
     * @param ctx marshalling context
     * @throws JiBXException on error
     */
    public static void JiBX_install_binding_marshal_1_1(ArrayList coll, MarshallingContext ctx)
        throws JiBXException {
    	ctx.pushObject(coll);
    	for (int to = -1, size = coll.size(); ++to - size < 0; ) {
	    // Items must all be MD5InstallationFile, or the cast fails.
	    MD5InstallationFile item = (MD5InstallationFile) coll.get(to);
	    ctx.getMarshaller(5,
		    "com.epam.sono.desktop.installer.autoupdate.parser.md5.MD5InstallationFile")
		    .marshal((MD5InstallationFile) item, ctx);
    	}
    	ctx.popObject();
    }
    
}
