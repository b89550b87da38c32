/*
 * Summarizes a reference load's marked records as counts. A total line comes first, followed by
 * added, missing and changed lines, each a localized label with its number. Every count is the
 * size of one or more of the protocol's record lists.
 */
package com.epam.sono.desktop2.modules.ts.references.protocol;

import static com.epam.sono.desktop2.GuiBundleHolder.getMessage;
import static com.epam.sono.desktop2.modules.ts.references.protocol.ProtocolFormatterConstants.NEW_LINE;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_ADDED_ROWS;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_ALL_MARKED_ROWS;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_CHANGED_ROWS;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_MISSING_ROWS;

import com.epam.soto.business.entity.references.dto.ReferenceLoadStatisticsProtocol;

public class StatisticsProtocolFormatter implements ProtocolFormatter<ReferenceLoadStatisticsProtocol> {

	@Override
	public String formatProtocolContent(ReferenceLoadStatisticsProtocol protocol) {
		StringBuilder builder = new StringBuilder();
		// Enabled records count as added, matching MarkedRecordsProtocolFormatter, which lists
		// them under the same heading.
		int addedRecordsCount = protocol.getAddedRecords().size() + protocol.getEnabledRecords().size();
		int missingRecordsCount = protocol.getMissingRecords().size();
		int changedRecordsCount = protocol.getChangedRecords().size();

		// The total is the sum of the three categories. For example, 3 added, 2 enabled, 1 missing
		// and 4 changed give an added count of 5 and a total of 10.
		int allMarkedRecordsCount = addedRecordsCount + missingRecordsCount + changedRecordsCount;
		builder.append(getMessage(REFERENCE_LOAD_PROTOCOL_ALL_MARKED_ROWS));
		builder.append(allMarkedRecordsCount);
		builder.append(NEW_LINE);

		builder.append(getMessage(REFERENCE_LOAD_PROTOCOL_ADDED_ROWS));
		builder.append(addedRecordsCount);
		builder.append(NEW_LINE);

		// Missing is printed before changed here, the reverse of the block order in
		// MarkedRecordsProtocolFormatter.
		builder.append(getMessage(REFERENCE_LOAD_PROTOCOL_MISSING_ROWS));
		builder.append(missingRecordsCount);
		builder.append(NEW_LINE);

		builder.append(getMessage(REFERENCE_LOAD_PROTOCOL_CHANGED_ROWS));
		builder.append(changedRecordsCount);
		builder.append(NEW_LINE);

		return builder.toString();
	}
}
