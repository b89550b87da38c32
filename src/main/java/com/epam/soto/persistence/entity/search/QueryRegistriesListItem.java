/*
 * Describes one row of a registry search result: the registry, its light projection, three
 * related-registry counts, a file flag and the set of operations allowed on it. All fields are
 * public and final and are set once in the constructor, but they point to the caller's objects,
 * which are not copied. The is...Available methods turn the operation set into booleans, and each
 * one tests for a single RegistryOperation constant.
 */
package com.epam.soto.persistence.entity.search;

import com.epam.soto.persistence.entity.data.Registry;
import com.epam.soto.persistence.entity.data.RegistryOperation;

import java.io.Serializable;
import java.util.Set;

public class QueryRegistriesListItem implements Serializable {
    private static final long serialVersionUID = 8105030540554779081L;
    public final Registry reg;
    public final RegistryLightResult registryLightResult;
    /**
     * Boxed counts, so null can be passed in and is handed back unchanged by the getters.
     */
    public final Long relatedRegCount;
    public final Long relatedDeclRegCount;
    public final Long relatedNotfRegCount;
    public final Boolean filePresent;
    public final Set<RegistryOperation> availableOperations;

    public QueryRegistriesListItem(Registry reg, RegistryLightResult registryLightResult,
                                   Long relatedRegCount,
                                   Long relatedDeclRegCount,
                                   Long relatedNotfRegCount,
                                   Boolean filePresent,
                                   Set<RegistryOperation> availableOperations) {
        this.reg = reg;
        this.registryLightResult = registryLightResult;
        this.relatedRegCount = relatedRegCount;
        this.relatedDeclRegCount = relatedDeclRegCount;
        this.relatedNotfRegCount = relatedNotfRegCount;
        this.filePresent = filePresent;
        // Each is...Available method calls contains on this set directly, so the set must be
        // non-null for those methods to return.
        this.availableOperations = availableOperations;
    }

    @Deprecated
    public Registry getReg() {
        return reg;
    }

    @Deprecated
    public Boolean getFilePresent() {
        return filePresent;
    }

    @Deprecated
    public Long getRelatedRegCount() {
        return relatedRegCount;
    }

    public Long getRelatedDeclRegCount() {
        return relatedDeclRegCount;
    }

    public Long getRelatedNotfRegCount() {
        return relatedNotfRegCount;
    }

    @Deprecated
    public RegistryLightResult getRegistryLightResult() {
        return registryLightResult;
    }

    /**
     * Each check is a membership test. For example, a set holding only CANCEL and BUILD makes
     * isCancelAvailable and isBuildAvailable true and every other check false.
     */
    public boolean isCancelAvailable() {
        return availableOperations.contains(RegistryOperation.CANCEL);
    }

    public boolean isBuildAvailable() {
        return availableOperations.contains(RegistryOperation.BUILD);
    }

    public boolean isMarkForProcessAvailable() {
        return availableOperations.contains(RegistryOperation.MARK_FOR_PROCESS);
    }

    public boolean isMarkAsSentAvailable() {
        return availableOperations.contains(RegistryOperation.MARK_AS_SENT);
    }

    public boolean isResetAvailable() {
        return availableOperations.contains(RegistryOperation.RESET);
    }

    public boolean isCheckAvailable() {
        return availableOperations.contains(RegistryOperation.CHECK);
    }

    /**
     * The method name and the constant differ: this one tests SET_NEED_RETRY.
     */
    public boolean isNeedRetryAvailable() {
        return availableOperations.contains(RegistryOperation.SET_NEED_RETRY);
    }

    public boolean isBuildIdRegAvailable() {
        return availableOperations.contains(RegistryOperation.BUILD_ID_REG);
    }

    /**
     * Tests PROCESS_REQ_REG.
     */
    public boolean isProcessRequestRegistryAvailable() {
        return availableOperations.contains(RegistryOperation.PROCESS_REQ_REG);
    }
}
