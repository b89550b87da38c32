/*
 * Colours outgoing declaration requests by their status for the ColorManager base class, which
 * receives both OutgoingRequestsColor entries as its list of colours.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.outgoing.color;

import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorInfo;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorManager;
import com.epam.soto.persistence.entity.data.DeclarationRequest;
import com.epam.soto.persistence.entity.data.DeclarationRequestStatus;

import java.util.Arrays;
import java.util.List;

public class OutgoingRequestsColorManager extends ColorManager<DeclarationRequest> {
	@Override
	public List<ColorInfo> getColorInfoList() {
		return Arrays.asList(OutgoingRequestsColor.RED, OutgoingRequestsColor.GREEN);
	}

	@Override
	public OutgoingRequestsColor getColor(final DeclarationRequest request) {
		// Only two statuses get a colour: NOT_FOUND gives GREEN and FOUND_WITH_ERROR gives RED.
		if (request.getStatus() == DeclarationRequestStatus.NOT_FOUND) {
			return OutgoingRequestsColor.GREEN;
		} else if (request.getStatus() == DeclarationRequestStatus.FOUND_WITH_ERROR) {
			return OutgoingRequestsColor.RED;
		} else {
			// Any other status, a null status included, yields null, so the returned colour may be
			// null.
			return null;
		}
	}
}
