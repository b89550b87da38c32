/*
 * Builds a list of descriptors for the files in a directory tree, one for each file passed to
 * processFile. Each descriptor holds the file's path relative to base, its MD5 signature and its
 * length. Files whose name PathUtil treats as a jar also get a RemoteUnpackedArchive descriptor.
 * That descriptor lists the archive's entries and, unless silent is set, the archive is first
 * unpacked into its own directory under remoteFileDir. The directory hooks do nothing, so all work
 * happens per file, and getFiles returns the list built so far.
 */
package com.epam.sono.desktop.installer.autoupdate.parser.optimized;

import com.epam.sono.desktop.installer.autoupdate.parser.md5.MD5Key;
import com.epam.sono.desktop.installer.filesystem.archiver.AbstractUnArchiver;
import com.epam.sono.desktop.installer.filesystem.archiver.signer.md5.MD5Signer;
import com.epam.sono.desktop.installer.util.DirectoryProcessor;
import com.epam.sono.desktop.installer.util.PathUtil;
import com.epam.sono.desktop.installer.util.ZipProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SeparatedInstallationProcessor extends DirectoryProcessor {
    /**
     * Grows by one entry per processed file, in processing order, and is never cleared by this
     * class.
     */
    protected List<RemotableInstallationFile> files;
    /**
     * Root that descriptor paths are made relative to; it must be an existing directory when
     * processFile runs.
     */
    protected File base;
    // директория по адресу которой будет сохранено содержимое архивных файлов
    protected File remoteFileDir;
    // признак тихого режима, когда контент упакованных файлов не разворачивается
    private boolean silent;

    public SeparatedInstallationProcessor(File base, File remoteFileDir, boolean silent) {
        this.base = base;
        this.remoteFileDir = remoteFileDir;
        this.silent = silent;
        this.files = new ArrayList<RemotableInstallationFile>();
    }

    /**
     * start and end go to the superclass unchanged; this class does not read them.
     */
    public SeparatedInstallationProcessor(File base, File remoteFileDir, boolean silent, Integer start, Integer end) {
        super(start,end);
        this.base = base;
        this.remoteFileDir = remoteFileDir;
        this.silent = silent;
        this.files = new ArrayList<RemotableInstallationFile>();
    }

    @Override
    protected void preProcessDirectory(File f) throws Exception {
        // действий не проводим
    }

    @Override
    protected void postProcessDirectory(File f) throws Exception {
        // действий не проводим
    }

    @Override
    protected void processFile(File f) throws Exception {
        RemotableInstallationFile installf;
        MD5Key key;
        Long length;

        // Checked again for every file, so a missing base fails on the first file with an
        // IllegalArgumentException that has no message.
        if (base == null || !base.exists() || !base.isDirectory()) {
            throw new IllegalArgumentException();
        }
        // пропускаем обработку файлов из \logs\
        if (f.getPath().contains("\\logs\\")) {
            return;
        }
        installf = new RemotableInstallationFile();
        // Example: base "C:\app" (6 characters) and file "C:\app\lib\a.jar" become
        // "C:/app/lib/a.jar", and substring(7) gives "lib/a.jar"; the +1 drops the separator after
        // base. Replacing backslashes keeps the length, so the offset still lines up, but f's path
        // must begin with base's path.
        String path = f.getPath().replace("\\", "/");
        path = path.substring(base.getPath().length() + 1);
        installf.setPath(path);

        key = new MD5Key();
        MD5Signer signer = new MD5Signer();
        signer.setDataFile(f);
        // The key holds the MD5 signature that MD5Signer computes over the whole file content.
        key.setValue(signer.getSignByFile().getValue());
        installf.setKey(key);
        length = f.length();
        installf.setLength(length);
        // The entry is added before any archive handling, so it stays in the list even if
        // unpacking below throws.
        files.add(installf);

        if (PathUtil.isJar(f)) {
            System.out.println("[" + new Date() + "] Remote archive: " + f.getName());
            processArchiveFile(f, installf);
        }
    }

    // обработка jar файла
    protected void processArchiveFile(File f, RemotableInstallationFile rif) throws Exception {
        // The source path and the content directory both come from PathUtil, so each archive gets
        // its own directory under remoteFileDir.
        String srcPath = PathUtil.createScrPath(f.getAbsolutePath(), base.getAbsolutePath());
        String contentDirName = PathUtil.createFileContentDir(remoteFileDir.getAbsolutePath(), srcPath);
        File remoteDirForFile = new File(contentDirName);

        RemoteUnpackedArchive rua = createRemoteDescriptor(f, remoteDirForFile);
        // Links the descriptors both ways: the archive descriptor points to its file entry, and
        // the entry holds the archive descriptor and its source path.
        rua.setSourceArchiveFile(rif);
        rif.setSrcPath(srcPath);
        rif.setRemotePart(rua);
    }

    // распаковывает содержимое (если не тихий режим) и возвращает описание архива
    private RemoteUnpackedArchive createRemoteDescriptor(File sourceArchiveFile, File remoteFileDir) throws Exception {
        RemoteUnpackedArchive rua = new RemoteUnpackedArchive();

        // выставляем тип архива по расширению имени
        String fname = sourceArchiveFile.getName();
        // Example: "a.jar" gives ".jar" with the dot, "lib.tar.gz" gives only ".gz", and a name
        // without a dot is used whole.
        if (fname.contains(".")) {
            rua.setArchiveType(fname.substring(fname.lastIndexOf(".")));
        } else {
            rua.setArchiveType(fname);
        }
        rua.setFormatVersion("0.1.0");
        rua.setArchivePath("content");
        // The unpacker's class name and the target directory name are recorded only when content
        // is really unpacked; in silent mode the name stays unset and the algorithm is recorded as
        // ZipProcessor.
        if (!silent) {
            assert remoteFileDir.mkdirs();
            AbstractUnArchiver unArchiver = AbstractUnArchiver.unpackFile(sourceArchiveFile, remoteFileDir);
            rua.setArchiveAlgorithm(unArchiver.getClass().getSimpleName());
            rua.setName(remoteFileDir.getName());
        } else {
            rua.setArchiveAlgorithm(ZipProcessor.class.getSimpleName());
        }

        // The entry list is read from the archive itself in both modes, so it does not depend on
        // the unpacked copy.
        ZipProcessor zipProcessor = new ZipProcessor();
        zipProcessor.parse(sourceArchiveFile);
        rua.setFiles(zipProcessor.getFiles());
        return rua;
    }

    /**
     * Returns the live internal list, so later processing keeps adding to a list a caller already
     * holds.
     */
    public List<RemotableInstallationFile> getFiles() {
        return files;
    }
}
