/*
 * Declares postponement handling. It processes a Document, validates FnoData into a
 * caller-supplied error map, saves a decision against a document and sends a delivery confirmation
 * for a notification. Only processing declares BusinessException.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.application.PostponementDecision;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.List;
import java.util.Map;

public interface PostponementService extends Service {

    void processPostponementApplication(Document document) throws BusinessException;

    /**
     * errorFields is a caller-supplied map keyed by field, passed together with a flag saying
     * whether to check deadlines.
     */
    boolean checkPostponementFields(FnoData fnoData, Map<String, List<String>> errorFields, boolean checkDeadlines);

    PostponementDecision saveNewPostponementDecision(PostponementDecision decision, Document document) ;

    boolean sendDeliveryConfirmation(Notification notification);

    /**
     * Fills the same errorFields map shape as checkPostponementFields, but has no deadline flag.
     */
    boolean checkMOPForms(FnoData fnoData,  Map<String, List<String>> errorFields);

}
