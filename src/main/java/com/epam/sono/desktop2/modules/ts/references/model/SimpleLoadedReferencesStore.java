/*
 * Keeps the protocol text of each successful load in a map keyed by file name and a zero-based
 * load index, so loading the same file again adds an entry instead of replacing one. Keys print as
 * "name" for the first load and "name(n)" for later ones, and that printed form is how a protocol
 * is looked up again. All lookups scan every key.
 */
package com.epam.sono.desktop2.modules.ts.references.model;

import com.epam.sono.business.util.containers.Pair;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SimpleLoadedReferencesStore implements LoadedReferencesStore {
    private Map<Pair<String, Integer>, String> fileNameToProtocolContentMap;

    public SimpleLoadedReferencesStore() {
        fileNameToProtocolContentMap = new HashMap<>();
    }

    @Override
    public boolean checkFileNameInLoadedReferencesList(String fileName) {
        return !findLoadedReferenceByFileName(fileName).isEmpty();
    }

    @Override
    public Pair<String, Integer> addSuccessLoadedReference(String fileName, String formattedProtocolContent) {
        // The new index is the number of earlier entries for this name: with two earlier loads of
        // "a.xml", the indices are 0 and 1 and the new key gets 2.
        Set<Pair<String, Integer>> loadedReferences = findLoadedReferenceByFileName(fileName);
        int loadedReferencesSize = loadedReferences.size();

        // The post-increment does not change the key, which uses the value before the increment.
        ReferenceKeyPair referenceKey = new ReferenceKeyPair(fileName, loadedReferencesSize++);
        fileNameToProtocolContentMap.put(referenceKey, formattedProtocolContent);
        // The returned key's string form is the label needed later by
        // getLoadedReferenceProtocolByKeyStringValue.
        return referenceKey;
    }

    @Override
    public Set<Pair<String, Integer>> findLoadedReferenceByFileName(String fileName) {
        Set<Pair<String, Integer>> resultSet = new HashSet<>();

        for (Pair<String, Integer> key : fileNameToProtocolContentMap.keySet()) {
            if (key.getKey().equals(fileName)) {
                resultSet.add(key);
            }
        }

        return resultSet;
    }

    @Override
    public String getLoadedReferenceProtocolByKeyStringValue(String keyValue) {
        if (keyValue != null) {
            for (Pair<String, Integer> key : fileNameToProtocolContentMap.keySet()) {
                // This matches on the printed label, so "a.xml(2)" finds index 1; if two keys
                // print the same label, the first one found in the map's iteration order wins.
                if (keyValue.equals(String.valueOf(key))) {
                    return fileNameToProtocolContentMap.get(key);
                }
            }
        }

        // A null or unknown label yields an empty string, not null.
        return "";
    }

    private static class ReferenceKeyPair extends Pair<String, Integer> {
        private ReferenceKeyPair(String key, Integer value) {
            super(key, value);
        }

        // The first load shows the plain file name, later loads of the same file get a 1-based "(n)" suffix
        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            Integer value = getValue();
            result.append(getKey());
            // Index 0 prints "a.xml" and index 2 prints "a.xml(3)".
            if (value > 0) {
                result
                        .append('(')
                        .append(value + 1)
                        .append(')');
            }
            return result.toString();
        }
    }


}
