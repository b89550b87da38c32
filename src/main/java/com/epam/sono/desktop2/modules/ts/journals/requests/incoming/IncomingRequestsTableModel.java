/*
 * Supplies the incoming requests journal to CommonTableModel: the column set, a settings key, a
 * data lookup through the request facade, a value resolver and a colour manager. The resolver and
 * the colour manager are created once per model and returned on every call, so all rows share
 * them.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.incoming;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.desktop2.modules.ts.common.entity.property.EntityPropertyValueResolver;
import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.desktop2.modules.ts.common.journal.CommonTableModel;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorManager;
import com.epam.sono.desktop2.modules.ts.journals.requests.incoming.color.IncomingRequestsColorManager;
import com.epam.soto.persistence.entity.data.DeclarationRequest;
import com.epam.soto.persistence.entity.search.IncomingRequestFilter;
import com.epam.soto.persistence.entity.search.IncomingRequestList;
import com.epam.soto.persistence.entity.search.SearchFilter;

public class IncomingRequestsTableModel extends CommonTableModel<DeclarationRequest> {
  private static final long serialVersionUID = -2913540834079332179L;

  /**
   * Built with print form off, so REQUEST_TYPE cells show the type's XML id rather than a GUI
   * enum.
   */
  private IncomingRequestsPropertiesResolver propertiesResolver = new IncomingRequestsPropertiesResolver(false);
  private IncomingRequestsColorManager colorManager = new IncomingRequestsColorManager();


  @Override
  public Class<? extends ColumnEnum> getColumnEnumClass() {
    return IncomingRequestsTableColumns.class;
  }

  @Override
  public String getSettingsKey() {
    return "increqst_tm";
  }

  @Override
  public FindDataResult findData(final SearchFilter searchFilter) {
    // The cast requires callers to pass an IncomingRequestFilter; any other SearchFilter fails
    // here with ClassCastException. The facade's result supplies both the paging data and the row
    // list for FindDataResult.
    IncomingRequestFilter filter = (IncomingRequestFilter) searchFilter;
    final IncomingRequestList incReqList = SotoDelegate.getRequestFacade().findIncomingRequests(filter);
    return new FindDataResult(incReqList.getPagingData(), incReqList.list);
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
