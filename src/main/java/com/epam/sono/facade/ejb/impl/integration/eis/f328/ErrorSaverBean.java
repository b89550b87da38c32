/*
 * Marks a stored CitsSaldoResponce row as failed by setting its status to ERROR and its error
 * description to an optional text plus the exception's full stack trace. The bulk update runs in a
 * REQUIRES_NEW transaction, so it commits on its own even when the caller's suspended transaction
 * later rolls back.
 */
package com.epam.sono.facade.ejb.impl.integration.eis.f328;

import com.epam.sono.business.entity.integration.ingoing.cits.CitsSaldoResponce;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class ErrorSaverBean implements IErrorSaver {

    @PersistenceContext(unitName = "sonoPersistenceUnit")
    private EntityManager entityManager;

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void saveError(Exception e, String text, CitsSaldoResponce resp) {
        StringWriter stringWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(stringWriter));
        String descr;
        // A null text gives a description made only of the stack trace; otherwise the text and a
        // newline come first, e.g. "bad row" becomes "bad row\n" followed by the trace.
        if (text == null) {
            descr = "";
        } else {
            descr = text + "\n";
        }
        descr = descr + stringWriter.toString();
        // A JPQL bulk update bypasses the persistence context, so an already loaded
        // CitsSaldoResponce entity is not refreshed; resp only supplies the id.
        entityManager.createQuery("update CitsSaldoResponce set processStatus=:stat, errorDescr=:errorDescr where id=:id")
                .setParameter("stat","ERROR")
                .setParameter("errorDescr",descr)
                .setParameter("id",resp.getId()).executeUpdate();
    }
}
