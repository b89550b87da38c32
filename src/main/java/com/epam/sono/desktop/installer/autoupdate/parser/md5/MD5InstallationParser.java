package com.epam.sono.desktop.installer.autoupdate.parser.md5;

import com.epam.sono.desktop.installer.autoupdate.parser.Installation;

import java.io.Reader;
import java.io.Writer;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

/**
 * Provides general access to data objects from xml files
 */
public class MD5InstallationParser {

    /**
     * Gets installation information from xml
     *
     * @param reader source of the xml document
     * @return the read installation
     * @throws JiBXException if the document cannot be unmarshalled
     */
    public static MD5Installation unmarshal(Reader reader) throws JiBXException {
        IBindingFactory bfact = BindingDirectory.getFactory(
                "install_binding", MD5Installation.class);
        IUnmarshallingContext uctx = bfact.createUnmarshallingContext();
        // The document root must map to MD5Installation, or the cast fails.
        return (MD5Installation) uctx.unmarshalDocument(reader, null);
    }

    /**
     * Write installation information to xml
     *
     * @param installation installation to write
     * @param writer target of the xml document
     * @throws JiBXException if the installation cannot be marshalled
     */
    public static void marshal(Installation installation, Writer writer)
            throws JiBXException {
        IBindingFactory bfact = BindingDirectory.getFactory(
                "install_binding", MD5Installation.class);
        IMarshallingContext mctx = bfact.createMarshallingContext();
        // The declaration names UTF-8, so the writer must encode UTF-8 as well.
        // WriteInstallInformation builds such a writer.
        mctx.marshalDocument(installation, "UTF-8", null, writer);
    }
}
