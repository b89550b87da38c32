/*
 * Contract for types that report a map from elements to Integer counts.
 */
package com.epam.sono.business.util.collections;

import java.util.Map;

public interface DuplicateCounter<E> {
    Map<E, Integer> getDuplicateInfo();
}
