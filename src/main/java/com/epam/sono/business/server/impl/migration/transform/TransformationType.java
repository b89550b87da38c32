package com.epam.sono.business.server.impl.migration.transform;

/**
 * Enumeration that provides information about supported transformation types.
 *
 */
public enum TransformationType {
	/**
	 * Transformation type for tags mapping.
	 */
	CONVERSION("TransformConvert.xsl"),
	/**
	 * Transformation type for loading particular tags to database
	 */
	LOAD("TransformLoading.xsl");

	/**
	 * The XSLT filename that is matched with the transformation type.
	 */
	private String xsltFileName;

	/**
	 * Each constant names a stylesheet that the service loads from the class path.
	 */
	private TransformationType(final String xsltFileName) {
		this.xsltFileName = xsltFileName;
	}

	public String getXsltFileName() {
		return xsltFileName;
	}
}
