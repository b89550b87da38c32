package com.epam.sono.facade.api;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.application.PostponementDecision;
import com.epam.sono.business.entity.notification.Notification;

import java.util.List;
import java.util.Map;

/**
 * Facade for saving postponement decision for different taxpayers
 */
public interface PostponementFacade {
    /**
     * Kept equal to the interface's simple name; change both together on a rename.
     */
    String SERVICE_NAME = "PostponementFacade";

    /**
     * Checks if some postponement fields are not filled in settlement note
     *
     * @param fnoData fno data for checking
     * @param resume  map containing user info of tax committee and taxpayer
     * @param require check for required or not required set of fields
     * @return false if some required fields are not filled in settlement note
     */
    boolean checkPostponementFields(final FnoData fnoData, final Map<String, List<String>> resume,
                                    final boolean require);

    /**
     * Saves new postponement decision to DB.
     * <br/><br/>
     * Also copies old data from current postponement decision
     * and changes its code to a new one.
     *
     * @param decision decision to saving
     * @param reportReceiptDoc   FNOData with settlement note
     * @return saved postponement decision
     */
    PostponementDecision saveNewPostponementDecision(final PostponementDecision decision,
                                                     final Document reportReceiptDoc);

    /**
     * Sends delivery confirmation for specified notification
     *
     * @param notification
     * @return <code>true</code> - if confirmation is sended successfully
     */
    boolean sendDeliveryConfirmation(final Notification notification);

}
