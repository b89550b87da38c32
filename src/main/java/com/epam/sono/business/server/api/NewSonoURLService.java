package com.epam.sono.business.server.api;

/**
 * Service generating URLs that redirect the user to the new version of the Sono website.
 */
public interface NewSonoURLService extends Service {

    /**
     * Generates a new Sono URL for performing an accepting operation.
     *
     * @param docId     document identifier
     * @param operation operation code
     * @return url
     */
    String getAcceptURL(String docId, int operation);
}
