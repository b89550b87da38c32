/*
 * Renders the opening section of a reference-load protocol as four lines: start date, user full
 * name, user login and source file full name. Each line is a localized label immediately followed
 * by its value. Every line ends with the shared newline constant, so the section can be
 * concatenated directly by the composite formatter.
 */
package com.epam.sono.desktop2.modules.ts.references.protocol;

import static com.epam.sono.desktop2.GuiBundleHolder.getMessage;
import static com.epam.sono.desktop2.modules.ts.references.protocol.ProtocolFormatterConstants.NEW_LINE;
import static com.epam.sono.desktop2.modules.ts.references.protocol.ProtocolFormatterConstants.PROTOCOL_DATE_FORMAT;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_FILE_FULL_NAME;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_START_LOAD_DATE;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_USER_FULL_NAME;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_USER_LOGIN;

import com.epam.soto.business.entity.references.dto.ReferenceLoadInitialInfoProtocol;

public class InitialInfoProtocolFormatter implements ProtocolFormatter<ReferenceLoadInitialInfoProtocol> {

	@Override
	public String formatProtocolContent(ReferenceLoadInitialInfoProtocol protocol) {
		StringBuilder builder = new StringBuilder();
		builder.append(getMessage(REFERENCE_LOAD_PROTOCOL_START_LOAD_DATE));
		// The start date uses the same shared pattern as the end date in the final section, so
		// both timestamps read alike.
		builder.append(PROTOCOL_DATE_FORMAT.format(protocol.getStartLoadDate()));
		builder.append(NEW_LINE);

		builder.append(getMessage(REFERENCE_LOAD_PROTOCOL_USER_FULL_NAME));
		// Values are appended as they are, and StringBuilder.append writes the text "null" for a
		// null name, login or file name rather than failing.
		builder.append(protocol.getUserName());
		builder.append(NEW_LINE);

		builder.append(getMessage(REFERENCE_LOAD_PROTOCOL_USER_LOGIN));
		builder.append(protocol.getUserLogin());
		builder.append(NEW_LINE);

		builder.append(getMessage(REFERENCE_LOAD_PROTOCOL_FILE_FULL_NAME));
		builder.append(protocol.getFileFullName());
		builder.append(NEW_LINE);

		return builder.toString();
	}
}
