/*
 * Table model of the outgoing-requests journal. It fetches rows through the request facade of
 * SotoDelegate, wrapping the returned list and its paging data. It gives the generic
 * CommonTableModel the column class, a settings key, a table-mode properties resolver and a color
 * manager. The resolver and color manager are created once per model and returned on every call.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.outgoing;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.desktop2.modules.ts.common.entity.property.EntityPropertyValueResolver;
import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.desktop2.modules.ts.common.journal.CommonTableModel;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorManager;
import com.epam.sono.desktop2.modules.ts.journals.requests.outgoing.color.OutgoingRequestsColorManager;
import com.epam.soto.persistence.entity.data.DeclarationRequest;
import com.epam.soto.persistence.entity.search.OutgoingRequestFilter;
import com.epam.soto.persistence.entity.search.OutgoingRequestList;
import com.epam.soto.persistence.entity.search.SearchFilter;

public class OutgoingRequestsTableModel extends CommonTableModel<DeclarationRequest> {

	private static final long serialVersionUID = 8459868959373171397L;

	/**
	 * Built in table mode (false), so FORMATION_REASON shows the request type's XML id here.
	 */
	private OutgoingRequestsPropertiesResolver propertiesResolver;
	private OutgoingRequestsColorManager colorManager;

	@Override
	public Class<? extends ColumnEnum> getColumnEnumClass() {
		return OutgoingRequestsTableColumns.class;
	}

	@Override
	public String getSettingsKey() {
		return "outreqst_tm";
	}

	public OutgoingRequestsTableModel() {
		propertiesResolver = new OutgoingRequestsPropertiesResolver(false);
		colorManager = new OutgoingRequestsColorManager();
	}

	@Override
	public FindDataResult findData(SearchFilter searchFilter) {

		// The cast requires an OutgoingRequestFilter; any other SearchFilter subtype throws
		// ClassCastException.
		final OutgoingRequestFilter filter = (OutgoingRequestFilter) searchFilter;
		OutgoingRequestList outReqList = SotoDelegate.getRequestFacade().findOutgoingRequests(filter);
		// Passes the facade's paging data and its public list field together, so the page rows and
		// the paging information come from the same query result.
		return new FindDataResult(outReqList.getPagingData(), outReqList.list);

	}

	@Override
	public EntityPropertyValueResolver<DeclarationRequest> getPropertyValueResolver() {
		return propertiesResolver;
	}

	@Override
	protected ColorManager<DeclarationRequest> getColorManager() {
		return colorManager;
	}

}
