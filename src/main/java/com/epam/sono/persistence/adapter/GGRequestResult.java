package com.epam.sono.persistence.adapter;

/**
 * Outcome of sending one outgoing message: either the peer's answer or the failure.
 */
public interface GGRequestResult {
}
