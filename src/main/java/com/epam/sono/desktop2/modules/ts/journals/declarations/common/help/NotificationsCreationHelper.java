/*
 * Gives GUI-2 journals a simpler way to use the notifications-creation facade. The facade is
 * fetched once in the constructor and kept for the life of each helper instance. Each method takes
 * the declaration out of a ProcessDeclarationResult, passes it to the matching facade call and
 * returns the facade's result unchanged.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.common.help;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationNotificationProcessingResult;
import com.epam.sono.business.server.impl.ts2.restclient.dto.ProcessDeclarationResult;
import com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationHelperFacade;

/**
 * Класс для удобства использования TSNotificationsCreationHelperFacade с gui 2
 *
 */
public class NotificationsCreationHelper {

    private TSNotificationsCreationHelperFacade tsNotificationFacade;

    public NotificationsCreationHelper() {
        this.tsNotificationFacade = SotoDelegate.getTsNotificationsCreationHelperFacade();
    }

    /**
     * Only result.getDeclaration() reaches the facade, so result must be non-null and the rest of
     * its content is ignored.
     */
    public DeclarationNotificationProcessingResult createDeclarationConfirmedNotification(ProcessDeclarationResult result) {
        return tsNotificationFacade.createDeclarationConfirmedNotification(result.getDeclaration());
    }

    /**
     * Same pattern as the confirmation method, but it asks the facade for a refusal notification.
     */
    public DeclarationNotificationProcessingResult createRefusalNotification(ProcessDeclarationResult result) {
        return tsNotificationFacade.createRefusalNotification(result.getDeclaration());
    }

}
