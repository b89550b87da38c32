/*
 * Mutable holder for one installation's build branch, number, revision and file list. The type
 * parameter F fixes which InstallationFile subclass the list holds. Setters store the given
 * references unchanged, so the files list is shared with whoever set it.
 */
package com.epam.sono.desktop.installer.autoupdate.parser;

import java.util.List;

/**
 * Installation descriptor: build branch, number and revision, and its files.
 */
public class Installation<F extends InstallationFile> {

    private String branch;

    private String number;

    private String revision;

    /**
     * Stays null until setFiles is called.
     */
    private List<F> files;

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public List<F> getFiles() {
        return files;
    }

    public void setFiles(List<F> files) {
        this.files = files;
    }
}
