/*
 * Checks an XML document read from a Reader against an XSD schema loaded as a classpath resource,
 * and reports the result as a boolean. One W3C XML Schema factory is built per instance and
 * reused; each validate call compiles the schema afresh and creates a new Validator for that one
 * document.
 */
package com.epam.sono.business.server.impl.ts.references.marshal.validate;

import com.epam.sono.business.server.api.ts.references.marshal.validate.XmlSchemeValidator;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

public class XmlXsdSchemeValidator implements XmlSchemeValidator {

	private static final Logger LOGGER = Logger.getLogger(XmlXsdSchemeValidator.class);
		
	private SchemaFactory factory;

	public XmlXsdSchemeValidator () {
		factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
	}	

	
	@Override
	public boolean validate(Reader reader, String xsdSchemeLocation) throws SAXException, IOException {
	  	// A location without a leading slash is resolved relative to this class's package by
	  	// Class.getResourceAsStream.
	  	InputStream xsdSchemeInputStream = XmlXsdSchemeValidator.class.getResourceAsStream(xsdSchemeLocation);
	  	Source schemeSource = new StreamSource(xsdSchemeInputStream);	  
	  	Schema schema = factory.newSchema(schemeSource);	  
	  	Validator validator = schema.newValidator();
	  	// the validated document may not pull in external DTDs, entities or schemas
	  	validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
	  	validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
	  	Source xmlSource = new StreamSource(reader);	  	
	  	try{
	  		// Only a SAXException raised here turns into false; one raised while compiling the
	  		// schema, or any IOException, reaches the caller.
	  		validator.validate(xmlSource);
	  		LOGGER.debug("Scheme "+xsdSchemeLocation + " successful validated");
	  		return true;	  		
	  	}catch(SAXException e){
	  		LOGGER.debug("Scheme "+xsdSchemeLocation + " unsuccessful validated");
	  		return false;
	  	}  		
	}	
}
