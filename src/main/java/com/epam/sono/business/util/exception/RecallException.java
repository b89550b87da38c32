package com.epam.sono.business.util.exception;

import com.epam.sono.business.util.RecallDenyReasonEnum;
import com.epam.sono.business.util.exception.jaxws.BusinessExceptionBean;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

import javax.ejb.ApplicationException;

/**
 * Special localized application exception for detailed information about why recall was not possible.
 */
@ApplicationException(rollback = true)
public class RecallException extends BusinessException {
	/**
	 * Because of rollback = true, throwing this from an EJB marks the current transaction for
	 * rollback, and the caller receives it as is rather than wrapped in EJBException. Both fields
	 * below are serialized with it.
	 */
	private static final long serialVersionUID = 1L;

/**
     * Reason, why recall cannot be performed
     */
    private RecallDenyReasonEnum recallDenyReason;

    /**
     * Additional information; in some cases regnumbers of duplicate regnumbers
     */
    private String additionalRegNumbers;
    
    /**
     * Constructs an instance of <code>RecallException</code> with the specified
     * detailed message, recall deny reason and modifiers for formatting detailed message.
     *
     * @param message the detailed message.
     * @param recallDenyReason recall deny reason
     * @param modifiers the modifiers for detailed message.
     */
    public RecallException(String message, RecallDenyReasonEnum recallDenyReason, String... modifiers) {
        // A call with exactly a message and a reason binds to the non-varargs (String,
        // RecallDenyReasonEnum) overload, so this one runs only when modifiers are given or an
        // array is passed.
        super(message, modifiers);
        this.recallDenyReason = recallDenyReason;
    }
 
    /**
     * Constructs an instance of <code>RecallException</code> with the specified
     * detailed message, cause, recall deny reason and modifiers for formatting detailed message.
     *
     * @param message the detailed message.
     * @param cause the cause (which is saved for later retrieval by the
     * {@link #getCause} method).  (A <tt>null</tt> value is permitted, and
     * indicates that the cause is nonexistent or unknown.)
     * @param recallDenyReason recall deny reason
     * @param modifiers the modifiers for detailed message.
     */
    public RecallException(String message, Throwable cause, RecallDenyReasonEnum recallDenyReason, String... modifiers) {
        super(message, cause, modifiers);
        this.recallDenyReason = recallDenyReason;
    }

    /**
     * Constructs a new exception with the specified recall deny reason and cause.
     * and a detail message of (cause==null ? null : cause.toString())
     * (which typically contains the class and detail message of cause).
     * This constructor is useful for exceptions that are little more
     * than wrappers for other throwables.
     *
     * @param cause the cause (which is saved for later retrieval by the
     * {@link #getCause} method).  (A <tt>null</tt> value is permitted, and
     * indicates that the cause is nonexistent or unknown.)
     * @param recallDenyReason recall deny reason
     */
    public RecallException(Throwable cause, RecallDenyReasonEnum recallDenyReason) {
        // Any Throwable that is not a BusinessException lands here. A BusinessException binds to
        // the next overload because its parameter type is more specific.
        super(cause);
        this.recallDenyReason = recallDenyReason;
    }

    /**
     * Constructs a new exception with the specified recall deny reason and cause.
     * and a detail message of (cause==null ? null : cause.toString())
     * (which typically contains the class and detail message of cause).
     * This constructor is useful for exceptions that are little more
     * than wrappers for other throwables.
     *
     * @param cause the cause (which is saved for later retrieval by the
     * {@link #getCause} method).  (A <tt>null</tt> value is permitted, and
     * indicates that the cause is nonexistent or unknown.)
     * @param recallDenyReason recall deny reason
     */
    public RecallException(BusinessException cause, RecallDenyReasonEnum recallDenyReason) {
        // Chosen for BusinessException causes as the more specific overload. The cause goes to the
        // superclass constructor taking a BusinessException.
        super(cause);
        this.recallDenyReason = recallDenyReason;
    }

    /**
     * Constructs an instance of <code>RecallException</code> with the specified
     * detailed message, recall deny reason and modifiers for formatting detailed message.
     *
     * @param message the detailed message.
     * @param recallDenyReason recall deny reason
     * @param modifiers the modifiers for detailed message.
     */
    public RecallException(ResourceKeyHolder message, RecallDenyReasonEnum recallDenyReason, String... modifiers) {
        // A call with only a key and a reason binds to the non-varargs overload further down, so
        // this one runs only with modifiers present.
        super(message, modifiers);
        this.recallDenyReason = recallDenyReason;
    }

