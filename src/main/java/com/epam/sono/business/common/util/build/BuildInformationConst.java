/*
 * Holds the property keys for build number, revision, date and branch, which BuildInformationUtil
 * looks up in the loaded build properties.
 */
package com.epam.sono.business.common.util.build;

public class BuildInformationConst {
    public static final String BUILD_NUMBER = "build.info.number"; //NOSONAR
    public static final String BUILD_REVISON = "build.info.revision"; //NOSONAR
    public static final String BUILD_DATE = "build.info.date"; //NOSONAR
    public static final String BUILD_BRANCH = "build.info.branch"; //NOSONAR
}
