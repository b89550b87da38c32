/*
 * Names each module's properties resource on the classpath, all under sono-module-config.
 * PropertiesUtil loads them through getFileName.
 */
package com.epam.sono.business.util.config;

public enum ModulePropertiesFile {
    REPOSITORY_READER("sono-module-config/repository.reader.properties"),
    SONO_AST("sono-module-config/sono.ast.properties"),
    REPOSITORY_DESIGNER("sono-module-config/repository.designer.properties");
    private String fileName;

    ModulePropertiesFile(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
