/*
 * Uses the JiBX binding named ext_def_props_binding to read a one-property document into
 * ExternalDefaultConfigurationBinding. It checks that the property's name resolves to the
 * SSL_ENABLED parameter with its text value. It then writes the binding back and expects the
 * original text once any leading declaration is removed.
 */
package com.epam.sono.business.entity.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.junit.Test;

import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;

/** The client's default configuration file, read the way DefaultExternalClientConfiguration reads it. */
public class ExternalDefaultConfigurationBindingTest {

    private static final String PROPERTIES =
            "<properties><property><name>ssl.enabled</name><value>false</value></property></properties>";

    @Test
    public void propertiesDocumentReadsIntoKnownParametersAndWritesBackUnchanged() throws Exception {
        // The factory is looked up by binding name and class. Both the unmarshalling and the
        // marshalling contexts come from it.
        IBindingFactory factory = BindingDirectory.getFactory("ext_def_props_binding",
                ExternalDefaultConfigurationBinding.class);
        ExternalDefaultConfigurationBinding binding = (ExternalDefaultConfigurationBinding) factory
                .createUnmarshallingContext().unmarshalDocument(new ByteArrayInputStream(PROPERTIES.getBytes("UTF-8")), null);

        // One property element gives one list entry.
        assertEquals(1, binding.getProgerties().size());
        ExternalDefaultConfigurationProperty property = binding.getProgerties().get(0);
        // The name ssl.enabled resolves to SSL_ENABLED, and the property counts as valid.
        assertTrue(property.isValid());
        assertEquals(ExternalConfigurationParameter.SSL_ENABLED, property.getParameter());
        assertEquals("false", property.getValue());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The binding is written as UTF-8 to a byte stream. Any declaration in front is removed
        // below before the text is compared.
        factory.createMarshallingContext().marshalDocument(binding, "UTF-8", null, out);
        assertEquals(PROPERTIES, out.toString("UTF-8").replaceFirst("^<\\?xml[^>]*\\?>", ""));
    }
}
