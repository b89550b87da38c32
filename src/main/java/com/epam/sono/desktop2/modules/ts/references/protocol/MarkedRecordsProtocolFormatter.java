/*
 * Lists the individual records marked during a reference load in three blocks under a short-info
 * header: added (with enabled records included), changed and missing. The same helper produces
 * each block, so all three share one layout.
 */
package com.epam.sono.desktop2.modules.ts.references.protocol;

import static com.epam.sono.desktop2.GuiBundleHolder.getMessage;
import static com.epam.sono.desktop2.modules.ts.references.protocol.ProtocolFormatterConstants.NEW_LINE;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_ADDED_ROWS;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_CHANGED_ROWS;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_MISSING_ROWS;
import static com.epam.sono.resources.holders.TSKeyHolder.REFERENCE_LOAD_PROTOCOL_SHORT_INFO_HEADER;

import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord;
import com.epam.soto.business.entity.references.dto.ReferenceLoadStatisticsProtocol;

import java.util.List;

public class MarkedRecordsProtocolFormatter implements ProtocolFormatter<ReferenceLoadStatisticsProtocol> {

	@Override
	public String formatProtocolContent(ReferenceLoadStatisticsProtocol protocol) {
		StringBuilder builder = new StringBuilder();

		List<ReferenceLoadMarkedRecord> addedMarkedRecords = protocol.getAddedRecords();
		// Enabled records are listed under the added heading, in line with
		// StatisticsProtocolFormatter, which counts added and enabled records together.
		addedMarkedRecords.addAll(protocol.getEnabledRecords());
		List<ReferenceLoadMarkedRecord> changedMarkedRecords = protocol.getChangedRecords();
		List<ReferenceLoadMarkedRecord> missingMarkedRecords = protocol.getMissingRecords();

		builder.append(getMessage(REFERENCE_LOAD_PROTOCOL_SHORT_INFO_HEADER));
		builder.append(NEW_LINE);
		addMarkedRecordsInfo(builder, addedMarkedRecords, REFERENCE_LOAD_PROTOCOL_ADDED_ROWS);
		addMarkedRecordsInfo(builder, changedMarkedRecords, REFERENCE_LOAD_PROTOCOL_CHANGED_ROWS);
		addMarkedRecordsInfo(builder, missingMarkedRecords, REFERENCE_LOAD_PROTOCOL_MISSING_ROWS);

		return builder.toString();
	}

	/**
	 * Writes one block: the localized heading on its own line, then one "value - description" line
	 * per record in list order. An empty list yields only the heading. For example, records (A1,
	 * Foo) and (B2, Bar) produce the heading, then "A1 - Foo", then "B2 - Bar".
	 */
	private void addMarkedRecordsInfo(StringBuilder builder, List<ReferenceLoadMarkedRecord> markedRecords, TSKeyHolder titleMarkedRecordsKeyHolder) {
		builder.append(getMessage(titleMarkedRecordsKeyHolder));
		builder.append(NEW_LINE);
		for (ReferenceLoadMarkedRecord markedRecord : markedRecords) {
			builder.append(markedRecord.getValue());
			builder.append(" - ");
			builder.append(markedRecord.getDescription());
			builder.append(NEW_LINE);
		}
	}
}
