package com.epam.sono.business.server.util;

import com.epam.sono.business.util.logging.Logger;

import java.util.Map;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Handler for SAX parser. Copies the parsed document into an {@link XMLStreamWriter},
 * writing the converted values instead of the content of the fields listed in the converted keys.
 */
public class LargeFnoDataHandlerForRecall implements ContentHandler {
    private static final Logger LOGGER = Logger.getLogger (LargeFnoDataHandlerForRecall.class);

    private static final String FIELD = "field";
    private static final String XML_VERSION = "1.0";
    private static final String NAME = "name";
    
	/**
	 * Current field name.
	 */
	private String currentFieldName;

	/**
	 * map of values to replace by keys keys.
	 */
	private Map<String, String> convertedKeys;

	private XMLStreamWriter xmlWriter;

    /**
     * Creates a handler writing to the given stream writer.
     */
    public LargeFnoDataHandlerForRecall(final XMLStreamWriter xmlWriter) throws XMLStreamException{
    	// convertedKeys starts as null, so until setConvertedKeys is called the document is copied
    	// unchanged.
    	this.xmlWriter = xmlWriter;
    }

   /**
    * @see org.xml.sax.ContentHandler#setDocumentLocator(org.xml.sax.Locator)
    */
    public void setDocumentLocator(final Locator locator) { }

	/**
     * @see org.xml.sax.ContentHandler#startDocument()
     */
    public void startDocument() throws SAXException {
    		try {
				// The declaration always says UTF-8, so the writer must be created with that
				// encoding.
				xmlWriter.writeStartDocument("UTF-8", XML_VERSION);
			} catch (XMLStreamException e) {
				// Write errors here and in the other callbacks are only logged. Parsing goes on
				// and the output may be incomplete.
				LOGGER.error(e.getMessage(), e);
			}
    }

	/**
     * @see org.xml.sax.ContentHandler#endDocument()
     */
    public void endDocument() throws SAXException {
		try {
			xmlWriter.close();
		} catch (XMLStreamException e) {
			LOGGER.error(e.getMessage(), e);
		}
    }

    /**
	 * @see org.xml.sax.ContentHandler#startPrefixMapping(java.lang.String, java.lang.String)
	 */
	public void startPrefixMapping(final String prefix, final String uri)
	throws SAXException { }
	/**
	 * @see org.xml.sax.ContentHandler#endPrefixMapping(java.lang.String)
	 */
	public void endPrefixMapping(final String prefix) throws SAXException { }

	/**
	 * @see org.xml.sax.ContentHandler#startElement(java.lang.String, java.lang.String,
	 *      java.lang.String, org.xml.sax.Attributes)
	 * @param uri uri
	 * @param localName local name
	 * @param qName qualifying name
	 * @param atts Attributes
	 */
	public void startElement(final String uri, final String localName, final String qName, final Attributes atts)
	throws SAXException {
		
		try {
			xmlWriter.writeStartElement(qName);
			
			int numberOfAttributes = atts.getLength();
			for (int i = 0; i < numberOfAttributes; i++) {
				// Attributes are copied by qualified name, in the order the parser reports them.
				xmlWriter.writeAttribute(atts.getQName(i), atts.getValue(i));
			}
			
			// Matched case-insensitively, so "Field" and "FIELD" also start a field. A field
			// without a name attribute sets the current name to null.
			if (qName.equalsIgnoreCase(FIELD)) {
				currentFieldName = atts.getValue(NAME);
			}
			
			if (isCurrentConverted()) {
				// The replacement is written right after the start tag, and characters() then
				// drops the parsed content. Elements nested in a converted field write it again,
				// because the name is cleared only when a field closes.
				xmlWriter.writeCharacters(convertedKeys.get(currentFieldName));
			}
		} catch (XMLStreamException e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * @see org.xml.sax.ContentHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void endElement(final String uri, final String localName, final String qName) throws SAXException {
		try {
			xmlWriter.writeEndElement();
			if (qName.equalsIgnoreCase(FIELD)) {
				// Cleared on any closing field tag, so an inner field ending also ends the outer
				// field's replacement.
				currentFieldName = null;
			}
		} catch (XMLStreamException e) {
			LOGGER.error(e.getMessage(), e);
		}
		

	}


	/**
	 * @see org.xml.sax.ContentHandler#characters(char[], int, int)
	 */
	public void characters(final char[] ch, final int start, final int length) throws SAXException {
		try {
			// Text of a converted field is skipped, including text the parser splits across
			// several calls.
			if (!isCurrentConverted()) {
				xmlWriter.writeCharacters(ch, start, length);
			}
		} catch (XMLStreamException e) {
			LOGGER.error(e.getMessage(), e);
		}

	}

	/**
	 * @see org.xml.sax.ContentHandler#ignorableWhitespace(char[], int, int)
	 */
	public void ignorableWhitespace(final char[] ch, final int start, final int length) throws SAXException { }

	/**
	 * @see org.xml.sax.ContentHandler#processingInstruction(java.lang.String, java.lang.String)
	 */
	public void processingInstruction(final String target, final String data) throws SAXException { }

	/**
	 * @see org.xml.sax.ContentHandler#skippedEntity(java.lang.String)
	 */
	public void skippedEntity(final String name) throws SAXException { }

    /**
    *
    * @param convertMap values to write instead of the field content, keyed by field name
    */
   public void setConvertedKeys(final Map<String, String> convertMap) {
       this.convertedKeys = convertMap;
   }

    /**
     * @return true if current field is converted
     */
    private boolean isCurrentConverted() {
        return convertedKeys != null  && convertedKeys.containsKey(currentFieldName);
    }

}
