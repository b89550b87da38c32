/*
 * Builds the full reference-load protocol text by delegating each section to an injected
 * formatter. The results are joined in a fixed order: initial info, statistics, marked records,
 * XML file info and final info. The statistics and marked-records formatters both receive the same
 * statistics object, taken from the database-changes part of the load protocol. When each section
 * ends with a newline, as the formatters in this package do, the extra newline appended after it
 * leaves a blank line between sections.
 */
package com.epam.sono.desktop2.modules.ts.references.protocol;

import static com.epam.sono.desktop2.modules.ts.references.protocol.ProtocolFormatterConstants.NEW_LINE;

import com.epam.soto.business.entity.references.dto.ReferenceLoadDBChangesProtocol;
import com.epam.soto.business.entity.references.dto.ReferenceLoadFinalInfoProtocol;
import com.epam.soto.business.entity.references.dto.ReferenceLoadInitialInfoProtocol;
import com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol;
import com.epam.soto.business.entity.references.dto.ReferenceLoadStatisticsProtocol;
import com.epam.soto.business.entity.references.dto.ReferenceLoadXmlInfoProtocol;

public class ReferenceLoadProtocolFormatter implements ProtocolFormatter<ReferenceLoadProtocol> {
	private ProtocolFormatter<ReferenceLoadInitialInfoProtocol> initialInfoProtocolFormatter;
	private ProtocolFormatter<ReferenceLoadStatisticsProtocol> statisticsProtocolFormatter;
	private ProtocolFormatter<ReferenceLoadXmlInfoProtocol> xmlInfoProtocolFormatter;
	private ProtocolFormatter<ReferenceLoadStatisticsProtocol> markedRecordsProtocolFormatter;
	private ProtocolFormatter<ReferenceLoadFinalInfoProtocol> finalInfoProtocolFormatter;

	/**
	 * Parameter order matters here. The second and fourth arguments share a type, so swapping them
	 * still compiles but exchanges the statistics and marked-records sections in the output.
	 */
	public ReferenceLoadProtocolFormatter(ProtocolFormatter<ReferenceLoadInitialInfoProtocol> initialInfoProtocolFormatter,
	                                      ProtocolFormatter<ReferenceLoadStatisticsProtocol> statisticsProtocolFormatter,
	                                      ProtocolFormatter<ReferenceLoadXmlInfoProtocol> xmlInfoProtocolFormatter,
	                                      ProtocolFormatter<ReferenceLoadStatisticsProtocol> markedRecordsProtocolFormatter,
	                                      ProtocolFormatter<ReferenceLoadFinalInfoProtocol> finalInfoProtocolFormatter) {
		this.initialInfoProtocolFormatter = initialInfoProtocolFormatter;
		this.statisticsProtocolFormatter = statisticsProtocolFormatter;
		this.xmlInfoProtocolFormatter = xmlInfoProtocolFormatter;
		this.markedRecordsProtocolFormatter = markedRecordsProtocolFormatter;
		this.finalInfoProtocolFormatter = finalInfoProtocolFormatter;
	}

	@Override
	public String formatProtocolContent(ReferenceLoadProtocol loadProtocol) {
		StringBuilder builder = new StringBuilder();
		builder.append(initialInfoProtocolFormatter.formatProtocolContent(loadProtocol.getInitialInfoProtocol()));
		builder.append(NEW_LINE);

		// Only the statistics protocol is read from the database-changes protocol, and it feeds
		// two sections: first the counts, then the itemized records.
		ReferenceLoadDBChangesProtocol dbChangesProtocol = loadProtocol.getDbChangesProtocol();
		builder.append(statisticsProtocolFormatter.formatProtocolContent(dbChangesProtocol.getStatisticsProtocol()));
		builder.append(NEW_LINE);
		builder.append(markedRecordsProtocolFormatter.formatProtocolContent(dbChangesProtocol.getStatisticsProtocol()));
		builder.append(NEW_LINE);

		builder.append(xmlInfoProtocolFormatter.formatProtocolContent(loadProtocol.getXmlInfoProtocol()));
		builder.append(NEW_LINE);
		// No separator is appended after the final section, so the output ends exactly as the
		// final formatter's text ends.
		builder.append(finalInfoProtocolFormatter.formatProtocolContent(loadProtocol.getFinalInfoProtocol()));
		return builder.toString();
	}
}
