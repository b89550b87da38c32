package com.epam.sono.desktop.ui.util;

/**
 * Runs {@link NPIinBinSwitcher} with the argument "1".
 */
public class NPIinBinActivator {

    public static void main(String[] args) {
        // Any command-line arguments are ignored; only "1" is passed on.
        NPIinBinSwitcher.main(new String[]{"1"});
    }
}
