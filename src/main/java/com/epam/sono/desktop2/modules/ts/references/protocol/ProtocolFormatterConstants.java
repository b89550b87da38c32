/*
 * Holds the date pattern and line separator shared by the protocol formatters. The fields are
 * package-private, and the private constructor prevents instantiation.
 */
package com.epam.sono.desktop2.modules.ts.references.protocol;

import com.epam.sono.business.util.time.DateFormatEnum;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ProtocolFormatterConstants {
	static final DateFormat PROTOCOL_DATE_FORMAT = new SimpleDateFormat(DateFormatEnum.DD_MM_YYYY_DASHES_HH_MM_SS_COLONS.getFormat());
	static final String NEW_LINE = "\n";

	private ProtocolFormatterConstants() {}
}
