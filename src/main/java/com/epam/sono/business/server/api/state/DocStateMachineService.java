package com.epam.sono.business.server.api.state;

import com.epam.sono.business.entity.fnodata.Document;

/**
 * Interface for lifecycle manager for document entity.  
 */
public interface DocStateMachineService extends StateMachineService<Document> {

}
