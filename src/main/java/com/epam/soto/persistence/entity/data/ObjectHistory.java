package com.epam.soto.persistence.entity.data;

/**
 * Marks the history records kept for declarations and requests.
 */
public interface ObjectHistory {
}
