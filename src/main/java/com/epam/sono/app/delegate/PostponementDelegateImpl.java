/*
 * Implements PostponementDelegate with two lazily cached PostponementFacade instances. The field
 * check and the decision save go through the facade from the default ServiceLocator.getInstance().
 * Delivery confirmation goes through a separate facade from ServiceLocator.getInstance(true). Each
 * facade is looked up on its first use and reused, so a delegate that never confirms delivery
 * never resolves the second one.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.application.PostponementDecision;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.facade.api.PostponementFacade;

import java.util.List;
import java.util.Map;

public class PostponementDelegateImpl implements PostponementDelegate {

	private PostponementFacade postponementFacade;
	/**
	 * Kept apart from postponementFacade because it is resolved from
	 * ServiceLocator.getInstance(true) instead of the default locator.
	 */
	private PostponementFacade postponementFacadeOnline;
	
	private PostponementFacade getPostponementFacade() {
		if (postponementFacade == null) {
			postponementFacade = ServiceLocator.getInstance().getService("PostponementFacade", PostponementFacade.class);
		}
		return postponementFacade;
	}

    private PostponementFacade getPostponementFacadeOnline() {
        if (postponementFacadeOnline == null) {
            postponementFacadeOnline = ServiceLocator.getInstance(true).getService("PostponementFacade", PostponementFacade.class);
        }
        return postponementFacadeOnline;
    }
	
	/**
	 * Arguments, including the map, go to the default-locator facade unchanged, and its boolean
	 * comes back as is.
	 */
	@Override
	public boolean checkPostponementFields(FnoData formData, Map<String, List<String>> postponementFieldMap, boolean checkDatesAndDirector) {
		return getPostponementFacade().checkPostponementFields(formData, postponementFieldMap, checkDatesAndDirector);
	}
	
	@Override
	public PostponementDecision saveNewPostponementDecision(PostponementDecision ppDecision, Document doc) {
		return getPostponementFacade().saveNewPostponementDecision(ppDecision, doc);
	}

    /**
     * This is the only method that goes through the getInstance(true) facade.
     */
    @Override
    public boolean sendDeliveryConfirmation(Notification notification) {
        return getPostponementFacadeOnline().sendDeliveryConfirmation(notification);
    }

}
