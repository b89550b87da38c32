/*
 * Provides static entry points that marshal installations and archive descriptors to UTF-8 XML and
 * unmarshal them back. Each call looks up the JiBX factory for the separated_install_bind binding
 * and creates a fresh context.
 */
package com.epam.sono.desktop.installer.autoupdate.parser.optimized;

import java.io.Reader;
import java.io.Writer;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

public class SeparatedInstallationParser {
    /**
     * Looks up the factory by the object's runtime class, so any bound type can be written. A call
     * with a statically typed SeparatedInstallation or RemoteUnpackedArchive picks the more
     * specific overload instead.
     */
    public static void marshal(Object installation, Writer writer) throws JiBXException {
        IBindingFactory bfact = BindingDirectory.getFactory("separated_install_bind", installation.getClass());
        IMarshallingContext mctx = bfact.createMarshallingContext();
        mctx.marshalDocument(installation, "UTF-8", null, writer);
    }
    public static void marshal(SeparatedInstallation installation, Writer writer) throws JiBXException {
        IBindingFactory bfact = BindingDirectory.getFactory("separated_install_bind", SeparatedInstallation.class);
        IMarshallingContext mctx = bfact.createMarshallingContext();
        mctx.marshalDocument(installation, "UTF-8", null, writer);
    }
    public static void marshal(RemoteUnpackedArchive installationPart, Writer writer) throws JiBXException {
        IBindingFactory bfact = BindingDirectory.getFactory("separated_install_bind", installationPart.getClass());
        IMarshallingContext mctx = bfact.createMarshallingContext();
        mctx.marshalDocument(installationPart, "UTF-8", null, writer);
    }

    public static SeparatedInstallation unmarshalSeparatedInstallation(Reader reader) throws JiBXException {
        IBindingFactory bfact = BindingDirectory.getFactory("separated_install_bind", SeparatedInstallation.class);
        IUnmarshallingContext uctx = bfact.createUnmarshallingContext();
        // The cast throws ClassCastException if the document's root element binds to another type,
        // such as an archive descriptor.
        return (SeparatedInstallation) uctx.unmarshalDocument(reader, null);
    }
    public static RemoteUnpackedArchive unmarshalRemoteArchive(Reader reader) throws JiBXException {
        IBindingFactory bfact = BindingDirectory.getFactory("separated_install_bind", RemoteUnpackedArchive.class);
        IUnmarshallingContext uctx = bfact.createUnmarshallingContext();
        // Likewise, this expects the root element to be an archive descriptor.
        return (RemoteUnpackedArchive) uctx.unmarshalDocument(reader, null);
    }
}
