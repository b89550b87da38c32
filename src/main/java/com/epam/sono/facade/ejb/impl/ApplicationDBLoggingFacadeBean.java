/*
 * Writes application log records to the database through ApplicationDBLoggingService. Each public
 * method runs in a new container transaction, so a log entry commits independently of the caller's
 * transaction. addBigLog cuts long text into pieces of shortMesSize characters and logs each piece
 * separately.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.server.api.ApplicationDBLoggingService;
import com.epam.sono.facade.ejb.api.local.ApplicationDBLoggingFacade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless
public class ApplicationDBLoggingFacadeBean extends AbstractFacadeBean implements ApplicationDBLoggingFacade {

    private final int shortMesSize = 1000; // длика подстроки, на которую делится
                                           // лог

    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public void addLog(String key, String className, String text) {
        getApplicationDBLoggingService().addLog(key, className, text);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public void addLog(String className, String text) {
        getApplicationDBLoggingService().addLog(className, text);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public void addBigLog(String className, String text) {

        // Если лог слишком большой, то записывать сразу не получится
        // Нужно сделать разбиение строки на несколько

        try {
            // Capacity is the ceiling of length / 1000. For 2500 characters, (2500 + 999) / 1000 =
            // 3, giving pieces [0,1000), [1000,2000) and [2000,2500); empty text gives no pieces
            // and no log.
            List<String> ret = new ArrayList<String>((text.length() + shortMesSize - 1) / shortMesSize);
            for (int start = 0; start < text.length(); start += shortMesSize) {
                ret.add(text.substring(start, Math.min(text.length(), start + shortMesSize)));
            }

            Iterator<String> i = ret.iterator();
            while (i.hasNext()) {
                String item = i.next();
                // A direct call on this, not through the container proxy, so addLog's REQUIRES_NEW
                // does not apply and every piece is written in addBigLog's own transaction.
                addLog(className, item);
            }

        } catch (Exception e) {
            // Null text or any failure while writing is reduced to the exception message, logged
            // under the same class name.
            getApplicationDBLoggingService().addLog(className, e.getMessage());
        }
    }

    private ApplicationDBLoggingService getApplicationDBLoggingService() {
        return getService(ApplicationDBLoggingService.class);
    }
}
