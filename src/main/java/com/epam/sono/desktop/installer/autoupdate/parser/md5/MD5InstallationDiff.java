package com.epam.sono.desktop.installer.autoupdate.parser.md5;

import com.epam.sono.desktop.installer.autoupdate.parser.InstallationDiff;

/**
 * Difference between local installation and remote one.
 */
public class MD5InstallationDiff extends InstallationDiff<MD5InstallationFile> {

}
