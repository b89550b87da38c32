/*
 * Command-line tool that scans a local application folder into an MD5 installation and reads a
 * second installation from an XML descriptor file. It then computes the added, removed and updated
 * file lists between the two.
 */
package com.epam.sono.desktop.installer.autoupdate.parser;

import com.epam.sono.desktop.installer.autoupdate.parser.md5.MD5Installation;
import com.epam.sono.desktop.installer.autoupdate.parser.md5.MD5InstallationDiff;
import com.epam.sono.desktop.installer.autoupdate.parser.md5.MD5InstallationParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Read tool for standard installation
 */
public class ReadInstallationInformation {

    /**
     * @param args local application folder and new installation descriptor
     */
    public static void main(String[] args) throws Exception {
        // Exactly two arguments are required; any other count prints usage and returns before any
        // file is read.
        if (args.length != 2) {
            System.out.println("args[0] is a local application folder");
            System.out.println("args[1] is a new installation descriptor");
            return;
        }

        Installator installator = new Installator();
        installator.setFolder(new File(args[0]));
        MD5Installation localinstallation = installator.getMD5Installation();
        BufferedReader br = new BufferedReader(new FileReader(new File(args[1])));
        MD5Installation xmlinstallation = MD5InstallationParser.unmarshal(br);
        br.close();

        // The folder scan is the local side and the parsed descriptor the standard side;
        // generateDifference reads both, so both setters must run before it.
        MD5InstallationDiff difference = new MD5InstallationDiff();
        difference.setLocal(localinstallation);
        difference.setStandard(xmlinstallation);
        difference.generateDifference();

    }

}
