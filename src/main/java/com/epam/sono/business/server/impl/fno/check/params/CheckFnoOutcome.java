/*
 * Collects validation errors from a check chain and reports success only when no error was
 * recorded and no critical template error was flagged. Each error is stored twice: once as a
 * CheckFnoResult and once as an entry in the parallel field-name and message lists, which the add
 * methods keep in step. Localized messages go to a separate list.
 */
package com.epam.sono.business.server.impl.fno.check.params;

import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;

import java.util.ArrayList;
import java.util.List;

public class CheckFnoOutcome implements ChainOutcomeMarker {

    public static final String UNKNOWN_FIELD = "unknown";

    private List<CheckFnoResult> checkResultList = new ArrayList<>();

    private List<String> fieldNames = new ArrayList<>();
    
    private List<String> messages = new ArrayList<>();
    
    /**
     * Gets an entry only for a non-empty localized message, so its indices need not match those of
     * messages or fieldNames.
     */
    private List<String> messagesKk = new ArrayList<>();
    public void addCheckErrorMessage(String fieldName, String checkMessage) {
    	addCheckErrorMessage(fieldName, checkMessage, null);
    }
    
    /**
     * The argument order here is field, message, localized, while the CheckFnoResult constructor
     * takes message, localized, field, so the call below reorders them.
     */
    public void addCheckErrorMessage(String fieldName, String checkMessage, String checkMessageKk) {
        checkResultList.add(new CheckFnoResult(checkMessage, checkMessageKk, fieldName));
        addFieldMessage(fieldName, checkMessage, checkMessageKk);
    }

    /**
     * Records an error with no field: it is filed under UNKNOWN_FIELD and has no localized text.
     */
    public void addCheckErrorMessage(String checkMessage) {
        checkResultList.add(new CheckFnoResult(checkMessage));
        addFieldMessage(UNKNOWN_FIELD, checkMessage);
    }
    
    private void addFieldMessage(String fieldName, String checkMessage) {
    	addFieldMessage(fieldName, checkMessage, null);
    }
    
    private void addFieldMessage(String fieldName, String checkMessage, String checkMessageKk) {
        fieldNames.add(fieldName);
        messages.add(checkMessage);
        if (checkMessageKk != null && checkMessageKk.length() > 0) {
        	messagesKk.add(checkMessageKk);
        }
    }
    
    public void setHasCriticalTemplateError(boolean hasCriticalTemplateError) {
		this.hasCriticalTemplateError = hasCriticalTemplateError;
	}

	/**
	 * Set from outside, and makes isChainSuccess return false even when no error messages were
	 * added.
	 */
	private boolean hasCriticalTemplateError = false;

    @Override
    public boolean isChainSuccess() {
        // For example, a single added error gives false, and so does a critical template error
        // alone.
        return checkResultList.isEmpty() && !hasCriticalTemplateError;
    }

    public List<CheckFnoResult> getCheckResultList() {
        return checkResultList;
    }

    public List<String> getFieldNames() {
        return fieldNames;
    }
    
    public List<String> getMessages() {
        return messages;
    }
	
    public List<String> getMessagesKk() {
    	return messagesKk;
    }
	
    public static class CheckFnoResult {
        private String fieldName;
        private String checkMessage;
        private String checkMessageKk;

        public CheckFnoResult(String checkMessage) {
            this.checkMessage = checkMessage;
            this.fieldName = UNKNOWN_FIELD;
        }

        /**
         * Leaves the localized message null.
         */
        public CheckFnoResult(String checkMessage, String fieldName) {
            this.checkMessage = checkMessage;
            this.fieldName = fieldName;
        }
        
        public CheckFnoResult(String checkMessage, String checkMessageKk, String fieldName) {
        	this.checkMessage = checkMessage;
        	this.checkMessageKk = checkMessageKk;
        	this.fieldName = fieldName;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getCheckMessage() {
            return checkMessage;
        }

		public String getCheckMessageKk() {
			return checkMessageKk;
		}
        
    }


}
