/*
 * Checked exception outside the BusinessException hierarchy whose four constructors hand an
 * optional message and cause straight to Exception, so its message is plain text, never resolved
 * from a bundle.
 */
package com.epam.sono.business.util.exception;

/**
 * This exception may occur when creating
 * an audit object.
 */
public class CreateAuditObjectException extends Exception{

    private static final long serialVersionUID = 2926282887919251905L;

    public CreateAuditObjectException(){
        super();
    }
    
    
    public CreateAuditObjectException(Throwable cause){
        super(cause);
    }
    
    
    public CreateAuditObjectException(String message){
        super(message);
    }
    
    public CreateAuditObjectException(String message, Throwable cause){
        super(message, cause);
    }
}
