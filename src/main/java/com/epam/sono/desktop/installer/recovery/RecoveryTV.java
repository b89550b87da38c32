/*
 * Command-line entry point that opens the recovery monitor for an archive folder (first argument)
 * and a project root (second argument). It prints usage and returns unless given exactly two
 * arguments.
 */
package com.epam.sono.desktop.installer.recovery;

import java.io.File;

public class RecoveryTV {

    public static void main(final String[] args) {
        if (args.length != 2) {
            System.out.println("the first parameter: from is a directory where archives files store");
            System.out.println("the second parameter: to is a project root");
            return;
        }

        final RecoveryMonitor recover = new RecoveryMonitor();
        recover.setArchiveFolder(new File(args[0]));
        recover.setRootFolder(new File(args[1]));
        recover.read();
        recover.start();
    }
}
