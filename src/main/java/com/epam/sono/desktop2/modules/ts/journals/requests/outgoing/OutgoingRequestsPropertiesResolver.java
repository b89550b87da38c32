/*
 * Maps an outgoing DeclarationRequest and a column constant to the value shown for that cell. The
 * column is compared against the OutgoingRequestsTableColumns constants in an if-else chain. Most
 * branches return an entity getter unchanged; STATUS is converted to a GUI status enum, and
 * FORMATION_REASON depends on the print flag. The table model builds it with the flag false, and
 * the print path builds it with the flag true.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.outgoing;

import com.epam.sono.desktop2.modules.ts.common.entity.property.EntityPropertyValueResolver;
import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.resources.ts.enums.GuiDeclarationOutgoingRequestStatusEnum;
import com.epam.sono.resources.ts.enums.GuiDeclarationRequestTypeEnum;
import com.epam.soto.persistence.entity.data.DeclarationRequest;

public class OutgoingRequestsPropertiesResolver implements EntityPropertyValueResolver<DeclarationRequest> {

	/**
	 * Fixed by the constructor; it changes only the FORMATION_REASON result.
	 */
	private boolean isPrintForm;

	@Override
	public Object getValueByColumn(final DeclarationRequest request, final ColumnEnum column) {
		// Columns are compared with equals, so only these constants match. FLAG_COLOR has no
		// branch and reaches the exception below.
		if (OutgoingRequestsTableColumns.ID.equals(column)) {
			return request.getId();
		} else if (OutgoingRequestsTableColumns.CNO.equals(column)) {
			return request.getCno();
		} else if (OutgoingRequestsTableColumns.STATUS.equals(column)) {
			return GuiDeclarationOutgoingRequestStatusEnum.valueOf(request.getStatus());
		} else if (OutgoingRequestsTableColumns.ID_SELLER.equals(column)) {
			return request.getIdSeller();
		} else if (OutgoingRequestsTableColumns.KPP_SELLER.equals(column)) {
			return request.getKppSeller();
		} else if (OutgoingRequestsTableColumns.NAME_SELLER.equals(column)) {
			return request.getNameSeller();
		} else if (OutgoingRequestsTableColumns.COUNTRY_SELLER.equals(column)) {
			return request.getCountrySeller();
		} else if (OutgoingRequestsTableColumns.ID_BUYER.equals(column)) {
			return request.getIdBuyer();
		} else if (OutgoingRequestsTableColumns.KPP_BUYER.equals(column)) {
			return request.getKppBuyer();
		} else if (OutgoingRequestsTableColumns.NAME_BUYER.equals(column)) {
			return request.getNameBuyer();
		} else if (OutgoingRequestsTableColumns.COUNTRY_BUYER.equals(column)) {
			return request.getCountryBuyer();
		} else if (OutgoingRequestsTableColumns.MARK_NUMBER.equals(column)) {
			return request.getMarkNum();
		} else if (OutgoingRequestsTableColumns.MARK_DATE.equals(column)) {
			return request.getMarkDate();
		} else if (OutgoingRequestsTableColumns.XML_ID.equals(column)) {
			return request.getXmlId();
		} else if (OutgoingRequestsTableColumns.DATE_FORM.equals(column)) {
			return request.getDateForm();
		} else if (OutgoingRequestsTableColumns.REQUEST_ID.equals(column)) {
			return request.getRequestId();
		} else if (OutgoingRequestsTableColumns.INSPECTOR_INITIATOR.equals(column)) {
			return request.getIntInspectorName();
		} else if (OutgoingRequestsTableColumns.FORMATION_REASON.equals(column) && isPrintForm) {
			return GuiDeclarationRequestTypeEnum.valueOf(request.getRequestType());
		} else if (OutgoingRequestsTableColumns.FORMATION_REASON.equals(column)) {
			return request.getRequestType().getXmlId();
		} else if (OutgoingRequestsTableColumns.REASON_CONTENT.equals(column)) {
			return request.getReasonContent();
		}
		// Any column matched by no branch, including constants from other column classes, ends in
		// IllegalArgumentException.
		throw new IllegalArgumentException("No such column!");
	}

	public OutgoingRequestsPropertiesResolver(boolean isPrintForm) {
		this.isPrintForm = isPrintForm;
	}

}
