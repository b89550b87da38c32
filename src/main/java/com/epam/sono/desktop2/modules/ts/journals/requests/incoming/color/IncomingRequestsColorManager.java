/*
 * Chooses a legend colour for each incoming declaration request from its status. For processed
 * requests, the colour depends on whether the status changed before a date that TabDelegate
 * computes from the registration date and 5. getColorInfoList returns the legend in the order
 * green, yellow, orange, blue, red.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.incoming.color;

import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorInfo;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorManager;
import com.epam.soto.persistence.entity.data.DeclarationRequest;
import com.epam.soto.persistence.entity.data.DeclarationRequestStatus;

import java.util.Arrays;
import java.util.List;

public class IncomingRequestsColorManager extends ColorManager<DeclarationRequest>  {

  private TabDelegate tabDelegate = new TabDelegateImpl();

  @Override
  public List<ColorInfo> getColorInfoList() {
    return Arrays.<ColorInfo> asList(IncomingRequestsColor.GREEN, IncomingRequestsColor.YELLOW,
                                     IncomingRequestsColor.ORANGE, IncomingRequestsColor.BLUE, IncomingRequestsColor.RED);
  }

  @Override
  public ColorInfo getColor(final DeclarationRequest request) {
    if (request.getStatus() == DeclarationRequestStatus.NOT_FOUND) {
      return IncomingRequestsColor.GREEN;
    }
    if (request.getStatus() == DeclarationRequestStatus.RECEIVED) {
      return IncomingRequestsColor.YELLOW;
    }
    if (request.getStatus() == DeclarationRequestStatus.IN_PROCESS) {
      return IncomingRequestsColor.ORANGE;
    }
    // A PROCESSED request with no registration date is BLUE. The null check short-circuits, so
    // calculateDateRegardHolidays never receives a null date. Otherwise, with D as the date
    // computed from the registration date and 5, an update strictly before D is BLUE. An update on
    // or after D becomes RED in the next test. getStatusUpdateDate must be non-null whenever a
    // registration date is set.
    if (request.getStatus() == DeclarationRequestStatus.PROCESSED && (request.getRegDate() == null || request.getStatusUpdateDate().before(tabDelegate.calculateDateRegardHolidays(request.getRegDate(), 5)))) {
      return IncomingRequestsColor.BLUE;
    }
    if (request.getStatus() == DeclarationRequestStatus.PROCESSED && request.getRegDate() != null && !request.getStatusUpdateDate().before(tabDelegate.calculateDateRegardHolidays(request.getRegDate(), 5))) {
      return IncomingRequestsColor.RED;
    }
    return null;
  }
}
