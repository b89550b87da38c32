package com.epam.sono.facade.timer.api.local;

import javax.ejb.Local;

/**
* Provides periodic reprocessing of declaration.
* Searches declarationList by statuses(SAFE_PROCESSING, PROCESSING, REPROCESSING),
* get Sum element for the associated type and parses xml document
 */
@Local
public interface FormReprocessingTimer extends Timer{



}
