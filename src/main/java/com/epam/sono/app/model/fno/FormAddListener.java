package com.epam.sono.app.model.fno;

/**
 * Listener for Forms additional.<br>
 * Simple listener which know's, when {@link FnoModel} or some other model will get Form object, and
 * informs about that.
 */
public interface FormAddListener {
    /**
     * This is called, when some model get's Form object.
     */
    void formAdded();
}
