package com.epam.sono.business.server.impl.integration.mapper;

import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;

/**
 * Class for validation of incoming messages against XSD schemas.
 */
public final class EISMessageValidator {
    /**
     * Fake constructor to prevent instantiation
     */
    private EISMessageValidator() {
	// do nothing
    }

    /**
     * Validates incoming message against one XSD scheme
     * 
     * @param message
     *            Message to validate
     * @param xsdSchema
     *            Path to XSD scheme
     * @throws BusinessException
     */
    public static void validateMessage(final String message,
	    final String xsdSchema) throws BusinessException {
	final SchemaFactory schemaFactory = SchemaFactory
		.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
	final InputStream is = EISMessageValidator.class
		.getResourceAsStream(xsdSchema);
	final Source ss = new StreamSource(is);
	try {
	    final Schema s = schemaFactory.newSchema(ss);
	    final Validator v = s.newValidator();
	    final Source msg = new StreamSource(new ByteArrayInputStream(
		    message.getBytes("UTF-8")));
	    v.validate(msg);
	} catch (SAXException e) {
	    throw new BusinessException(e);
	} catch (IOException e) {
	    throw new BusinessException(e);
	} finally {
	    FileUtil.safeClose(is, "is");
	}
    }

    /**
     * Validates incoming message against list of XSD schemas. On first success
     * method is exited.
     * 
     * @param message
     *            Message to validate
     * @param xsdSchemas
     *            Paths to XSD schemas. If null validation is not performed.
     * @throws BusinessException
     */
    public static void validateMessage(final String message,
	    final String[] xsdSchemas) throws BusinessException {
	if (xsdSchemas != null) {
	    final SchemaFactory schemaFactory = SchemaFactory
		    .newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
	    Exception exception = null;
	    byte[] bytes;
	    try {
		bytes = message.getBytes("UTF-8");
	    } catch (UnsupportedEncodingException e1) {
		throw new BusinessException(e1);
	    }
	    for (final String xsdSchema : xsdSchemas) {
		final InputStream is = EISMessageValidator.class
			.getResourceAsStream(xsdSchema);
		final Source ss = new StreamSource(is);
		try {
		    final Schema s = schemaFactory.newSchema(ss);
		    final Validator v = s.newValidator();
		    final Source msg = new StreamSource(
			    new ByteArrayInputStream(bytes));
		    v.validate(msg);
		    return; // first success exits method processing
		} catch (SAXException e) {
		    exception = e;
		} catch (IOException e) {
		    exception = e;
		} finally {
		    FileUtil.safeClose(is, "is");
		}
	    }
	    if (exception != null) {
		throw new BusinessException(exception);
	    }
	}
    }

}
