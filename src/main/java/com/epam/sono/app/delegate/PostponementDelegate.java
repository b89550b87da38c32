/*
 * Declares postponement operations: checking an FNO form's fields against a field map, saving a
 * new postponement decision for a document, and sending a delivery confirmation for a
 * notification.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.application.PostponementDecision;
import com.epam.sono.business.entity.notification.Notification;

import java.util.List;
import java.util.Map;

public interface PostponementDelegate {

    /**
     * The flag widens the check to dates and director fields; the boolean result reports the
     * outcome.
     */
    boolean checkPostponementFields(FnoData formData, Map<String, List<String>> postponementFieldMap, boolean checkDatesAndDirector);

    PostponementDecision saveNewPostponementDecision(PostponementDecision ppDecision, Document doc);

    boolean sendDeliveryConfirmation(Notification notification);

}
