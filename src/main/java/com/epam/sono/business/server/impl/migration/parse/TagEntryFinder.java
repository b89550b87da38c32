package com.epam.sono.business.server.impl.migration.parse;

import com.epam.sono.business.util.logging.Logger;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Sax XML reader, which main responsibility is to find particular entry of tag.
 * 
 */
public final class TagEntryFinder {

    /** Logger. */
    private static final Logger LOGGER = Logger.getLogger(TagEntryFinder.class);

    /** Instance of tag entry finder. */
    private static TagEntryFinder instance;

    /** Sax XML reader. */
    private XMLReader parser;

    /** Private constructor. */
    private TagEntryFinder() {
        try {
            parser = XMLReaderFactory.createXMLReader();
            disableExternalEntities();
        } catch (SAXException e) {
            LOGGER.error("Error during SAX reader creation", e, new Object[] {});
            // The exception leaves the constructor, so instance stays null and the next
            // getInstance call tries again.
            throw new RuntimeException(e);
        }
    }

    /** Turns off resolving of external entities where the reader supports it. */
    private void disableExternalEntities() {
        try {
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // A reader lacking either feature is still used, and the failure shows only at debug
            // level. If the first setFeature throws, the second is not attempted.
            LOGGER.debug("  External entities could not be disabled", e, new Object[] {});
        }
    }

    /**
     * Get instance for given class.
     * 
     * @return TagEntryFinder instance.
     */
    public static TagEntryFinder getInstance() {
        // Lazily created single instance. All callers share one XMLReader, and each find call
        // swaps its content handler.
        if (instance == null) {
            instance = new TagEntryFinder();
        }
        return instance;
    }

    /**
     * Find tag entry value by tag name. Repeated calls of this method will use the same XML source to start
     * forward reading.
     * 
     * @param src
     *            XML source.
     * @param tagName
     *            tag name
     * @param occurence
     *            Tag occurence
     * @return tag value or null if tag is not found or there is no entry of tag value.
     */
    public String findEntryValue(InputSource src, String tagName, int occurence) {
        LOGGER.debug("Finding entry...", new Object[] {});
        LOGGER.debug("  Tag name : {}", new Object[] { tagName });
        LOGGER.debug("  Occurence : {}", new Object[] { occurence });
        String entryValue = null;
        try {
            // A new handler per call, so occurrence counting restarts at zero each time.
            parser.setContentHandler(new TagEntryHandler(tagName, occurence));
            // The handler stops the parse by throwing TagEntryFoundException once the wanted entry
            // is met, so the rest of the input is not read.
            parser.parse(src);
        } catch (TagEntryFoundException ef) {
            LOGGER.debug("Finding entry... OK ({})", new Object[] { ef.getTagValue() });
            entryValue = ef.getTagValue();
        } catch (Exception e) {
            // Malformed XML and other failures are only logged; like a tag that is never found,
            // they give null.
            LOGGER.debug("  Error during given tag finding", e, new Object[] {});
        }
        return entryValue;
    }

    /**
     * Find tag entry value by tag name. Repeated calls of this method will use the same XML source to start
     * forward reading.
     * 
     * @param src
     *            XML source.
     * @param tagName
     *            tag name
     * @return tag value or null if tag is not found or there is no entry of tag value.
     */
    public String findEntryValue(InputSource src, String tagName) {
        // Occurrence 1 means the first matching tag that is followed by character data.
        return findEntryValue(src, tagName, TagEntryHandler.FIRST_OCCURENCE);
    }
    
    /**
     * Find tag attribute value by tag name and occurence. 
     * Repeated calls of this method will use the same XML source to start forward reading.
     * 
     * @param src
     *            XML source.
     * @param tagName
     *            tag name
     * @param tagOccurence
     *            Tag occurence
     * @param tagAttr
     *            Tag attribute name
     * @return tag attribute value or null if tag is not found or there is no entry of tag attribute value.
     */
    public String findAttrValue(InputSource src, String tagName, int tagOccurence, String tagAttr) {
        LOGGER.debug("Finding entry...", new Object[] {});
        LOGGER.debug("  Tag name : {}", new Object[] { tagName });
        LOGGER.debug("  Tag attribute : {}", new Object[] { tagAttr });
        LOGGER.debug("  Occurence : {}", new Object[] { tagOccurence });

        String attrValue = null;
        try {
            // Counting works as in findEntryValue; only the attributes of the found tag are used.
            parser.setContentHandler(new TagEntryHandler(tagName, tagOccurence));
            parser.parse(src);
        } catch (TagEntryFoundException ef) {
            LOGGER.debug("Finding entry... OK ({}, attribute: {})", new Object[] { ef.getTagValue(), ef.getAttrValue(tagAttr)});
            // Null when no attributes were recorded or the tag has no attribute named tagAttr.
            attrValue = ef.getAttrValue(tagAttr);
        } catch (Exception e) {
            LOGGER.debug("  Error during given tag finding", e, new Object[] {});
        }
        return attrValue;
    }
    
    /**
     * Find tag attribute value by tag name. 
     * Repeated calls of this method will use the same XML source to start forward reading.
     * 
     * @param src
     *            XML source.
     * @param tagName
     *            tag name
     * @param tagAttr
     *            tag attribute name
     * @return tag attribute value or null if tag is not found or there is no entry of tag attribute value.
     */
    public String findAttrValue(InputSource src, String tagName, String tagAttr) {
        return findAttrValue(src, tagName, TagEntryHandler.FIRST_OCCURENCE, tagAttr);
    }
}
