/*
 * Finds which installation files were added, removed or updated between a local and a remote
 * installation, and for each updated Jar it also compares the archive's entries, so that only the
 * changed entries need to be counted and fetched. generateDifference matches files by path and
 * compares their keys. For each updated Jar it then loads the remote part descriptor through the
 * PreUpdater2 given to setPreUpdaterOptimized, and stores the entry-level diff in a map.
 * getTotalSize, getPartSize and getDiff read that map, so generateDifference has to run before
 * them.
 */
package com.epam.sono.desktop.installer.autoupdate.parser.optimized;

import com.epam.sono.desktop.installer.autoupdate.PreUpdater2;
import com.epam.sono.desktop.installer.autoupdate.UpdateException;
import com.epam.sono.desktop.installer.autoupdate.parser.InstallationDiff;
import com.epam.sono.desktop.installer.autoupdate.parser.InstallationFile;
import com.epam.sono.desktop.installer.util.PathUtil;
import com.epam.sono.desktop.ui.settings.SettingsKeyHolder;

import java.util.HashMap;
import java.util.List;

public class RemotableMD5InstallationDiff extends InstallationDiff<RemotableInstallationFile> {

    /**
     * Must be set before generateDifference reaches an updated Jar, because it is used there
     * without a null check.
     */
    private PreUpdater2 preUpdaterOptimized;

    /**
     * Entry-level diffs for updated Jars, keyed by the file object placed in the updated list.
     */
    private HashMap<RemotableInstallationFile, InstallationDiff<RemoteMD5ArchiveEntry>> map =
            new HashMap<RemotableInstallationFile, InstallationDiff<RemoteMD5ArchiveEntry>>();

    /**
     * Finds the difference between the local and the remote installations.
     * The result is recorded in {@link #added}, {@link #removed}, {@link #updated} collections.
     * For every updated Jar file the difference of its unpacked entries is stored as well.
     *
     * @throws UpdateException
     */
    @Override
    public void generateDifference() throws UpdateException {

        // Every remote file starts as added, and each one matched by path is taken out again, so
        // only the files that exist only remotely remain.
        added.addAll(remote.getFiles());
        for (RemotableInstallationFile lfile : local.getFiles()) {
            boolean found = false;
            for (RemotableInstallationFile rfile : remote.getFiles()) {
                if (lfile.isPathEquals(rfile)) {
                    found = true;
                    added.remove(rfile);
                    if (lfile.isKeyEquals(rfile) == false) {
                        // MD5 non equals

                        if (PathUtil.isJar(lfile)) {
                        // keep the local entry, its remote part is compared entry by entry below
                        updated.add(lfile);
                        // The local entry now carries the remote Jar's length, so size sums over
                        // the updated list use the size of the new archive.
                        lfile.setLength(rfile.getLength());

                        } else {
                            updated.add(rfile);
                        }
                    }
                    // Only the first remote file whose path matches is considered for this local
                    // file.
                    break;
                }
            }
            if (found == false) {
                removed.add(lfile);
            }
        }

        //
        // Optimized way of diff
        // Here we need to find out if Jar file was changed and what's changed inside them.
        //

        List<RemotableInstallationFile> updatedList = getUpdated();
        for (RemotableInstallationFile f : updatedList) {
            if (PathUtil.isJar(f)) {
                // The descriptor path joins "remotedata", the file's source path and
                // "part_descriptor.xml".
                String path = PathUtil.pathPlusFileName(
                        "remotedata",
                        f.getSrcPath()
                );
                path = PathUtil.pathPlusFileName(
                        path,
                        "part_descriptor.xml"
                );
                RemoteUnpackedArchive updateXML = preUpdaterOptimized.getPartUpdateXML(path);
                // For Jars the updated list holds the local entry, so this part describes the
                // installed archive; the cast requires it to be a RemoteUnpackedArchive.
                RemoteUnpackedArchive localUnpackedArchive = (RemoteUnpackedArchive) f.getRemotePart();
                InstallationDiff<RemoteMD5ArchiveEntry> diff = new InstallationDiff<RemoteMD5ArchiveEntry>();
                generateRemotePartDiff(diff, localUnpackedArchive, updateXML);
                map.put(f, diff);
            }
        }

    }

    /**
     * Applies the same path-then-key matching to archive entries. The local names shadow this
     * class's inherited lists, so the results go into the lists returned by diff's getters, and
     * for a key mismatch the remote entry is the one listed as updated. Both archives must have
     * non-null files lists.
     */
    private void generateRemotePartDiff(InstallationDiff<RemoteMD5ArchiveEntry> diff,
                                        RemoteUnpackedArchive local, RemoteUnpackedArchive remote) {
        List<RemoteMD5ArchiveEntry> added = diff.getAdded();
        List<RemoteMD5ArchiveEntry> removed = diff.getRemoved();
        List<RemoteMD5ArchiveEntry> updated = diff.getUpdated();
        added.addAll(remote.getFiles());
        for (RemoteMD5ArchiveEntry lfile : local.getFiles()) {
            boolean found = false;
            for (RemoteMD5ArchiveEntry sfile : remote.getFiles()) {
                if (lfile.isPathEquals(sfile)) {
                    found = true;
                    added.remove(sfile);
                    if (lfile.isKeyEquals(sfile) == false) {
                        updated.add(sfile);
                    }
                    break;
                }
            }
            if (found == false) {
                removed.add(lfile);
            }
        }
    }

    @Override
    public Long getTotalSize() {
        // Adds the full length of every added file, then for updated files adds either the full
        // length or, for Jars, the size of the changed entries.
        Long result = 0L;
        for (InstallationFile f : getAdded()) {
            result += f.getLength();
        }

        for (InstallationFile f : getUpdated()) {
            if (PathUtil.isJar(f)) {
                // Outside mix download mode a Jar always counts only the size of its changed
                // entries; in mix mode a Jar under 307200 bytes is counted whole.
                boolean fast = false;
                if (PreUpdater2.downloadType.equals(
                        SettingsKeyHolder.SETTINGS_AUTOUPDATE_DOWNLOAD_TYPE_MIX.name())) {
                    // Mix mode should check if file is small and download it at once.
                    if (f.getLength() < 307200L) {
                        //again download at once
                        fast = true;
                    } else {
                        Long partSize = getPartSize(f);
                        Integer fileSize = f.getLength().intValue();
                        // This is long arithmetic with truncation. For a 1,000,000-byte Jar,
                        // 600,000 changed bytes gives 60 and the full length is counted, while
                        // 599,999 gives 59 and only 599,999 is counted.
                        fast = ((partSize * 100 / fileSize.intValue()) >= 60);
                    }
                }
                result += fast ? f.getLength() : getPartSize(f);
            } else {
                result += f.getLength();
            }
        }
        return result;
    }

    /**
     * f must be an updated Jar recorded by generateDifference, or map.get returns null here.
     */
    public Long getPartSize(InstallationFile f) {
        InstallationDiff<RemoteMD5ArchiveEntry> fileInstallationDiff = map.get(f);
        return fileInstallationDiff.getTotalSize();
    }

    /**
     * Returns null for non-Jar or unchanged files, since they have no entry-level diff.
     */
    public InstallationDiff<RemoteMD5ArchiveEntry> getDiff(InstallationFile f) {
        return map.get(f);
    }

    public void setPreUpdaterOptimized(PreUpdater2 preUpdaterOptimized) {
        this.preUpdaterOptimized = preUpdaterOptimized;
    }
}
