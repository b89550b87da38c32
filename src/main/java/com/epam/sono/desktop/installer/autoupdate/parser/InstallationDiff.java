package com.epam.sono.desktop.installer.autoupdate.parser;

import com.epam.sono.desktop.installer.autoupdate.UpdateException;

import java.util.LinkedList;
import java.util.List;

/**
 * Difference between local installation and remote one.
 */
public class InstallationDiff<T extends InstallationFile> {
    /**
     * Local file descriptor
     */
    protected Installation<T> local;

    /**
     * Remote file descriptor
     */
    protected Installation<T> remote;

    /**
     * Added files
     */
    protected List<T> added = new LinkedList<T>();

    /**
     * Removed files
     */
    protected List<T> removed = new LinkedList<T>();
    /**
     * Updated files
     */
    protected List<T> updated = new LinkedList<T>();

    /**
     * Algorithm of generation difference between local installation and
     * standard
     *
     * @throws UpdateException if its throws wrapped uncaught exception
     */
    public void generateDifference() throws UpdateException {
        // Every remote file starts out as added; each path matched below is removed again, so only
        // paths missing locally stay here. Both local and remote must be set before this call. The
        // lists are not cleared first, so a second call appends to the earlier results.
        added.addAll(remote.getFiles());
        for (T lfile : local.getFiles()) {
            boolean found = false;
            // nested loop over both file lists; a map keyed by path
            // would avoid the quadratic search
            for (T sfile : remote.getFiles()) {
                // path is a key
                if (lfile.isPathEquals(sfile)) {
                    // The path is the identity of a file. The key is compared only for files whose
                    // paths match.
                    found = true;
                    // Removes the first element equal to the remote entry, so that path no longer
                    // counts as added.
                    added.remove(sfile);
                    // Same path with a different key means the content changed. The remote entry
                    // is recorded because that is the version to fetch.
                    if (!lfile.isKeyEquals(sfile)) {
                        updated.add(sfile);
                    }
                    // Only the first remote entry with a matching path is used.
                    break;
                }
            }
            if (!found) {
                // No remote file has this path. The local entry goes to removed.
                removed.add(lfile);
            }
        }
    }

    /**
     * Returns the local
     *
     * @return the local
     */
    public Installation<T> getLocal() {
        return local;
    }

    /**
     * Sets the local
     *
     * @param local the local to set
     */
    public void setLocal(Installation local) {
        this.local = local;
    }

    /**
     * Returns the standard
     *
     * @return the standard
     */
    public Installation<T> getStandard() {
        return remote;
    }

    /**
     * Sets the standard
     *
     * @param standard the standard to set
     */
    public void setStandard(Installation standard) {
        this.remote = standard;
    }

    /**
     * Returns the added
     *
     * @return the added
     */
    public List<T> getAdded() {
        // The list itself is returned, so changes made by the caller also change this diff.
        return added;
    }

    /**
     * Returns the removed
     *
     * @return the removed
     */
    public List<T> getRemoved() {
        return removed;
    }

    /**
     * Returns the updated
     *
     * @return the updated
     */
    public List<T> getUpdated() {
        return updated;
    }

    /**
     * creates a list with updated and added files.
     *
     * @return list of all affected file
     */
    public List<T> createUpdatedAndRemoved() {
        // Holds the added entries followed by the updated ones. Removed entries are not part of
        // it.
        List<T> totalChangesList = new LinkedList<T>();
        totalChangesList.addAll(getAdded());
        totalChangesList.addAll(getUpdated());
        return totalChangesList;
    }

    /**
     * Returns total size for downloading/updated
     *
     * @return total size in bytes
     */
    public Long getTotalSize() {
        // Sums the lengths of added and updated files. For example, added files of 100 and 50
        // bytes plus an updated file of 25 bytes give 175. A file whose length is null fails on
        // unboxing.
        Long result = 0l;
        for (InstallationFile f : added)
            result += f.getLength();

        for (InstallationFile f : updated)
            result += f.getLength();

        return result;
    }

}
