/*
 * Renders the section about the loaded XML file: its row count, then information on duplicate
 * values, then a success message naming the reference type. Duplicate entries are formatted
 * through parameterized localized messages. The reference type is translated through the injected
 * localization before it is inserted.
 */
package com.epam.sono.desktop2.modules.ts.references.protocol;

import static com.epam.sono.desktop2.GuiBundleHolder.getMessage;
import static com.epam.sono.desktop2.modules.ts.references.protocol.ProtocolFormatterConstants.NEW_LINE;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_FILE_DUPLICATES_COUNT;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_FILE_DUPLICATES_INFO;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_FILE_DUPLICATES_NOT_FOUND;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_FILE_ROWS_COUNT;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_SUCCESS_MESSAGE;

import com.epam.sono.desktop2.modules.ts.references.localization.SotoReferenceTypeLocalization;
import com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord;
import com.epam.soto.business.entity.references.dto.ReferenceLoadXmlInfoProtocol;

import java.util.List;

public class XmlInfoProtocolFormatter implements ProtocolFormatter<ReferenceLoadXmlInfoProtocol> {
	private SotoReferenceTypeLocalization referenceTypeLocalization;

	public XmlInfoProtocolFormatter(SotoReferenceTypeLocalization referenceTypeLocalization) {
		this.referenceTypeLocalization = referenceTypeLocalization;
	}

	@Override
	public String formatProtocolContent(ReferenceLoadXmlInfoProtocol protocol) {
		StringBuilder builder = new StringBuilder();
		long rowsCount = protocol.getRowsCount();
		builder.append(getMessage(REFERENCE_LOAD_PROTOCOL_FILE_ROWS_COUNT));
		builder.append(rowsCount);
		builder.append(NEW_LINE);
		// The two newlines leave a blank line between the row count and the duplicates block.
		builder.append(NEW_LINE);

		builder.append(getMessage(REFERENCE_LOAD_PROTOCOL_FILE_DUPLICATES_INFO));
		List<ReferenceLoadMarkedRecord> duplicateInfoList = protocol.getDuplicateInfoList();
		builder.append(NEW_LINE);
		// With no duplicates, a single not-found message is written with no newline of its own,
		// and the newline after the branch ends that line. With duplicates, each entry already
		// ends its line, so the same newline adds a blank line instead.
		if (duplicateInfoList.size() > 0) {
			for (ReferenceLoadMarkedRecord duplicateInfo : duplicateInfoList) {
				// The record's value and description are passed as arguments to the localized
				// message, rather than using the "value - description" layout of the
				// marked-records section.
				builder.append(getMessage(REFERENCE_LOAD_PROTOCOL_FILE_DUPLICATES_COUNT, duplicateInfo.getValue(), duplicateInfo.getDescription()));
				builder.append(NEW_LINE);
			}
		} else {
			builder.append(getMessage(REFERENCE_LOAD_PROTOCOL_FILE_DUPLICATES_NOT_FOUND));
		}
		builder.append(NEW_LINE);
		// The reference type goes through referenceTypeLocalization, so the success message names
		// it in its localized form.
		builder.append(getMessage(REFERENCE_LOAD_PROTOCOL_SUCCESS_MESSAGE, referenceTypeLocalization.getLocalization(protocol.getReferenceType())));
		builder.append(NEW_LINE);
		return builder.toString();
	}
}
