/*
 * Keeps a form's page area attributes keyed by page and answers lookups with a fallback, so
 * getPageAttributesByKey always returns a non-null DOMPageAreaAttributes.
 */
package com.epam.sono.business.client.repo.xdp.common;

import com.epam.sono.business.client.repo.xdp.dom.DOMPageAreaAttributes;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bean for Storing Common properties of the Form e.g. Page Atributes
 * 
 */
public class CommonFormAttributes {

	/**
	 * DOMPageAreaAttributes of the separate pages, in insertion order
	 */
	private Map<String, DOMPageAreaAttributes> pagesAttributesForDOM = new LinkedHashMap<String, DOMPageAreaAttributes>(
			3);
	private static Logger log = Logger.getLogger(CommonFormAttributes.class);

	public void addDOMPageAreaAttribute(String key,
			DOMPageAreaAttributes attributes) {
		if (attributes != null) {
			// A repeated key replaces the stored value but keeps its original position in the
			// LinkedHashMap, so the order used by the fallback lookup does not change.
			pagesAttributesForDOM.put(key, attributes);
		} else {
			log.warn("Null Attributes passed to add by key: [{}] ", new Object[] { key });
		}
	}

	public void removeDOMPageAreaAttributeByKey(String key) {
		// Removing an empty or unknown key changes nothing and only logs at debug level.
		if (StringUtil.isEmptyString(key)
				|| !pagesAttributesForDOM.containsKey(key)) {
			log.debug("No such Page Attribute to remove by key: [{}]", new Object[] { key });
		} else {
			pagesAttributesForDOM.remove(key);
		}
	}

	public void removeAllAttributes() {
		pagesAttributesForDOM.clear();
	}

	public DOMPageAreaAttributes getPageAttributesByKey(String key) {
		DOMPageAreaAttributes attributes;
		if (StringUtil.isEmptyString(key)
				|| !pagesAttributesForDOM.containsKey(key)) {
			// This is the fallback for an empty or unknown key. It returns the earliest-added
			// attributes still in the map, or, when the map is empty, a new default object with A4
			// size and portrait orientation.
			if (!pagesAttributesForDOM.isEmpty()) {
				attributes = pagesAttributesForDOM.values().iterator().next();
				log.debug(
						"Page Attribute cannot be found by key, returning First Attribute from Map",
						new Object[0]);
			} else {
				log.warn(
						"Couldn't get Page Attribute by passed key: [{}], using system defined A4 format, Portrait",
						new Object[] { key });
				attributes = new DOMPageAreaAttributes();
			}
		} else {
			attributes = pagesAttributesForDOM.get(key);
		}

		return attributes;
	}

	@Override
	public String toString() {
		return MessageFormat
				.format("<<< PageArea attributes [keys: {0}, values: {1}]",
						pagesAttributesForDOM.keySet(),
						pagesAttributesForDOM.values());
	}

}
