package com.epam.sono.business.util.exception;

/**
 * Thrown when an FNO cannot be found.
 *
 */
public class FnoNotFoundException extends Exception {

	private static final long serialVersionUID = 5182361509031075014L;
	
	private String code;                                // code by request
	private int version;                                // version by request

    /**
     * Empty constructor.
     */
    public FnoNotFoundException() {
        super();
    }

    /**
     * Cause constructor.
     * @param cause
     *             - exception Throwable
     */
    public FnoNotFoundException(final Throwable cause) {
        super(cause);
    }

    /**
     * Single argument Constructor.
     * @param message
     *             - exception message
     */
    public FnoNotFoundException(final String message) {
        super(message);
    }

    /**
     * Two arguments constructor.
     * @param message
     *             - exception message
     * @param cause
     *             - exception Throwable
     */
    public FnoNotFoundException(final String message, final Throwable cause) {
        super(message, cause);
    }
    
    /**
     * Two arguments constructor.
     * @param code
     * @param version
     */
    public FnoNotFoundException(String code, int version){
    	
    	// Sets no message, so getMessage returns null here. Only getCode and getVersion describe
    	// the miss.
    	this.code = code;
    	this.version = version;
    }

    
    /**
     * Gets the code if it is present.
     * @return code.
     */
    public String getCode() {
		// Null unless the code and version constructor was used.
		return code;
	}

    /**
     * Gets the version if it is present.
     * @return version.
     */
	public int getVersion() {
		// 0 unless the code and version constructor was used.
		return version;
	}
}
