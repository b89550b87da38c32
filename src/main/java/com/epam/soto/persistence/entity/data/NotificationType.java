package com.epam.soto.persistence.entity.data;

/**
 * Kinds of declaration notifications; stored by name.
 */
public enum NotificationType {
    INCOMING_DECLARATION_RECEIVED,
    INCOMING_DECLARATION_ERROR,
    INCOMING_DECLARATION_REVOKED,
    OUTGOING_DECLARATION_EXCLUDED_BY_ERRORS,
    OUTGOING_DECLARATION_NOT_ACCEPTED
}
