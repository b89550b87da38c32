package com.epam.sono.business.server.impl.migration.transform;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;

/**
 * The custom URI resolver for XSLT documents.
 *
 */
public class TransformationURIResolver implements URIResolver {

	/**
	 * The logger.
	 */
	private static final Logger LOGGER = Logger.getLogger(TransformationURIResolver.class);

	/**
	 * Resolves the href as a resource of the class loader; the base is only logged.
	 *
	 * @param href the resource path to resolve
	 * @param base the base URI
	 * @return the stream source of the resource
	 * @throws TransformerException declared by {@link URIResolver}
	 */
	public Source resolve(final String href, final String base) throws TransformerException {
		LOGGER.debug("Resolve -> base : " + base + ", href : " + href);
		// The base is ignored, so every href is read from the class-path root. A missing resource
		// gives a source with no input stream.
		return new StreamSource(getClass().getClassLoader().getResourceAsStream(href));

	}
}
