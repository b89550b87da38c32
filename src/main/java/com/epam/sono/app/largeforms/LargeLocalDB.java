/*
 * Names, locates, copies and removes the on-disk directory that holds one large form's local
 * database. Each instance belongs to a group and is either the saved or the temporary copy for a
 * form name. Its identity is its derived name, which equality and hashing depend on. Delegate
 * calls such as shutdown receive a lightweight adapter built by getAdaptedInstance, not this
 * object itself. Deleting always shuts the database down before removing files, and copying clears
 * the target first so that no stale files remain.
 */
package com.epam.sono.app.largeforms;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.LargeLocalDBException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

/**
 * Represents local DB associated with the particular group of large form.
 *
 */
public final class LargeLocalDB implements Cloneable {

    private static final Logger LOGGER = Logger.getLogger(LargeLocalDB.class);
 
    private static final String TMP_SUFFIX = "tmp";

    /**
     * Static, so every database instance shares one delegate for shutdown calls.
     */
    private static FnoDataDelegate dataDelegate = new FnoDataDelegateImpl();

    private String name;

    private LargeLocalDBGroup parentGroup;

    private boolean temporary;

    private boolean readOnly;

    private LargeLocalDB(final LargeLocalDBGroup parentGroup, final String formName, final boolean temporary) {
        if (parentGroup == null) {
            throw new IllegalArgumentException("The parent group is null");
        }
        if (formName == null) {
            throw new IllegalArgumentException("Specified form name is null");
        }
        this.parentGroup = parentGroup;
        this.temporary = temporary;
        // Name is the mapping id, then the form name, then "tmp" for the temporary copy; with
        // mapping id 42 and form "F1" the pair is "42F1" and "42F1tmp", and with no mapping the
        // prefix is the text "null".
        this.name = (parentGroup.getMapping() != null ? parentGroup.getMapping().getId() : String.valueOf((Object) null))
                + formName + (temporary ? TMP_SUFFIX : "");
    }

    public String getName() {
        return name;
    }

    /**
     * Resolved under the shared large-DB directory, which is relative to the process working
     * directory, so the result depends on where the application was started.
     */
    public File getPath() {
        return new File(LargeLocalDBGroup.getPathToLargeDBDirectory(), name);
    }

    public boolean isTemporary() {
        return temporary;
    }

    public boolean exists() {
        File databaseDir = getPath();
        return databaseDir.exists() && databaseDir.isDirectory();
    }

    /**
     * Shuts the database down before touching files so that open handles do not block deletion;
     * returns false when the directory is absent or any entry fails to delete.
     */
    public boolean delete() {
        close();
        File databaseDir = getPath();
        return databaseDir.exists() && databaseDir.isDirectory() && removeDirectory(databaseDir);
    }

    public void close() {
        dataDelegate.shutdownLocalDB(getAdaptedInstance());
    }


    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Builds a new adapter on every call; it reads this instance's fields at call time, so a later
     * setReadOnly is visible through adapters created earlier, and its group exposes only the
     * mapping.
     */
    public com.epam.sono.business.common.largesupport.LargeLocalDB getAdaptedInstance() {
        return new com.epam.sono.business.common.largesupport.LargeLocalDB() {
            private com.epam.sono.business.common.largesupport.LargeLocalDBGroup group = new com.epam.sono.business.common.largesupport.LargeLocalDBGroup() {
                @Override
                public LargeFnoDBMapping getMapping() {
                    return  LargeLocalDB.this.parentGroup.getMapping();
                }
            };

            @Override
            public com.epam.sono.business.common.largesupport.LargeLocalDBGroup getParentGroup() {
                return group;
            }

            @Override
            public String getName() {
                return LargeLocalDB.this.name;
            }
            @Override
            public boolean isTemporary() {
                return LargeLocalDB.this.temporary;
            }

            @Override
            public boolean isReadOnly() {
                return LargeLocalDB.this.readOnly;
            }
        };
    }

    public LargeLocalDBGroup getParentGroup() {
        return parentGroup;
    }

    /**
     * Depth-first removal: children go before the directory itself, and once one deletion fails,
     * the short-circuit skips later deletions and the directory stays.
     */
    private boolean removeDirectory(final File dir) {
        boolean successful = true;
        File[] entries = dir.listFiles();
        for(File entry : entries) {
            if(entry.isDirectory()) {
                successful = successful && removeDirectory(entry);
            } else {
                successful = successful && entry.delete();
            }
        }
        return successful && dir.delete();
    }
    
    /**
     * Mirrors the tree recursively, creating each target directory before its entries and copying
     * plain files one by one; an IOException on any file stops the copy with a
     * LargeLocalDBException.
     */
    private void copyDirectory(final File source, final File target) throws LargeLocalDBException {
        if (source.isDirectory()) {
            target.mkdir();
            String[] entries = source.list();
            for (String entry : entries) {
                copyDirectory(new File(source, entry), new File(target, entry));
            }
        } else {
            try {
                FileUtil.copyFileWithoutNIO(source, target);
            } catch (IOException ioe) {
                throw new LargeLocalDBException(
                        MessageFormat.format("Unable to copy large DB file from {0} to {1}",
                                source.getAbsolutePath(), target.getAbsolutePath()), ioe);
            }
        }
    }
    
    /** Copies all data from this database to the specified {@code target}, actually by copying files 
     * from the associated directory {@code this.getPath()} to {@code target.getPath()}.
     * @param target database, which receives data from current database.
     * @throws LargeLocalDBException if the target cannot be cleaned or a file cannot be copied.
     */
    public void copyTo(final LargeLocalDB target) throws LargeLocalDBException {
        File source = getPath();
        File tgt = target.getPath();
        LOGGER.debug("<<<<<<<<<<<<<<< Copying from: {}, to: {} ", getName(), target.getName());
        if (!source.exists() && !source.isDirectory()) {
            throw new IllegalArgumentException(
                    MessageFormat.format("Provided source: {0} is not directory or does not exists", source.getAbsolutePath()));
        }
        // Target deletion goes through delete, which first shuts the target database down; if an
        // existing target cannot be removed, the copy is refused instead of merging into old
        // files.
        if (target.exists() && !target.delete()) {
            throw new LargeLocalDBException(
                    MessageFormat.format("Unable to clean large local DB directory: {0}", tgt.getAbsolutePath()));
        }
        copyDirectory(source, tgt);
    }
    
    
    /**
     * Shallow copy from Object.clone, so the parent group reference is shared with the original;
     * only the name gets a new String.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        LargeLocalDB clone = (LargeLocalDB) super.clone();
        clone.name = new String(name);
        return clone;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Two databases are equal when their derived names match, so the saved and temporary copies of
     * one form never compare equal, because of the "tmp" suffix.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        return this.name.equals(((LargeLocalDB)obj).name);
    }

    /**
     * Mixes only the name's hash, so equal names always give equal hashes and the contract with
     * equals holds.
     */
    @Override
    public int hashCode() {
        int hash = name.hashCode();
        // spreads the bits of the name hash
        hash += ~(hash << 9);
        hash ^=  (hash >>> 14);
        hash +=  (hash << 4);
        hash ^=  (hash >>> 10);
        return hash;
    }

    /**
     * Temporary instances get the "tmp" suffix and so map to a separate directory from the saved
     * one.
     */
    public static LargeLocalDB getTemporaryInstance(final LargeLocalDBGroup parentGroup, final String formName) {
        return new LargeLocalDB(parentGroup, formName, true);
    }

    public static LargeLocalDB getInstance(final LargeLocalDBGroup parentGroup, final String formName) {
        return new LargeLocalDB(parentGroup, formName, false);
    }

}
