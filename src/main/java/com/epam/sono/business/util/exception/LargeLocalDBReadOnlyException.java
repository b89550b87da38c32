package com.epam.sono.business.util.exception;

/**
 * LargeLocalDBReadOnlyException - Exception can be thrown if the data in LargeLocalDB is read-only or should be readonly.
 *
 */
public class LargeLocalDBReadOnlyException extends FnoLargeDataException {

    /**
     * Extends FnoLargeDataException, not LargeLocalDBException, so catches of the latter miss it.
     */
    private static final long serialVersionUID = -4032429793147455419L;

    public LargeLocalDBReadOnlyException() {
        super();
    }

    public LargeLocalDBReadOnlyException(String message) {
        super(message);
    }
}
