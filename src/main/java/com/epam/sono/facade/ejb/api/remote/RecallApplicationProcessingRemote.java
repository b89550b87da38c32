/*
 * Makes RecallApplicationProcessing callable by remote EJB clients; declares no extra methods.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.RecallApplicationProcessing;

import javax.ejb.Remote;

@Remote
public interface RecallApplicationProcessingRemote extends RecallApplicationProcessing {
}
