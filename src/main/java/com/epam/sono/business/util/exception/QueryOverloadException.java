/*
 * Checked exception outside the BusinessException hierarchy with the four standard Exception
 * constructors; its message is plain text and never looked up in a bundle.
 */
package com.epam.sono.business.util.exception;

public class QueryOverloadException extends Exception{

	private static final long serialVersionUID = 1959225605573121128L;

	public QueryOverloadException(){
    	super();
    }
    
	public QueryOverloadException(Throwable cause){
    	super(cause);
    }
    
    
    public QueryOverloadException(String message){
        super(message);
    }
    
    public QueryOverloadException(String message, Throwable cause){
        super(message, cause);
    }
}
