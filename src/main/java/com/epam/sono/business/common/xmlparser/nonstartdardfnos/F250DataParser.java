/*
 * Parses form 250.00 data in two steps: it first rewrites the incoming XML with the classpath
 * stylesheet /f250.xslt, then unmarshals the result through the SONO_DATA binding inherited from
 * XMLParser. Byte and string inputs follow the same steps; the byte path buffers encoded output,
 * while the string path stays in characters throughout.
 */
package com.epam.sono.business.common.xmlparser.nonstartdardfnos;

import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class F250DataParser extends XMLParser implements IFNODataParser{

	public F250DataParser() {
		super(ParserType.SONO_DATA);
	}
	
	/**
	 * A new factory and Transformer are built on every call, so concurrent parses share no
	 * transformer.
	 */
	private Transformer getTransformer() throws TransformerConfigurationException {
		TransformerFactory factory = TransformerFactory.newInstance();
		// incoming documents may not pull in external DTDs
		factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		Source xslt = new StreamSource(getClass().getResourceAsStream("/f250.xslt"));
		return factory.newTransformer(xslt);
	}

	public FnoData unmarshal(byte[] xml) throws BusinessException{
		try {
			Transformer transformer = getTransformer();
			ByteArrayOutputStream ous = new ByteArrayOutputStream();
			transformer.transform(new StreamSource(new ByteArrayInputStream(xml)), new StreamResult(ous));	
			// super.unmarshal is generic, so the cast to FnoData happens here inside the try; a
			// wrong root type throws ClassCastException, which the catch wraps like any transform
			// or binding failure.
			return super.unmarshal(new ByteArrayInputStream(ous.toByteArray()));
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public FnoData unmarshal(String xml) throws BusinessException {
		try {
			Transformer transformer = getTransformer();
			StringWriter writer = new StringWriter();
			transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
			return super.unmarshal(new StringReader(writer.toString()));
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}
}
