/*
 * Tracks successfully loaded reference files and their protocol text, so repeated loads of one
 * file name are kept apart.
 */
package com.epam.sono.desktop2.modules.ts.references.model;

import com.epam.sono.business.util.containers.Pair;

import java.util.Set;

public interface LoadedReferencesStore {
    /**
     * True when at least one load has been recorded under this name.
     */
    boolean checkFileNameInLoadedReferencesList(String fileName);

    Pair<String, Integer> addSuccessLoadedReference(String fileName, String formattedProtocolContent);

    Set<Pair<String, Integer>> findLoadedReferenceByFileName(String fileName);

    String getLoadedReferenceProtocolByKeyStringValue(String keyValue);
}
