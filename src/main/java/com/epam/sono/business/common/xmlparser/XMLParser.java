/*
 * Reads and writes XML with JiBX, using a binding chosen by the ParserType each instance holds.
 * Unmarshalling looks up the factory under the type's input binding and marshalling under its
 * output binding, so one type can read and write with different mappings. Each call builds a fresh
 * context, so the type is the only instance state. The constructor is protected, so callers obtain
 * instances through getInstance.
 */
package com.epam.sono.business.common.xmlparser;

import com.epam.sono.business.util.exception.BusinessException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Reader;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

public class XMLParser {
	private ParserType type;

	protected XMLParser(ParserType type) {
		this.type = type;
	}

	@SuppressWarnings("unchecked")
	public <T> T unmarshal(InputStream inStream) throws BusinessException {
		try {
			IBindingFactory bfact = BindingDirectory.getFactory(type
					.getInputBinding(), type.getBindingClass());
			IUnmarshallingContext uctx = bfact.createUnmarshallingContext();
			// The cast is unchecked, so a mismatched target type fails only at the caller's
			// assignment, with ClassCastException.
			return (T) uctx.unmarshalDocument(inStream, null);
		} catch (JiBXException e) {
			throw new BusinessException(e.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T unmarshal(Reader reader) throws BusinessException {
		try {

			IBindingFactory bfact = BindingDirectory.getFactory(type
					.getInputBinding(), type.getBindingClass());
			IUnmarshallingContext uctx = bfact.createUnmarshallingContext();
			return (T) uctx.unmarshalDocument(reader, null);
		} catch (JiBXException cause) {
			throw new BusinessException("Unmarshalling object failed", cause);
		}
	}

	/**
	 * Returns the filled in-memory stream rather than a byte array; it holds the document encoded
	 * as UTF-8.
	 */
	public <T> ByteArrayOutputStream marshal(T data) throws BusinessException {
		try {
			IBindingFactory bfact = BindingDirectory.getFactory(type
					.getOutputBinding(), type.getBindingClass());
			IMarshallingContext mctx = bfact.createMarshallingContext();
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			mctx.marshalDocument(data, "UTF-8", null, outStream);
			return outStream;
		} catch (JiBXException cause) {
			throw new BusinessException("Marshalling object failed", cause);
		}
	}

	/**
	 * A null type makes the enum switch throw NullPointerException; any type not listed gets a
	 * plain XMLParser.
	 */
	public static XMLParser getInstance(ParserType type) {
		switch (type) {

		case SONO_DATA:
			return new SonoDataParser(type);
		case SONO_DOM:
			return new SonoDomParser(type);
		case SONO_DOM_RULE:
			return new SonoRuleParser(type);
		default:
			return new XMLParser(type);
		}
	}
}
