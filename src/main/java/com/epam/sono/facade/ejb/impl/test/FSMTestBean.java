/*
 * Stateless bean that offers the document state machine operations through its own local and
 * remote views. It forwards each call, with its arguments and any BusinessException unchanged, to
 * the injected DocStateMachineServiceLocal bean.
 */
package com.epam.sono.facade.ejb.impl.test;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.api.state.DocStateMachineService;
import com.epam.sono.business.server.api.state.messages.Message;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.ejb.api.local.state.DocStateMachineServiceLocal;
import com.epam.sono.facade.ejb.api.local.test.FSMTestLocal;
import com.epam.sono.facade.ejb.api.remote.test.FSMTestRemote;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "FSMTest")
public class FSMTestBean extends AbstractFacadeBean implements FSMTestRemote, FSMTestLocal, DocStateMachineService {

	/**
	 * Injected by the container; both methods rely on it, and the bean holds no other state.
	 */
	@EJB
	private DocStateMachineServiceLocal fsmService;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Document createNew(Message message) throws BusinessException {
		return fsmService.createNew(message);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void processMessage(Document entity, Message message) throws BusinessException {
		fsmService.processMessage(entity, message);
	}


}