    /**
     * Constructs an instance of <code>RecallException</code> with the specified
     * detailed message and recall deny reason.
     *
     * @param message the detailed message.
     * @param recallDenyReason recall deny reason
     */
    public RecallException(String message, RecallDenyReasonEnum recallDenyReason) {
        super(message);
        this.recallDenyReason = recallDenyReason;
    }

    /**
     * Constructs an instance of <code>RecallException</code> with the specified
     * detailed message and recall deny reason.
     *
     * @param message the detailed message.
     * @param recallDenyReason recall deny reason
     */
    public RecallException(ResourceKeyHolder message, RecallDenyReasonEnum recallDenyReason) {
        super(message);
        this.recallDenyReason = recallDenyReason;
    }

    /**
     * This is the only constructor that leaves recallDenyReason null. A key-only call also lands
     * here, with zero modifiers. Callers reading getRecallDenyReason must expect null unless it
     * was set afterwards.
     */
    public RecallException(ResourceKeyHolder message, String... modifiers) {
        super(message, modifiers);
    }

    /**
     * Constructs an instance of <code>RecallException</code> with the specified
     * detailed message, cause and recall deny reason.
     *
     * @param message the detailed message.
     * @param cause the cause (which is saved for later retrieval by the
     * {@link #getCause} method).  (A <tt>null</tt> value is permitted, and
     * indicates that the cause is nonexistent or unknown.)
     * @param recallDenyReason recall deny reason
     */
    public RecallException(String message, Throwable cause, RecallDenyReasonEnum recallDenyReason) {
        super(message, cause);
        this.recallDenyReason = recallDenyReason;
    }

    /**
     * Constructs an instance of <code>RecallException</code> with the specified
     * detailed message, cause and recall deny reason.
     *
     * @param message the detailed message.
     * @param cause the cause (which is saved for later retrieval by the
     * {@link #getCause} method).  (A <tt>null</tt> value is permitted, and
     * indicates that the cause is nonexistent or unknown.)
     * @param recallDenyReason recall deny reason
     */
    public RecallException(ResourceKeyHolder message, Throwable cause, RecallDenyReasonEnum recallDenyReason) {
        super(message, cause);
        this.recallDenyReason = recallDenyReason;
    }

    /**
     * Constructs an instance of <code>RecallException</code> with the specified
     * detailed message, cause, recall deny reason and modifiers for formatting detailed message.
     *
     * @param message the detailed message.
     * @param cause the cause (which is saved for later retrieval by the
     * {@link #getCause} method).  (A <tt>null</tt> value is permitted, and
     * indicates that the cause is nonexistent or unknown.)
     * @param recallDenyReason recall deny reason
     * @param modifiers the modifiers for detailed message.
     */
    public RecallException(ResourceKeyHolder message, Throwable cause, RecallDenyReasonEnum recallDenyReason,
            String... modifiers) {
        super(message, cause, modifiers);
        this.recallDenyReason = recallDenyReason;
    }

    /**
     * Constructor for JAXWS
     *
     * @param msg the detailed message.
     * @param bean the class, containing data for reconstructing object
     * @param recallDenyReason recall deny reason
     */
    public RecallException(String msg, BusinessExceptionBean bean, RecallDenyReasonEnum recallDenyReason) {
        // Used when the exception is rebuilt from its JAX-WS bean. The deny reason is passed
        // separately from the bean.
        super(msg, bean);
        this.recallDenyReason = recallDenyReason;
    }

    public RecallDenyReasonEnum getRecallDenyReason() {
        return recallDenyReason;
    }

    /**
     * The reason stays mutable after construction, so the value read later may differ from the one
     * given to the constructor.
     */
    public void setRecallDenyReason(RecallDenyReasonEnum recallDenyReason) {
        this.recallDenyReason = recallDenyReason;
    }

    /**
     * No constructor sets this, so it is null unless setAdditionalRegNumbers was called.
     */
    public String getAdditionalRegNumbers() {
        return additionalRegNumbers;
    }

    public void setAdditionalRegNumbers(String additionalRegNumbers) {
        this.additionalRegNumbers = additionalRegNumbers;
    }
}
