/*
 * Root module page built over a given page list, reachable from anywhere through a static
 * accessor.
 */
package com.epam.sono.desktop2.repo;

import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZRootModulePage;

import java.util.ArrayList;

public class RepositoryRootPage extends ZRootModulePage {

    private static RepositoryRootPage me;

    public RepositoryRootPage(ArrayList<ZModulePage> pageList) {
        super(pageList);
        // Each construction overwrites the shared reference; getMe returns null until one exists.
        me = this;
    }

    public static RepositoryRootPage getMe() {
        return me;
    }

}
