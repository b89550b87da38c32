package com.epam.sono.business.server.impl.integration.mapper;

import com.epam.sono.business.entity.integration.ESBIncomingMessage;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.persistence.util.JiBXUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.jibx.runtime.JiBXException;

/**
 * A skeleton class for implementation of {@link IngoingMessagesMapper}
 * 
 * @param <T>
 *            The entity type
 */
public abstract class AbstractIngoingMessagesMapper<T> implements
	IngoingMessagesMapper<T> {

    /**
     * Method that unmarshalls incoming message
     * 
     * @param notice
     *            The incoming message
     * @param bindingName
     *            The JiBX binding name file
     * @param targetClass
     *            The unmarshalling type
     * @param needXsltTransform
     *            If true the incoming message will be transformed by using
     *            the XSLT stylesheet
     * @param xsltStylesheetFile
     *            Path to XSLT stylesheet
     * @param xsdSchema
     *            Path to XSD schema. If null validation will not be processed
     * @return Unmarshalled entity
     * @throws BusinessException
     */
    protected T unmarshalNotice(final String notice,
	    final String bindingName, final Class targetClass,
	    final boolean needXsltTransform, final String xsltStylesheetFile,
	    final String xsdSchema) throws BusinessException {
	return unmarshalNotice(notice, bindingName, targetClass,
		needXsltTransform, xsltStylesheetFile,
		xsdSchema == null ? null : new String[] { xsdSchema });
    }

    /**
     * Method that unmarshalls incoming message. Validation is performed against
     * list of schemas.
     * 
     * @param notice
     *            The incoming message
     * @param bindingName
     *            The JiBX binding name file
     * @param targetClass
     *            The unmarshalling type
     * @param needXsltTransform
     *            If true the incoming message will be transformed by using
     *            the XSLT stylesheet
     * @param xsltStylesheetFile
     *            Path to XSLT stylesheet
     * @param xsdSchemas
     *            Paths to XSD schemas. If null then validation will not be
     *            performed. If not null then validation is performed against
     *            each schema in array until first success happens.
     * @return Unmarshalled entity
     * @throws BusinessException
     */
    protected T unmarshalNotice(String notice, final String bindingName,
	    final Class targetClass, final boolean needXsltTransform,
	    final String xsltStylesheetFile, final String[] xsdSchemas)
	    throws BusinessException {
	if (xsdSchemas != null) {
	    validateMessage(notice, xsdSchemas);
	}
	final ESBIncomingMessage annotation = (ESBIncomingMessage) targetClass
		.getAnnotation(ESBIncomingMessage.class);
	if (annotation != null) {
	    if (annotation.checkSign()) {
		// signature checking is not implemented
	    }
	}
	if (needXsltTransform) {
	    notice = transform(notice, xsltStylesheetFile);
	}
	try {
	    return (T) JiBXUtil.unmarshalDocument(notice, bindingName,
		    targetClass, "UTF-8");
	} catch (JiBXException e) {
	    throw new BusinessException(e);
	} catch (UnsupportedEncodingException e) {
	    throw new BusinessException(e);
	}
    }

    /**
     * Transforms message using XSLT stylesheet
     * 
     * @param notice
     *            The xml message to transform
     * @param xsltStylesheetFile
     *            Path to XSLT stylesheet
     * @return Result of transformation of incoming message with XSLT stylesheet
     * @throws BusinessException
     *             if the transformation fails or gives an empty result
     */
    private String transform(final String notice,
	    final String xsltStylesheetFile) throws BusinessException {
	try {
	    final Source ts = new StreamSource(getClass().getResourceAsStream(
		    xsltStylesheetFile));
	    final Transformer transformer = TransformerFactory.newInstance()
		    .newTransformer(ts);
	    transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
	    final ByteArrayInputStream sourceStream = new ByteArrayInputStream(
		    notice.getBytes("UTF-8"));
	    final ByteArrayOutputStream targetStream = new ByteArrayOutputStream();
	    transformer.transform(new StreamSource(sourceStream),
		    new StreamResult(targetStream));
	    final String result = targetStream
		    .toString("UTF-8");
	    if (result == null || result.length() == 0) {
		throw new BusinessException(
			ExceptionKeyHolder.MESSAGE_EIS_IN_XSLT_TRANSFORM_FAILED);
	    }
	    return result;
	} catch (TransformerException e) {
	    throw new BusinessException(e);
	} catch (UnsupportedEncodingException e) {
	    throw new BusinessException(e);
	}
    }

    /**
     * Validates incoming message against list of XSD schemas
     * 
     * @param message
     *            Message to validate
     * @param xsdSchemas
     *            Paths to XSD schemas
     * @throws BusinessException
     */
    private void validateMessage(final String message, final String[] xsdSchemas)
	    throws BusinessException {
	EISMessageValidator.validateMessage(message, xsdSchemas);
    }

}
