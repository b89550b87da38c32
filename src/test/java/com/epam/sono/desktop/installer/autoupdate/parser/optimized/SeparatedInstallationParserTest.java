/*
 * Parses a fixed installation descriptor with SeparatedInstallationParser, checks two values of
 * its second file, writes it back and compares the text with the input. A second test checks that
 * a descriptor lacking a revision fails to parse with a JiBXException. The round trip passes only
 * if the writer emits the same elements, attributes and order as INSTALLATION; a leading XML
 * declaration is the one difference allowed, and strip removes it.
 */
package com.epam.sono.desktop.installer.autoupdate.parser.optimized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;

import org.jibx.runtime.JiBXException;
import org.junit.Test;

/** The installation descriptor the desktop auto-updater downloads and writes back. */
public class SeparatedInstallationParserTest {

    /**
     * The first file carries srcpath and relsrcpath attributes and the second carries none, so the
     * optional attributes are tested both ways; there is no whitespace between elements because
     * the output is compared character for character.
     */
    private static final String INSTALLATION = "<installation><name>trunk</name><version>4.2</version>"
            + "<revision>1051</revision><files>"
            + "<installation-file srcpath=\"lib/sono.jar\" relsrcpath=\"sono.jar\"><path>lib/sono.jar</path>"
            + "<length>2048</length><key><type>MD5</type><value>AAECAwQF</value></key></installation-file>"
            + "<installation-file><path>conf/app.xml</path><length>17</length>"
            + "<key><type>MD5</type><value>/w==</value></key></installation-file>"
            + "</files></installation>";

    /**
     * Removes only a leading declaration, e.g. '<?xml version="1.0"?><installation>' becomes
     * '<installation>'; text without one comes back unchanged.
     */
    private static String strip(String xml) {
        return xml.replaceFirst("^<\\?xml[^>]*\\?>", "");
    }

    @Test
    public void installationDocumentRoundTripsThroughTheParser() throws Exception {
        SeparatedInstallation installation = SeparatedInstallationParser
                .unmarshalSeparatedInstallation(new StringReader(INSTALLATION));
        assertEquals(2, installation.getFiles().size());
        RemotableInstallationFile second = (RemotableInstallationFile) installation.getFiles().get(1);
        // The second entry has no srcpath attribute, so its source path must stay null rather than
        // become an empty string.
        assertNull(second.getSrcPath());
        assertEquals(Long.valueOf(17), second.getLength());

        StringWriter writer = new StringWriter();
        SeparatedInstallationParser.marshal(installation, writer);
        assertEquals(INSTALLATION, strip(writer.toString()));
    }

    @Test
    public void installationWithoutRevisionIsRejected() {
        try {
            SeparatedInstallationParser.unmarshalSeparatedInstallation(
                    new StringReader("<installation><name>trunk</name><version>4.2</version></installation>"));
            fail("a descriptor without revision must not be accepted");
        } catch (JiBXException expected) {
            // required element missing
        }
    }
}
