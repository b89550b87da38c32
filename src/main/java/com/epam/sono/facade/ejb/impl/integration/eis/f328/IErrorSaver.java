/*
 * Local EJB contract for marking a CitsSaldoResponce as failed, given an exception and an optional
 * text.
 */
package com.epam.sono.facade.ejb.impl.integration.eis.f328;

import com.epam.sono.business.entity.integration.ingoing.cits.CitsSaldoResponce;

import javax.ejb.Local;

@Local
public interface IErrorSaver {
    void saveError(Exception e, String text, CitsSaldoResponce citsSaldoResponce);
}
