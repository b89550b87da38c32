package com.epam.sono.app.helper.fno.xml;

import java.util.Map;

/**
 *  
 * Represents an XML element in the XML document. All attributes are strings.
 * Attributes are the XML Element attributes.
 */
public class FnoElement {
    public static final String FNO_ELEMENT = "fno";
    public static final String FORM_ELEMENT = "form";
    public static final String ROW_ELEMENT = "row";
    public static final String FIELD_ELEMENT = "field";
    public static final String NAME_ATTRIBUTE = "name";
    public static final String RNN_ATTR_VALUE = "rnn";
    public static final String IINBIN_ATTR_VALUE = "iin";
    public static final String CODE_ATTRIBUTE = "code";
    public static final String VERSION_ATTRIBUTE = "version";
    public static final String FORMAT_VERSION_ATTRIBUTE = "formatVersion";
    public static final String DOCUMENT_ID_ATTRIBUTE = "documentId";

    private String name;
    private Map<String, String> attributes;
    /**
     * Stays null until setContent is called.
     */
    private String content;

    public FnoElement(String name, Map<String, String> attributes) {
        // The name is lower-cased so comparisons with the element constants above match whatever
        // case the tag used; a null name throws NullPointerException.
        this.name = name.toLowerCase();
        // The map is kept by reference, so later changes to it are visible through getAttributes.
        this.attributes = attributes;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    /**
     * returns name of the element
     * 
     * @return the lower-cased element name
     */
    public String getName() {
        return this.name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
