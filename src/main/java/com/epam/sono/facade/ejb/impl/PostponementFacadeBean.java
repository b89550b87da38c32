/*
 * Exposes postponement operations as a stateless session bean named PostponementFacade. Each of
 * the three methods resolves PostponementService through the inherited getService and forwards its
 * arguments unchanged. It then returns the service result as is, whether that is a validation
 * outcome, a saved decision or a delivery-confirmation flag.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.application.PostponementDecision;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.server.api.PostponementService;
import com.epam.sono.facade.ejb.api.local.PostponementFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.PostponementFacadeRemote;

import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;

@Stateless(name = "PostponementFacade")
public class PostponementFacadeBean extends AbstractFacadeBean implements PostponementFacadeRemote, PostponementFacadeLocal {
    /**
     * Over the remote interface, arguments are passed by value, so any entries the service adds to
     * errorMap reach the caller only through the local interface.
     */
    @Override
    public boolean checkPostponementFields(FnoData docData, Map<String, List<String>> errorMap, boolean showErrors) {
        return getService(PostponementService.class).checkPostponementFields(docData, errorMap, showErrors);
    }

    @Override
    public PostponementDecision saveNewPostponementDecision(PostponementDecision pp332, Document document) {
        return getService(PostponementService.class).saveNewPostponementDecision(pp332, document);
    }

    @Override
    public boolean sendDeliveryConfirmation(Notification notification) {
        return getService(PostponementService.class).sendDeliveryConfirmation(notification);
    }
}
