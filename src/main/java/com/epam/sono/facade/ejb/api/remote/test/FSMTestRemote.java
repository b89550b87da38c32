package com.epam.sono.facade.ejb.api.remote.test;

import com.epam.sono.facade.api.test.FSMTest;

import javax.ejb.Remote;

/**
 * Test related remote FSM facade of the API layer
 *
 */
@Remote
public interface FSMTestRemote extends FSMTest {
}
