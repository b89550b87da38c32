/*
 * Builds a separated installation for an installation folder and stamps it with branch, revision
 * and build number from the build information delegate. It writes that installation as UTF-8 XML
 * one level above the folder. Then, for each file that has a source path, it writes a per-file
 * descriptor under the remote-part folder, filled from the file's remote unpacked archive part.
 */
package com.epam.sono.desktop.installer.autoupdate.parser;

import com.epam.sono.app.delegate.BuildInformationDelegateImpl;
import com.epam.sono.business.entity.security.dto.BuildInformationDto;
import com.epam.sono.desktop.installer.autoupdate.parser.optimized.RemotableInstallationFile;
import com.epam.sono.desktop.installer.autoupdate.parser.optimized.RemoteInstallationPart;
import com.epam.sono.desktop.installer.autoupdate.parser.optimized.RemoteUnpackedArchive;
import com.epam.sono.desktop.installer.autoupdate.parser.optimized.SeparatedInstallation;
import com.epam.sono.desktop.installer.autoupdate.parser.optimized.SeparatedInstallationParser;
import com.epam.sono.desktop.installer.util.PathUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Simple generator and writer of update descriptors.
 */
public class WriteInstallInformation {

    /**
     * @param args installation folder, target descriptor file and optional remote part folder
     */
    public static void main(String[] args) throws Exception {
        // Arguments pass straight through, so the usage check lives in createOptimizedStructure.
        createOptimizedStructure(args);
    }

    /**
     * Runs createOptimizedStructure with a fixed set of three arguments.
     */
    public static void test() throws Exception {
        createOptimizedStructure(new String[]{"D:\\uftp\\sono\\3_145_0\\ni\\update",
                "descriptor.xml",
                "D:\\uftp\\sono\\3_145_0\\ni\\remotedata"});
    }

    public static void createOptimizedStructure(String[] args) throws Exception {
        // Only the first two arguments are required; when the remote-part folder is missing a
        // default is derived from the installation folder.
        if (args.length < 2) {
            System.out.println("arg[0] is an installation folder");
            System.out.println("arg[1] is a target installation descriptor file");
            System.out.println("arg[2] is an installation remote part folder");
            return;
        }

        Installator instalator = new Installator();
        File instaFolder = new File(args[0]);
        // The descriptor lands in the parent of the installation folder: for folder "update" and
        // name "descriptor.xml" the path becomes "update/../descriptor.xml", using the platform
        // separator.
        String rootDescriptor = instaFolder + File.separator + ".." + File.separator + args[1];
        System.out.println(rootDescriptor);
        instalator.setFolder(instaFolder);
        BuildInformationDelegateImpl buildInformationDelegate = new BuildInformationDelegateImpl();
        // Build branch, revision and number must be set on the Installator before
        // createSeparatedInstallation, which copies them into the descriptor.
        BuildInformationDto dto = buildInformationDelegate.getBuildInfo(false);
        instalator.setBranch(dto.getBuildBranch());
        instalator.setRevision(dto.getBuildRevision());
        instalator.setNumber(dto.getBuildNumber());

        String remoteDirName;
        if (args.length > 2 && args[2] != null) {
            remoteDirName = args[2];
        } else {
            // The default remote folder comes from PathUtil, based on the canonical path of the
            // installation folder.
            remoteDirName = PathUtil.createDefaultRemotedata(instaFolder.getCanonicalPath());
        }
        File remoteDir = new File(remoteDirName);
        instalator.setRemoteFileFolder(remoteDir);

        // Passing false selects the processor constructor without the two extra numeric arguments
        // used in silent mode.
        SeparatedInstallation inst = instalator.createSeparatedInstallation(false);

        // On an IOException the stack trace is printed and the writer closed if it was opened; the
        // method then continues with the per-file descriptors instead of failing.
        BufferedWriter bw = null;
        try{
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(rootDescriptor), "UTF-8"));
            SeparatedInstallationParser.marshal(inst, bw);
            bw.close();
        } catch (IOException e){
            e.printStackTrace();
            if(bw != null) {
                try {
                    bw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        for (RemotableInstallationFile f : inst.getFiles()) {
            String remoteFolder = f.getSrcPath();
            RemoteInstallationPart part = f.getRemotePart();
            // Files with a null or empty source path get no separate descriptor; for the rest, the
            // path is built from the remote folder name and the source path.
            if (remoteFolder != null && remoteFolder.length() > 0) {
                String separatedDescriptor = PathUtil.createSeparatedDescriptorPath(remoteDirName, f.getSrcPath());
                BufferedWriter bww = null;
                try {
                    bww = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(separatedDescriptor), "UTF-8"));
                    // Only RemoteUnpackedArchive parts are marshalled into the per-file
                    // descriptor.
                    if(part instanceof RemoteUnpackedArchive) {
                        SeparatedInstallationParser.marshal((RemoteUnpackedArchive) part, bww);
                    }
                    bww.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if(bww != null) {
                        try {
                            bww.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }

    }

}
