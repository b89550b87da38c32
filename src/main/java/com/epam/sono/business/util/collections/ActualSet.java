/*
 * Set type that also gives an element-to-Integer map through getDuplicateInfo.
 */
package com.epam.sono.business.util.collections;

import java.util.Set;

public interface ActualSet<E> extends Set<E>, DuplicateCounter<E> {

}
