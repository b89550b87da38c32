/*
 * Lists the FNO reasons a history item can have. Each reason carries the localisation key used to
 * show it: NO_FNO_REASON uses a HardcodedKeyHolder key, and the others use AppKeyHolder keys, with
 * OTHER reusing SHOW.
 */
package com.epam.sono.app.model.registration.history;

import com.epam.sono.business.util.localization.UbiquitousKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.HardcodedKeyHolder;

public enum HistoryItemFnoReasonEnum {
	NO_FNO_REASON(HardcodedKeyHolder.EMPTY_STRING), VAT_DECLARATION(AppKeyHolder.VAT_DECLARATION), VAT_DECISION(AppKeyHolder.VAT_DECISION), OTHER(AppKeyHolder.SHOW);
	
	private UbiquitousKeyHolder key;
	
	private HistoryItemFnoReasonEnum(UbiquitousKeyHolder key) {
		this.key = key;
	}

	public UbiquitousKeyHolder getKey() {
		return key;
	}
}
