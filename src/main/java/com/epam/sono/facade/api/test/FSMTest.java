/*
 * Creates a Document from a Message, and then applies later Messages to an existing Document.
 * Either call may throw BusinessException.
 */
package com.epam.sono.facade.api.test;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.api.state.messages.Message;
import com.epam.sono.business.util.exception.BusinessException;

public interface FSMTest {

    Document createNew(Message message) throws BusinessException;

    void processMessage(Document entity, Message message) throws BusinessException;
}
