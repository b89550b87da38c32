/*
 * Opens a Windows Explorer window at a file's location by starting explorer.exe through
 * Runtime.exec. On other systems the call does nothing.
 */
package com.epam.sono.desktop2.modules.ts.common;

import com.epam.sono.business.util.LocaleUtil;

import java.io.File;
import java.io.IOException;

public class TSFileHelper {

    public static class FolderHelper {
        private static final String EXPLORER_KZ = "explorer.exe /e, ";
        private static final String EXPLORER_RU = "explorer.exe /select, ";
        private static final String OS_NAME_PROPERTY = "os.name";
        private static final String WIN_PROPERTY = "win";
        private static final String SLASH = "\\";

        /**
         * Detects Windows by a case-insensitive search for "win" in os.name. With the Kazakh
         * locale it cuts the path at the last backslash and opens that folder with /e, so
         * C:\docs\a.xml becomes C:\docs. Otherwise it passes the full path with /select, so
         * Explorer highlights the file.
         */
        public static void openFolderByFile(File file) throws IOException {
            // Пока только для винды
            if (System.getProperty(OS_NAME_PROPERTY).toLowerCase().indexOf(WIN_PROPERTY) > -1) {
                if (LocaleUtil.defaultLocaleIsKazakh()) {
                    String filePath = file.getPath();
                    int slashPosition = filePath.lastIndexOf(SLASH);

                    String newFilePath = new StringBuffer(filePath).delete(slashPosition, filePath.length()).toString();

                    Runtime.getRuntime().exec(EXPLORER_KZ + newFilePath);
                } else {
                    Runtime.getRuntime().exec(EXPLORER_RU + file.getPath());
                }
            }
        }

    }
}
