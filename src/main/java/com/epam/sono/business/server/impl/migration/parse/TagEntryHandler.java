package com.epam.sono.business.server.impl.migration.parse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This handler helps SAX parser to find the tag name and return text entry of that tag.
 * 
 */
public class TagEntryHandler extends DefaultHandler {

    /** Constant for first occurrence of tag. */
    public static final int FIRST_OCCURENCE = 1;
    
    /** Tag name, entry of which should be found. */
    private String tagName;

    /** Tag occurence which means which entry of tag should be returned. */
    private int tagOccurence;

    /** Flag to indicate the tag is proper. */
    private boolean isCorrectTag = false;

    /** Current tag occurence. */
    private int currentOccurence = 0;

    /** Current tag attributes. */
    private Attributes tagAttributes = null;

    /**
     * Constructor with tag name to find.
     * 
     * @param tagName
     *            String tag name
     */
    public TagEntryHandler(String tagName) {
        this.tagName = tagName;
        this.tagOccurence = 1;
    }
    
    /**
     * Constructor with tag name to find and particular occurence of this tag.
     * 
     * @param tagName
     *            String tag name
     * @param tagOccurence
     *            particular tag occurrence.
     */
    public TagEntryHandler(String tagName, int tagOccurence) {
        this.tagName = tagName;
        this.tagOccurence = tagOccurence;
    }    

    /**
     * Start tag element.
     * 
     * @param uri
     *            Name space URI.
     * @param localName
     *            Tag local name.
     * @param qName
     *            Tag qualified name.
     * @param attributes
     *            Tag attributes.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Matching uses the local name and ignores case. The attributes of the latest matching tag
        // are kept.
        if (localName.equalsIgnoreCase(tagName)) {
            isCorrectTag = true;
            tagAttributes = new AttributesImpl(attributes);
        }
    }

    /**
     * Receive tag text entry.
     * 
     * @param ch
     *            Char array.
     * @param start
     *            Start index.
     * @param length
     *            Number of characters beginning when {@code start} index.
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // An occurrence is counted at the first characters event after a matching start tag, even
        // whitespace or text of a nested element. A matching tag with no later character data is
        // never counted.
        if (isCorrectTag) {
            currentOccurence++;
            isCorrectTag = false;
        }
        // The value is only the text of this one call. With tagOccurence 0, the first characters
        // event anywhere matches, with null attributes if no matching tag came before.
        if (tagOccurence == currentOccurence) {
            throw new TagEntryFoundException(new String(ch, start, length), tagAttributes);
        }
    }
}
