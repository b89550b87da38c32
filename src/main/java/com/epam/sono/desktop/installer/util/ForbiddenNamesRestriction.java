/*
 * Name restriction that refuses a file or directory whose absolute path starts with any configured
 * string, so each string acts as an absolute path prefix.
 */
package com.epam.sono.desktop.installer.util;

import java.io.File;

public class ForbiddenNamesRestriction extends NameRestriction {

    @Override
    protected boolean checkName(File f, String s) {
        return !f.getAbsolutePath().startsWith(s);
    }
}
