/*
 * Exposes the inherited FSMTest operations as an EJB local view, unchanged.
 */
package com.epam.sono.facade.ejb.api.local.test;

import com.epam.sono.facade.api.test.FSMTest;

import javax.ejb.Local;

@Local
public interface FSMTestLocal extends FSMTest {
}
