/*
 * Maps three content types to their MIME strings and file extensions and looks either one up from
 * the other. Each lookup scans the constants in declaration order and throws
 * IllegalArgumentException when nothing matches.
 */
package com.epam.sono.business.util;

import java.io.File;

public enum ContentTypeEnum {

	XML ("text/xml; charset=utf-8",".xml"),
	/**
	 * With no extension, GZIP is never found by file name or extension, only by its content type
	 * string.
	 */
	GZIP("application/x-gzip; charset=utf-8", null),
	BZ2 ("application/x-bzip2; charset=utf-8", ".xml.bz2"),
	;

	private String realContentType;
	
	private String fileExtension;
	
	ContentTypeEnum(String realContentType, String fileExtension) {
		this.realContentType = realContentType;
		this.fileExtension = fileExtension;
	}
	
	public String getRealContentType() {
		return realContentType;
	}
	
	public String getFileExtension() {
		return fileExtension;
	}
	
	public static String getRealContentTypeByFile(File file) {
		for (ContentTypeEnum type : ContentTypeEnum.values()) {
			// Null extensions are skipped; "data.xml.bz2" fails the ".xml" suffix test and falls
			// through to BZ2.
			if (type.getFileExtension() != null && file.getName().endsWith(type.getFileExtension())) {
				return type.getRealContentType();
			}
		}
		throw new IllegalArgumentException("Unknown file extension : "+file.getName()+", missing such in ContentTypeEnum");
	}
	
	public static String getRealContentTypeByExtension(String extension) {
		if (extension == null) {
			throw new IllegalArgumentException("Given extension canno be null");
		}
		
		for (ContentTypeEnum type : ContentTypeEnum.values()) {
			// Exact match including the dot: ".xml" matches, "xml" throws.
			if (extension.equals(type.getFileExtension())) {
				return type.getRealContentType();
			}
		}
		throw new IllegalArgumentException("Unknown extension given : "+extension+", missing such in ContentTypeEnum");
	}
	
	public static ContentTypeEnum getContentTypeByRealContentType(String realContentType) {
		if (realContentType == null) {
			throw new IllegalArgumentException("Given extension canno be null");
		}
		
		for (ContentTypeEnum type : ContentTypeEnum.values()) {
			if (realContentType.equals(type.getRealContentType())) {
				return type;
			}
		}
		throw new IllegalArgumentException("Unknown contentType given : "+realContentType+", missing such in ContentTypeEnum");
	}
	
	public static String getExtensionByRealContentType(String realContentType) {
		// For GZIP this returns null instead of throwing.
		return getContentTypeByRealContentType(realContentType).getFileExtension();
	}
	
}
