package com.epam.sono.desktop.ui.common.control;

import java.util.EventObject;

/**
 * Fired when ValidatorComponent validates, wether it's validation
 * passed or not.
 *
 */
public class ValidationEvent extends EventObject{
	private static final long serialVersionUID = -4123991782992088665L;

	/**
	 * Priority, with which validation event is fired.
	 * Greater values are more important. That say,
	 * ValidatorForm will reflect that value in the
	 * main field. The value has no sense for the individual
	 * component.
	 * 
	 * Components will use that value to decide, which message
	 * is more important to show in the target field.
	 */
	private int validationPriority;
	
	public int getValidationPriority(){
		return validationPriority;
	}
	
    /**
     * true if passed successfully.
     */
    private boolean passed;
    public boolean isPassed(){return passed;}
    
    /**
	 * Error message, that can be shown with that event.
	 */
    private String errorMessage;
    public String getErrorMessage(){return errorMessage;}
    
    public ValidationEvent(Object source, String errorMessage, boolean passed, int validationPriority) {
        // EventObject rejects a null source, so a constructed event always has one.
        super(source);
        this.errorMessage = errorMessage;
        this.passed = passed;
        this.validationPriority = validationPriority;
    }
    
    @Override
	public int hashCode() {
		return 31 * System.identityHashCode(getSource()) + (errorMessage == null ? 0 : errorMessage.hashCode());
	}

	/**
	 * Equal means the same source instance (by reference) and equal messages; passed and priority
	 * are ignored. An event with a null message is never equal, not even to itself.
	 */
	@Override
	public boolean equals(Object obj) {
	    if(!(obj instanceof ValidationEvent)){
	    	return false;
	    }
	    
	    ValidationEvent event = (ValidationEvent) obj;
	    if(event.getSource() == null || event.getErrorMessage() == null){
	    	return false;
	    }
	    
	    if(getSource() == null || errorMessage == null){
	    	return false;
	    }
	    
	    return event.getSource() == getSource() && errorMessage.equals(event.getErrorMessage());
	}	
}
