package com.epam.sono.desktop.installer.autoupdate.parser;

import com.epam.sono.desktop.installer.autoupdate.parser.md5.MD5Installation;
import com.epam.sono.desktop.installer.autoupdate.parser.md5.MD5InstallationProcessor;
import com.epam.sono.desktop.installer.autoupdate.parser.optimized.SeparatedInstallation;
import com.epam.sono.desktop.installer.autoupdate.parser.optimized.SeparatedInstallationProcessor;

import java.io.File;

/**
 * Implement installation logic for getting difference between local application
 * and client xml description
 */
public class Installator {
    private File folder;

    private File remoteFileFolder;

    String branch;

    String revision;

    String number;

    /**
     * Builds an MD5 installation from the files of the folder.
     *
     * @return the installation, or null if no folder is set
     */
    public MD5Installation getMD5Installation() throws Exception {
        // No folder means there is nothing to scan.
        if (folder == null)
            return null;

        MD5Installation installation = new MD5Installation();
        // Only the file list is filled. Branch, revision and number are left unset on the result.
        MD5InstallationProcessor processor = new MD5InstallationProcessor(folder);
        processor.parse(folder);
        installation.setFiles(processor.getFiles());
        return installation;
    }

    /**
     * Builds a separated installation from the files of the folder.
     *
     * @return the separated installation
     */
    public SeparatedInstallation createSeparatedInstallation(boolean silent) throws Exception {
        // Unlike getMD5Installation, this method does not check for a null folder.
        SeparatedInstallation sinst = new SeparatedInstallation();
        SeparatedInstallationProcessor processor;
        // In silent mode the processor also gets the two numeric arguments 60 and 100. Otherwise
        // the three-argument constructor is used.
        if(silent){
            processor = new SeparatedInstallationProcessor(folder, remoteFileFolder, silent, 60,100 );
        }else{
            processor = new SeparatedInstallationProcessor(folder, remoteFileFolder, silent);
        }

        processor.parse(folder);
        sinst.setFiles(processor.getFiles());
        // Branch, revision and number are copied from this object, so set them before calling.
        sinst.setBranch(branch);
        sinst.setRevision(revision);
        sinst.setNumber(number);
        return sinst;
    }

    /**
     * Returns the folder
     *
     * @return the folder
     */
    public File getFolder() {
        return folder;
    }

    /**
     * Sets the folder
     *
     * @param folder the folder to set
     */
    public void setFolder(File folder) {
        this.folder = folder;
    }

    /**
     * Returns the remoteFileFolder
     *
     * @return the remoteFileFolder
     */
    public File getRemoteFileFolder() {
        return remoteFileFolder;
    }

    /**
     * Sets the remoteFileFolder
     *
     * @param remoteFileFolder the remoteFileFolder to set
     */
    public void setRemoteFileFolder(File remoteFileFolder) {
        this.remoteFileFolder = remoteFileFolder;
    }

    /**
     * Gets the branch
     *
     * @return the branch
     */
    public String getBranch() {
        return branch;
    }

    /**
     * Sets the branch
     *
     * @param name the branch to set
     */
    public void setBranch(String name) {
        this.branch = name;
    }

    /**
     * Gets the revision
     *
     * @return the revision
     */
    public String getRevision() {
        return revision;
    }

    /**
     * Sets the revision
     *
     * @param revision the revision to set
     */
    public void setRevision(String revision) {
        this.revision = revision;
    }

    /**
     * Gets the version
     *
     * @return the version
     */
    public String getNumber() {
        return number;
    }

    /**
     * Sets the version
     *
     * @param version the version to set
     */
    public void setNumber(String version) {
        this.number = version;
    }
}
