/*
 * Finds the accept URL stored for a form code and version under their composite id, returning null
 * when no row exists.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.knp.NewSonoURL;
import com.epam.sono.business.server.api.NewSonoURLService;

public class NewSonoURLServiceImpl extends AbstractService implements NewSonoURLService {

    @Override
    public String getAcceptURL(String formCode, int formVersion) {
        NewSonoURL newSonoURL = getEntityManager().find(NewSonoURL.class, new NewSonoURL.Id(formCode, formVersion));
        return newSonoURL == null ? null : newSonoURL.getFormAcceptUrl();
    }


}
