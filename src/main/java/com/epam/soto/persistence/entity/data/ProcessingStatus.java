/*
 * Six processing states, with separate values for general and verification failure.
 */
package com.epam.soto.persistence.entity.data;

public enum ProcessingStatus {
    INITIAL, IN_PROGRESS, SENT, VERIFIED, FAILED, VERIFICATION_FAILED
}
