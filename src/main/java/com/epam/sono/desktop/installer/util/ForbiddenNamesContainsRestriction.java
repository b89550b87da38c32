/*
 * Name restriction that refuses a file or directory when its absolute path contains any configured
 * string anywhere, not only in the last name.
 */
package com.epam.sono.desktop.installer.util;

import java.io.File;

public class ForbiddenNamesContainsRestriction extends NameRestriction {

    @Override
    protected boolean checkName(File f, String s) {
        return !f.getAbsolutePath().contains(s);
    }
}
