/*
 * Name restriction whose tests are regular expressions: a file or directory passes only when every
 * configured pattern is found in its bare name.
 */
package com.epam.sono.desktop.installer.util;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AllowedNamesRestriction extends NameRestriction {

    @Override
    protected boolean checkName(File f, String s) {
        Pattern pattern = Pattern.compile(s);
        Matcher matcher = pattern.matcher(f.getName());
        // find accepts a match anywhere in the name, so the pattern \.jar admits both a.jar and
        // a.jar.bak; anchor with ^ and $ to test the whole name.
        return matcher.find();
    }
}
