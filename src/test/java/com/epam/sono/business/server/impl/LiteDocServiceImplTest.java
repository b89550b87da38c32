/*
 * Runs createDocumentFromLiteDoc on a ServerContext of JDK dynamic proxies. The entity manager
 * finds a lite document with an empty RNN and a set IIN/BIN. The taxpayer registry maps that
 * IIN/BIN to an RNN. The document relation service records the document it is given. The recorded
 * document must carry the looked-up RNN together with the original IIN/BIN.
 */
package com.epam.sono.business.server.impl;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import javax.persistence.EntityManager;

import org.junit.Test;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.LiteDoc;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.context.ServerContext;

/** A lite document becomes a document carrying the payer's RNN and IIN/BIN. */
public class LiteDocServiceImplTest {

    /**
     * Every method of the interface goes to the handler, which returns null for any call it does
     * not recognise.
     */
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    /**
     * Stores the proxy in the context's service cache, keyed by the interface's fully qualified
     * name.
     */
    private static void put(ServerContext context, Class<? extends Service> type, InvocationHandler handler) {
        context.getServiceCache().put(type.getName(), proxy(type, handler));
    }

    @Test
    public void emptyRnnIsLookedUpByTheIinBin() throws Exception {
        final LiteDoc liteDoc = new LiteDoc();
        liteDoc.setFnoCode("700.00");
        // The RNN is empty rather than null; the service must still fall back to the IIN/BIN
        // lookup.
        liteDoc.setRnn("");
        liteDoc.setIinBin("870412300155");
        liteDoc.setTaxCode("6205");
        liteDoc.setFnoType(1L);
        liteDoc.setReportYear(2014);
        liteDoc.setRegisterNumber("620515042014000001");
        TabDoc tabDoc = new TabDoc();
        tabDoc.setCode("700.00");
        final TabDocVersion version = new TabDocVersion();
        version.setDoc(tabDoc);
        version.setVersion(1);
        // A one-element array lets the lambda below record the document, since a captured local
        // variable cannot be reassigned.
        final Document[] aggregated = new Document[1];

        ServerContext context = new ServerContext();
        // find returns this lite document for any id whenever the class is LiteDoc, so the id 7
        // passed below is not checked.
        context.setEntityManager(proxy(EntityManager.class,
                (p, m, args) -> "find".equals(m.getName()) && LiteDoc.class.equals(args[0]) ? liteDoc : null));
        // Any tax-period lookup gets form version 1, and any lookup of a document version by code
        // and version gets version 1 of code 700.00.
        put(context, FnoDOMService.class, (p, m, args) -> "findVersionByTaxPeriod".equals(m.getName()) ? Integer.valueOf(1) : null);
        put(context, TabService.class, (p, m, args) -> "findDocVersionByCodeAndVersion".equals(m.getName()) ? version : null);
        // Only the IIN/BIN 870412300155 maps to an RNN; anything else gets null.
        put(context, TaxPayerRegistryService.class, (p, m, args) -> "findTaxPayerRnnByIinBin".equals(m.getName())
                && "870412300155".equals(args[0]) ? "600411234567" : null);
        put(context, GuidesService.class, (p, m, args) -> null);
        put(context, DocumentService.class, (p, m, args) -> null);
        // Records the first argument of whichever method is called last. The cast throws if that
        // argument is not a Document.
        put(context, DocumentRelationService.class, (p, m, args) -> {
            aggregated[0] = (Document) args[0];
            return null;
        });
        LiteDocServiceImpl service = new LiteDocServiceImpl();
        service.setContext(context);

        service.createDocumentFromLiteDoc(7L);

        // The RNN must be the one the registry returned for the IIN/BIN, not the lite document's
        // empty string.
        assertEquals("600411234567", aggregated[0].getPayerRnn());
        assertEquals("870412300155", aggregated[0].getPayerIin());
    }
}
