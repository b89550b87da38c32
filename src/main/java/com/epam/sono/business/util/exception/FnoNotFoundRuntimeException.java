package com.epam.sono.business.util.exception;

/**
 * FnoNotFoundRuntimeException - runtime exception carrying the requested FNO code and version.
 *
 */
public class FnoNotFoundRuntimeException extends RuntimeException {

    private static final long serialVersionUID = -6718123481354999224L;

    private String code;
	private int version;
    
    /**
     * Unchecked counterpart. The message is always null; only code and version describe the miss.
     */
    public FnoNotFoundRuntimeException(String code, int version){
    	
    	this.code = code;
    	this.version = version;
    }

    
    /**
     * Gets the code if it is present.
     * @return code.
     */
    public String getCode() {
		return code;
	}

    /**
     * Gets the version if it is present.
     * @return version.
     */
	public int getVersion() {
		return version;
	}
}
