/*
 * Declares building an IForm from a DeregistrationRequest. A build failure is reported as the
 * checked FormBuildException, which callers must handle.
 */
package com.epam.sono.business.server.api.fno;

import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.util.form.IForm;
import com.epam.sono.business.server.util.form.model.DeregistrationRequest;
import com.epam.sono.business.util.exception.business.FormBuildException;

public interface FnoMakerService extends Service {

    IForm createDecisionWithdrawFromAccForm(DeregistrationRequest request) throws FormBuildException;
}

