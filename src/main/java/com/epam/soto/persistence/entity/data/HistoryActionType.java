package com.epam.soto.persistence.entity.data;

import com.epam.sono.business.util.AbstractEnum;

/**
 * Each constant passes its own field name as its name string; keep the two equal when adding a
 * constant.
 */
public class HistoryActionType extends AbstractEnum {

	/**
	 * Holds the fully qualified class name. The static block checks the real name against the same
	 * literal.
	 */
	public static final String ENUM_CLASS = "com.epam.soto.persistence.entity.data.HistoryActionType";

	private static final long serialVersionUID = 6138161592078172785L;

	public static final HistoryActionType EDIT_MOTIVATED_REFUSAL = new HistoryActionType("EDIT_MOTIVATED_REFUSAL");
	/**
	 * Its name string is OUGOING_DECLARATION_REGISTRY_SENDED, separate from
	 * OUTGOING_DECLARATION_REGISTRY_SENT below. Making the two strings equal would give two
	 * constants the same name.
	 */
	public static final HistoryActionType OUGOING_DECLARATION_REGISTRY_SENDED = new HistoryActionType("OUGOING_DECLARATION_REGISTRY_SENDED");
	public static final HistoryActionType INCOMING_FLK_REGISTRY_PROCESSED = new HistoryActionType("INCOMING_FLK_REGISTRY_PROCESSED");
	public static final HistoryActionType INCOMING_IDENTIFICATION_REGISTRY_PROCESSED = new HistoryActionType("INCOMING_IDENTIFICATION_REGISTRY_PROCESSED");
	public static final HistoryActionType INCOMING_FLK_REGISTRY_CANCELLED = new HistoryActionType("INCOMING_FLK_REGISTRY_CANCELLED");
	public static final HistoryActionType INCOMING_IDENTIFICATION_REGISTRY_CANCELLED = new HistoryActionType("INCOMING_IDENTIFICATION_REGISTRY_CANCELLED");
	public static final HistoryActionType INCOMING_DECLARATION_FROM_TS_COUNTRY = new HistoryActionType("INCOMING_DECLARATION_FROM_TS_COUNTRY");
	public static final HistoryActionType OUTGOING_FLK_PROTOCOL_SENT = new HistoryActionType("OUTGOING_FLK_PROTOCOL_SENT");
	public static final HistoryActionType OUTGOING_ID_PROTOCOL_SENT = new HistoryActionType("OUTGOING_ID_PROTOCOL_SENT");
	public static final HistoryActionType INCOMING_DECLARATION_RECALLED = new HistoryActionType("INCOMING_DECLARATION_RECALLED");
	public static final HistoryActionType INCOMING_DECLARATION_REPLACED = new HistoryActionType("INCOMING_DECLARATION_REPLACED");
	public static final HistoryActionType OUTGOING_REQUEST_CREATED = new HistoryActionType("OUTGOING_REQUEST_CREATED");
	public static final HistoryActionType OUTGOING_REQUEST_SENT = new HistoryActionType("OUTGOING_REQUEST_SENT");
	public static final HistoryActionType RECEIVED_DECLARATION_FROM_REQUEST = new HistoryActionType("RECEIVED_DECLARATION_FROM_REQUEST");
	public static final HistoryActionType INCOMING_DECLARATION_PAPER_ACCEPT = new HistoryActionType("INCOMING_DECLARATION_PAPER_ACCEPT");


    public static final HistoryActionType OUTGOING_REQUEST_REGISTRY_SENT = new HistoryActionType("OUTGOING_REQUEST_REGISTRY_SENT");
    public static final HistoryActionType INCOMING_DECLARATION_REGISTRY_RECEIVED = new HistoryActionType("INCOMING_DECLARATION_REGISTRY_RECEIVED");
    public static final HistoryActionType INCOMING_NOTIFICATION_REGISTRY_RECEIVED = new HistoryActionType("INCOMING_NOTIFICATION_REGISTRY_RECEIVED");
    public static final HistoryActionType INCOMING_REQUEST_REGISTRY_RECEIVED = new HistoryActionType("INCOMING_REQUEST_REGISTRY_RECEIVED");
    public static final HistoryActionType OUTGOING_NOTIFICATION_REGISTRY_SENT = new HistoryActionType("OUTGOING_NOTIFICATION_REGISTRY_SENT");
    /**
     * Distinct from OUGOING_DECLARATION_REGISTRY_SENDED above. These are two separate constants,
     * not aliases of each other.
     */
    public static final HistoryActionType OUTGOING_DECLARATION_REGISTRY_SENT = new HistoryActionType("OUTGOING_DECLARATION_REGISTRY_SENT");


    public static final HistoryActionType INCOMING_REQUEST_PROCESSED = new HistoryActionType("INCOMING_REQUEST_PROCESSED");
    public static final HistoryActionType DECLARATION_CONFIRMED_NOTIFICATION_CREATED = new HistoryActionType("DECLARATION_CONFIRMED_NOTIFICATION_CREATED");
    public static final HistoryActionType MOTIVATED_REFUSAL_NOTIFICATION_CREATED = new HistoryActionType("MOTIVATED_REFUSAL_NOTIFICATION_CREATED");


    public static final HistoryActionType OUTGOING_DECLARATION_EXCLUDED_BY_ERRORS_NOTIFICATION_CREATED = new HistoryActionType("OUTGOING_DECLARATION_EXCLUDED_BY_ERRORS_NOTIFICATION_CREATED");
    public static final HistoryActionType OUTGOING_DECLARATION_NOT_ACCEPTED_NOTIFICATION_CREATED = new HistoryActionType("OUTGOING_DECLARATION_NOT_ACCEPTED_NOTIFICATION_CREATED");
    public static final HistoryActionType INCOMING_DECLARATION_RECEIVED_NOTIFICATION_CREATED = new HistoryActionType("INCOMING_DECLARATION_RECEIVED_NOTIFICATION_CREATED");
    public static final HistoryActionType INCOMING_DECLARATION_ERROR_NOTIFICATION_CREATED = new HistoryActionType("INCOMING_DECLARATION_ERROR_NOTIFICATION_CREATED");
    public static final HistoryActionType INCOMING_DECLARATION_REVOKED_NOTIFICATION_CREATED = new HistoryActionType("INCOMING_DECLARATION_REVOKED_NOTIFICATION_CREATED");
    public static final HistoryActionType DECLARATION_EXCLUDED_FROM_REGISTRY = new HistoryActionType("DECLARATION_EXCLUDED_FROM_REGISTRY");


	/**
	 * Protected, so a subclass can declare further constants with their own names.
	 */
	protected HistoryActionType(String name) {
		super(name);
	}

    static {
        // Runs only after every constant above is created, because static initializers execute in
        // textual order. A renamed or moved class fails initialization with IllegalStateException.
        String cl = HistoryActionType.class.getName();
        if (!cl.equals("com.epam.soto.persistence.entity.data.HistoryActionType"))
            throw new IllegalStateException("invalid ENUM_CLASS=com.epam.soto.persistence.entity.data.HistoryActionType, " + cl + " expected");
    }
}
