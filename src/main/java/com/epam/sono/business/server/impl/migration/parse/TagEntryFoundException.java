package com.epam.sono.business.server.impl.migration.parse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Exception which is thrown if some entry of tag is found.
 * 
 */
public class TagEntryFoundException extends SAXException {
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 2313710346973120941L;

    /** Tag entry value which was found. */
    private String tagValue;
    
    /**
     * Attributes of the found tag. They may be null, and then every attribute lookup returns null.
     */
    private Attributes tagAttributes;

    /**
     * Constructor.
     * 
     * @param entryValue
     *            input entry value.
     * @param tagAttributes
     *            attributes of the found tag.
     */
    public TagEntryFoundException(String entryValue, Attributes tagAttributes) {
        // Extending SAXException lets the handler carry the result out of XMLReader.parse and end
        // parsing at once.
        this.tagValue = entryValue;
        this.tagAttributes = tagAttributes;
    }

    /**
     * @return the tagValue
     */
    public String getTagValue() {
        return tagValue;
    }

    /**
     * @param tagValue
     *            the tagValue to set
     */
    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }
    
    public String getAttrValue(String tagAttr) {
        String attrValue = null;
        if (tagAttributes != null) {
            attrValue = tagAttributes.getValue(tagAttr);
        }
        
        return attrValue;
    }
}
