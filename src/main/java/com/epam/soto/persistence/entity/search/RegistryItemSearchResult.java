/*
 * Returns one page of registry items of any type T, each wrapped in ItemInfo together with the
 * operations allowed on it. An ItemInfo holds those operations either as RegistryItemOperation
 * values or as their names, depending on which constructor built it. Its is...Available methods
 * all go through one private check that reads whichever set is present.
 */
package com.epam.soto.persistence.entity.search;

import com.epam.soto.persistence.entity.data.RegistryItemOperation;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

public class RegistryItemSearchResult<T> extends SearchResultList {
    private static final long serialVersionUID = 7902038915821744942L;
    public final Collection<ItemInfo<T>> list;

    public RegistryItemSearchResult(PagingData pagingData, Collection<ItemInfo<T>> list) {
        super(pagingData);
        this.list = list;
    }

    public static class ItemInfo<T> implements Serializable {
        private static final long serialVersionUID = -8715146664734396124L;
        public final T item;

        @Deprecated
        public final Set<RegistryItemOperation> availableOperations;
        /**
         * Each constructor assigns exactly one of the two sets and sets the other to null.
         */
        public final Set<String> availableOperationStrSet;

        public ItemInfo(T item, Set<RegistryItemOperation> availableOperations) {
            this.item = item;
            this.availableOperations = availableOperations;
            this.availableOperationStrSet = null;
        }

        /**
         * The parameter order is the reverse of the other constructor's because both signatures
         * erase to a T and a Set; with the same order the two would clash after erasure.
         */
        public ItemInfo(Set<String> availableOperationStrSet, T item) {
            this.item = item;
            this.availableOperationStrSet = availableOperationStrSet;
            this.availableOperations = null;
        }

        @Deprecated
        public T getItem() {
            return item;
        }

        public boolean isIncludeAvailable() {
            return isOperation(RegistryItemOperation.INCLUDE);
        }

        public boolean isExcludeAvailable() {
            return isOperation(RegistryItemOperation.EXCLUDE);
        }

        public boolean isSetErrorResolvedAvailable() {
            return isOperation(RegistryItemOperation.SET_ERROR_RESOLVED);
        }

        public boolean isClearErrorResolvedAvailable() {
            return isOperation(RegistryItemOperation.CLEAR_ERROR_RESOLVED);
        }

        public boolean isSkipValAvailable() {
            return isOperation(RegistryItemOperation.SKIP_VALIDATION);
        }

        /**
         * The names differ: this method tests RESTORE_VALIDATION.
         */
        public boolean isIncludeValAvailable() {
            return isOperation(RegistryItemOperation.RESTORE_VALIDATION);
        }

        public boolean isDeleteAvailable() {
            return isOperation(RegistryItemOperation.DELETE);
        }

        // Prefers the typed operation set; falls back to matching operation names
        private boolean isOperation(RegistryItemOperation operation) {
            // A non-null typed set wins even when it is empty, so an empty typed set makes every
            // check false without looking at the names.
            if (availableOperations != null) {
                return availableOperations.contains(operation);
            } else {
                // String entries are compared with equals, so each one must match operation.name()
                // exactly, case included.
                return availableOperationStrSet.contains(operation.name());
            }
        }
    }

}
