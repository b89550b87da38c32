/*
 * Checked exception outside the BusinessException hierarchy: its four constructors pass an
 * optional message and cause straight to Exception, so the message is fixed text and never looked
 * up in a bundle.
 */
package com.epam.sono.business.util.exception;

/**
 * This exception may occur when localization cannot be parsed 
 */
public class CantParseLocalizationException extends Exception{

    private static final long serialVersionUID = 7945443305930604983L;

    public CantParseLocalizationException(){
        super();
    }
    
    
    public CantParseLocalizationException(Throwable cause){
        super(cause);
    }
    
    
    public CantParseLocalizationException(String message){
        super(message);
    }
    
    public CantParseLocalizationException(String message, Throwable cause){
        super(message, cause);
    }
}
