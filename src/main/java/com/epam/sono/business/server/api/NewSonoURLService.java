package com.epam.sono.business.server.api;

/**
 * Service generating URLs that redirect the user to the new version of the Sono website.
 */
public interface NewSonoURLService extends Service {

    /**
     * Generates a new Sono URL for performing an accepting operation.
     *
     * @param formCode    form code
     * @param formVersion form version
     * @return url
     */
    String getAcceptURL(String formCode, int formVersion);
}
