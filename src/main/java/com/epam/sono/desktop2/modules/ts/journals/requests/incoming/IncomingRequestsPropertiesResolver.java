/*
 * Maps a declaration request to the value shown in one column of the incoming requests journal,
 * keyed by the IncomingRequestsTableColumns constants. The constructor flag is fixed for the life
 * of the resolver and decides whether the request type column yields a GUI enum (print form) or
 * the type's XML id. Every other column ignores the flag.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.incoming;

import com.epam.sono.desktop2.modules.ts.common.entity.property.EntityPropertyValueResolver;
import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.resources.ts.enums.GuiDeclarationIncomingRequestStatusEnum;
import com.epam.sono.resources.ts.enums.GuiDeclarationRequestTypeEnum;
import com.epam.soto.persistence.entity.data.DeclarationRequest;

public class IncomingRequestsPropertiesResolver implements EntityPropertyValueResolver<DeclarationRequest> {
  /**
   * Set once by the constructor and read only in the two REQUEST_TYPE branches.
   */
  private boolean isPrintForm;

  @Override
  public Object getValueByColumn(final DeclarationRequest request, final ColumnEnum column) {
    if ( IncomingRequestsTableColumns.ID.equals(column)) {
      return request.getId();
    } else if (IncomingRequestsTableColumns.CNO.equals(column)) {
      return request.getCno();
    } else if (IncomingRequestsTableColumns.STATUS.equals(column)) {
      // The stored status is converted into its GUI enum counterpart rather than returned as it
      // is.
      return GuiDeclarationIncomingRequestStatusEnum.valueOf(request.getStatus());
    } else if (IncomingRequestsTableColumns.ID_BUYER.equals(column)) {
      return request.getIdBuyer();
    } else if (IncomingRequestsTableColumns.NAME_BUYER.equals(column)) {
      return request.getNameBuyer();
    } else if (IncomingRequestsTableColumns.COUNTRY_BUYER.equals(column)) {
      return request.getCountryBuyer();
    } else if (IncomingRequestsTableColumns.MARK_NUMBER.equals(column)) {
      return request.getMarkNum();
    } else if (IncomingRequestsTableColumns.ID_SELLER.equals(column)) {
      return request.getIdSeller();
    } else if (IncomingRequestsTableColumns.KPP_SELLER.equals(column)) {
      return request.getKppSeller();
    } else if (IncomingRequestsTableColumns.NAME_SELLER.equals(column)) {
      return request.getNameSeller();
    } else if (IncomingRequestsTableColumns.COUNTRY_SELLER.equals(column)) {
      return request.getCountrySeller();
    } else if (IncomingRequestsTableColumns.MARK_DATE.equals(column)) {
      return request.getMarkDate();
    } else if (IncomingRequestsTableColumns.XML_ID.equals(column)) {
      return request.getXmlId();
    } else if (IncomingRequestsTableColumns.DATE_FORM.equals(column)) {
      return request.getDateForm();
    } else if (IncomingRequestsTableColumns.REQUEST_ID.equals(column)) {
      return request.getRequestId();
    } else if (IncomingRequestsTableColumns.REG_DATE.equals(column)) {
      return request.getRegDate();
    } else if (IncomingRequestsTableColumns.COMMENTARY.equals(column)) {
      return request.getCommentary();
    } else if (IncomingRequestsTableColumns.REQUEST_TYPE.equals(column) && isPrintForm) {
      return GuiDeclarationRequestTypeEnum.valueOf(request.getRequestType());
    } else if (IncomingRequestsTableColumns.REQUEST_TYPE.equals(column)) {
      return request.getRequestType().getXmlId();
    } else if (IncomingRequestsTableColumns.INSPECTOR_CURATOR.equals(column)) {
      return request.getIntInspectorName();
    }
    throw new IllegalArgumentException("No such column!");
  }

  public IncomingRequestsPropertiesResolver(boolean isPrintForm) {
    this.isPrintForm = isPrintForm;
  }
}
