/*
 * Mutable description of one installed file: its path, its length and a check sum key, with
 * comparisons by path or by key.
 */
package com.epam.sono.desktop.installer.autoupdate.parser;

/**
 * File of an installation: relative path, length and check sum key.
 */
public class InstallationFile<K extends Key> {

    private String path;

    private Long length;

    /**
     * Stored as a raw Key, so getKey casts it to K unchecked; a key of another subtype only fails
     * later, where it is used as K.
     */
    private Key key;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getLength() {
        return length;
    }

    public void setLength(Long length) {
        this.length = length;
    }

    @SuppressWarnings("unchecked")
    public K getKey() {
        return (K) key;
    }

    public void setKey(Key key) {
        this.key = key;
    }

    /**
     * A null path on this file gives false, even when the other path is null too.
     */
    public boolean isPathEquals(InstallationFile<K> f) {
        return f != null && path != null && path.equals(f.getPath());
    }

    @SuppressWarnings("unchecked")
    public boolean isKeyEquals(InstallationFile<K> f) {
        // Matching is delegated to the key subclass's isEquels.
        return f != null && key != null && key.isEquels(f.getKey());
    }
}
