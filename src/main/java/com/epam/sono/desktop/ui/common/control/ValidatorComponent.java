package com.epam.sono.desktop.ui.common.control;

import com.epam.sono.desktop.ui.common.Validator;

import javax.swing.event.EventListenerList;

/**
 * This is a generic simple-purposed validator. It validates value
 * when validate method is called and fires validation event with respect
 * to validation result.
 * @param <T> Run-time type of the component.
 *  
 */
public class ValidatorComponent<T> {
    private EventListenerList listeners = new EventListenerList();
    private Validator<T> validator;
    private String errorMessage;
    private int validationPriority;

    public ValidatorComponent(){}

    /**
     * Specifies validation priority value for further usage
     * in ValidatorForm.
     * @param validationPriority priority of the validation.
     * Greater value means more important.
     */    
    public  void setValidationPriority(int validationPriority)
    {
    	this.validationPriority = validationPriority;
    }
    
    /**
     * Set error message, that can be shown with the
     * validator.
     * @param errorMessage message to show in case of error of the validation.
     */
    public  void setErrorMessage(String errorMessage){
    	this.errorMessage = errorMessage;
    }
    
    /**
     * sets a validator to the particular component and
     * VALIDATE event is fired when this validator runs.
     *
     * @param validator a validator to be set.
     */
    public void setValidator(Validator<T> validator) {
        this.validator = validator;
    }

    /**
     * @return true if this component has a validator set.
     */
    public boolean hasValidator() {
        return validator != null;
    }

    public void addValidationListener(ValidationListener listener){
        // EventListenerList keeps duplicates, so a listener added twice is notified twice.
        listeners.add(ValidationListener.class, listener);
    }

    public void removeValidationListener(ValidationListener listener){
        listeners.remove(ValidationListener.class, listener);
    }

    public Validator<T> getValidator() {
        return validator;
    }
    
    public String getErrorMessage(){
    	return errorMessage;
    }
    
    public int getValidationPriority(){
    	return validationPriority;
    }
        
    
    /**
     * Listeners are copied to an array first and called in registration order, so adding or
     * removing listeners during dispatch does not affect this round.
     */
    protected void fireValidationEvent(ValidationEvent event){
        ValidationListener validationListeners[] = listeners.getListeners(ValidationListener.class);

        for (ValidationListener validationListener: validationListeners){
            validationListener.onValidation(event);
        }
    }

    /**
     * This method is suitable when you want to catch the result of
     * validation. validate(value) is the same as ((Validator)getValidator()).validate();
     * but with the difference that it also fires validation event so you can catch it
     * and register (e.g. if validation is failed) and show error messages.
     * @param value Value to be validated according to this validator
     */
    public boolean validate(T value){
        // Requires a validator to be set; check hasValidator() first.
        boolean result = validator.validate(value);
        // The event always carries the configured message and priority, even on success. Listeners
        // must check isPassed(), and the event source is this component.
        fireValidationEvent(new ValidationEvent(this, errorMessage, result, validationPriority));
        return result;
    }

}
