package com.epam.soto.persistence.entity.data;

/**
 * Kind of an incoming declaration: an ordinary one or one revoked by its sender.
 */
public enum IncomingDeclarationType {
    ORDINARY,
    REVOKED
}
