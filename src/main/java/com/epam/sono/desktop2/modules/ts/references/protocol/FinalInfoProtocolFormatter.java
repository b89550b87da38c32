/*
 * Renders the closing section of a reference-load protocol: a localized end-date label followed by
 * the end date in the shared protocol date pattern, ending with a newline.
 */
package com.epam.sono.desktop2.modules.ts.references.protocol;

import static com.epam.sono.desktop2.GuiBundleHolder.getMessage;
import static com.epam.sono.desktop2.modules.ts.references.protocol.ProtocolFormatterConstants.NEW_LINE;
import static com.epam.sono.desktop2.modules.ts.references.protocol.ProtocolFormatterConstants.PROTOCOL_DATE_FORMAT;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_END_LOAD_DATE;

import com.epam.soto.business.entity.references.dto.ReferenceLoadFinalInfoProtocol;

public class FinalInfoProtocolFormatter implements ProtocolFormatter<ReferenceLoadFinalInfoProtocol> {
	@Override
	public String formatProtocolContent(ReferenceLoadFinalInfoProtocol protocol) {
		StringBuilder builder = new StringBuilder();
		builder.append(getMessage(REFERENCE_LOAD_PROTOCOL_END_LOAD_DATE));
		// Label and value are joined with no separator between them, so any spacing has to come
		// from the localized label text.
		builder.append(PROTOCOL_DATE_FORMAT.format(protocol.getEndLoadDate()));
		builder.append(NEW_LINE);
		return builder.toString();
	}
}
