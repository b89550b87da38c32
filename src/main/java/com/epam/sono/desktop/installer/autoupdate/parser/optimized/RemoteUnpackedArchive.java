/*
 * Describes the unpacked contents of one archive: its name, format version, archive type and
 * algorithm, and the list of MD5 entries for the files inside it. Instances are read from and
 * written to their own XML document through JiBX binding methods. In that document the four
 * descriptive elements are required and the files element is optional.
 * RemotableMD5InstallationDiff compares the entries of two such objects, one taken from the
 * installed Jar and one fetched as a part descriptor. The archive path and the source archive file
 * exist only in memory, since the binding methods neither read nor write them.
 */
package com.epam.sono.desktop.installer.autoupdate.parser.optimized;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * This class represents files that are in unpacked form of the archive.
 * Can be introduced to optimize the diff process when the product is a many jars.
 * <p/>
 * Assume that we have some jar file in the product. To create a diff for this installation
 * we need to download the old jar and generate Directory RemoteUnpackedArchive.
 * When we download new jar file, we could also search for diff in unpacked forms of the old and new jars.
 * That would lead to downloading of only changed parts of the jar.
 * <p/>
 * Stored separately and not serialized together with main installation XML file.
 */
public class RemoteUnpackedArchive extends RemoteInstallationPart implements IUnmarshallable, IMarshallable {

    protected String formatVersion;
    protected String name;
    protected String archivePath;
    protected String archiveType;
    protected String archiveAlgorithm;

    public String getFormatVersion() {
        return formatVersion;
    }

    public void setFormatVersion(String formatVersion) {
        this.formatVersion = formatVersion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArchivePath() {
        return archivePath;
    }

    public void setArchivePath(String archivePath) {
        this.archivePath = archivePath;
    }

    public String getArchiveType() {
        return archiveType;
    }

    public void setArchiveType(String archiveType) {
        this.archiveType = archiveType;
    }

    public String getArchiveAlgorithm() {
        return archiveAlgorithm;
    }

    public void setArchiveAlgorithm(String archiveAlgorithm) {
        this.archiveAlgorithm = archiveAlgorithm;
    }

    /**
     * Set only through its setter and kept out of the XML form.
     */
    protected RemotableInstallationFile sourceArchiveFile;

    /**
     * Files of archive, their hashes. Should be stored as additional ".xml" file.
     */
    protected List<RemoteMD5ArchiveEntry> files;

    /**
     * Names the binding factory class that the JiBX runtime looks up for this type.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.desktop.installer.autoupdate.parser.optimized.JiBX_separated_install_bindFactory|";

    public RemotableInstallationFile getSourceArchiveFile() {
        return sourceArchiveFile;
    }

    public void setSourceArchiveFile(RemotableInstallationFile sourceArchiveFile) {
        this.sourceArchiveFile = sourceArchiveFile;
    }

    public List<RemoteMD5ArchiveEntry> getFiles() {
        return files;
    }

    public void setFiles(List<RemoteMD5ArchiveEntry> files) {
        this.files = files;
    }

    public static RemoteUnpackedArchive JiBX_separated_install_bind_newinstance_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new RemoteUnpackedArchive();
    }

    /**
     * Child elements may come in any order. Each of name, format-version, archive-type and
     * archive-algorithm must appear exactly once, files may appear at most once, and any other
     * element is skipped until the parent's end tag is reached.
     */
    public final RemoteUnpackedArchive JiBX_separated_install_bind_unmarshal_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        // flags for name, format-version, archive-type, archive-algorithm and files elements
        boolean[] seen = new boolean[5];
        while (true) {
            if (ctx.isAt(null, "name")) {
                if (seen[0]) {
                    ctx.throwNameException("Duplicate element ", null, "name");
                }
                seen[0] = true;
                String s = ctx.parseElementText(null, "name");
                if (s == null) {
                    s = null;
                }
                setName(s);
                continue;
            }
            if (ctx.isAt(null, "format-version")) {
                if (seen[1]) {
                    ctx.throwNameException("Duplicate element ", null, "format-version");
                }
                seen[1] = true;
                String s = ctx.parseElementText(null, "format-version");
                if (s == null) {
                    s = null;
                }
                setFormatVersion(s);
                continue;
            }
            if (ctx.isAt(null, "archive-type")) {
                if (seen[2]) {
                    ctx.throwNameException("Duplicate element ", null, "archive-type");
                }
                seen[2] = true;
                String s = ctx.parseElementText(null, "archive-type");
                if (s == null) {
                    s = null;
                }
                setArchiveType(s);
                continue;
            }
            if (ctx.isAt(null, "archive-algorithm")) {
                if (seen[3]) {
                    ctx.throwNameException("Duplicate element ", null, "archive-algorithm");
                }
                seen[3] = true;
                String s = ctx.parseElementText(null, "archive-algorithm");
                if (s == null) {
                    s = null;
                }
                setArchiveAlgorithm(s);
                continue;
            }
            if (ctx.isAt(null, "files")) {
                if (seen[4]) {
                    ctx.throwNameException("Duplicate element ", null, "files");
                }
                seen[4] = true;
                if (ctx.isAt(null, "files")) {
                    ctx.parsePastStartTag(null, "files");
                    // An existing list is reused and appended to; otherwise the adapter creates a
                    // new one. The adapter's 1_1 routine fills it, while SeparatedInstallation
                    // uses the 1_0 routine for its own files list.
                    ArrayList files = (ArrayList) getFiles();
                    if (files == null) {
                        files = JiBX_MungeAdapter.JiBX_separated_install_bind_newinstance_1_0(ctx);
                    }
                    setFiles((List) JiBX_MungeAdapter.JiBX_separated_install_bind_unmarshal_1_1(files, ctx));
                    ctx.parsePastCurrentEndTag(null, "files");
                    continue;
                }
                setFiles((List) null);
                continue;
            }
            if (!ctx.isStart()) {
                break;
            }
            ctx.skipElement();
        }
        // The absence of files is not checked, so a descriptor without entries loads with no list
        // set.
        if (!seen[0]) {
            ctx.throwNameException("Missing required element ", null, "name");
        }
        if (!seen[1]) {
            ctx.throwNameException("Missing required element ", null, "format-version");
        }
        if (!seen[2]) {
            ctx.throwNameException("Missing required element ", null, "archive-type");
        }
        if (!seen[3]) {
            ctx.throwNameException("Missing required element ", null, "archive-algorithm");
        }
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Delegates to the unmarshaller at index 2 of the binding factory, which matches
        // JiBX_getIndex.
        ctx.getUnmarshaller(2).unmarshal(this, ctx);
    }

    public final void JiBX_separated_install_bind_marshal_2_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // The elements are written in this fixed order; the unmarshal loop accepts any order, so
        // reading and writing stay compatible.
        ctx.element(0, "name", getName()).element(0, "format-version", getFormatVersion())
                .element(0, "archive-type", getArchiveType()).element(0, "archive-algorithm", getArchiveAlgorithm());
        // The files element is written only when a list is set, which matches its optional status
        // when reading.
        if (getFiles() != null) {
            ArrayList files = (ArrayList) getFiles();
            ctx.startTag(0, "files");
            JiBX_MungeAdapter.JiBX_separated_install_bind_marshal_1_1(files, ctx);
            ctx.endTag(0, "files");
        }
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(2, "com.epam.sono.desktop.installer.autoupdate.parser.optimized.RemoteUnpackedArchive")
                .marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 2;
    }
}
