package com.epam.soto.validation.impl.validation;

import java.util.LinkedList;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;

/**
 * Used as custom XSD validation error event handler and will be be configured in Unmarshaller
 * Have possibility to continue execution after first event or break it
 *
 */
public class DeclarationXsdValidationEventHandler implements ValidationEventHandler{

    private boolean continueAfterFistEvent;

    public DeclarationXsdValidationEventHandler(boolean continueAfterFistEvent) {
        this.continueAfterFistEvent = continueAfterFistEvent;
    }

    /**
     * Events build up over the handler's whole lifetime, so use one instance per unmarshal.
     */
    LinkedList<ValidationEvent> eventList = new LinkedList<>();

    @Override
    public boolean handleEvent(ValidationEvent event) {
        // Every event is recorded. Returning false makes JAXB stop unmarshalling, so the list then
        // ends with the event that stopped it.
        eventList.add(event);
        return continueAfterFistEvent;
    }

    public LinkedList<ValidationEvent> getEventList() {
        return eventList;
    }
}
