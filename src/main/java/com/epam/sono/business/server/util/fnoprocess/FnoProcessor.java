/*
 * Command-line tool that accepts sent documents in bulk, outside any container. main reads a mode
 * flag, init opens an entity manager on its own persistence unit and stores it in a static
 * ServerContext, getProcessedIds picks the document ids, and process accepts each one through
 * FnoDataService. The context and its entity manager are shared by both services and by the
 * transaction helpers, so init must run before any of them. Each document runs in its own
 * transaction, so one failure does not undo the others.
 */
package com.epam.sono.business.server.util.fnoprocess;

import com.epam.sono.business.entity.security.SecurityConstants;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.context.ServerContext;
import com.epam.sono.business.server.impl.DocumentServiceImpl;
import com.epam.sono.business.server.impl.FnoDataServiceImpl;
import com.epam.sono.business.server.util.FnoDataContainer;
import com.epam.sono.business.util.exception.SaveDocumentException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.Query;

public class FnoProcessor {

    /**
     * Filled once by init; both services receive it through setContext right before their first
     * use.
     */
    private static ServerContext context;

    private static SimpleDateFormat sdf = new SimpleDateFormat();

    private DocumentService docService = new DocumentServiceImpl();

    private FnoDataService fnoService = new FnoDataServiceImpl();

    /**
     * Expects exactly a mode flag and its argument; anything before the flag check exits with -1
     * when fewer than two arguments are given.
     */
    public static void main(String[] args) {
        if (args.length < 2) {
            System.out.println("Usage:");
            System.out.println("    run_process_fno -next <size>");
            System.out.println("    run_proces_fno -id <id>+<id>-<id>");
            System.exit(-1);
        }
        FnoProcessor FnoProcessor = new FnoProcessor();
        init();
        // 1 selects the count mode and 2 the explicit id mode; any other flag prints usage and
        // exits, so 0 never reaches getProcessedIds.
        int type = 0;
        if (args[0].equals("-next")) {
            type = 1;
        } else if (args[0].equals("-id")) {
            type = 2;
        } else {
            System.out.println("Usage:");
            System.out.println("    run_process_fno -next <size>");
            System.out.println("    run_proces_fno -id <id>+<id>-<id>");
            System.exit(-1);
        }

        List<Long> docIds = FnoProcessor.getProcessedIds(type, args[1]);
        FnoProcessor.process(docIds);
    }

    public static void init() {
        try {
            System.out.println("Creating Entity Manager...");
            EntityManagerFactory emf = Persistence.createEntityManagerFactory("sonoPersistenceFnoProcessUnit");
            System.out.println("Entity Manager Factory:" + emf.toString());

            context = new ServerContext();
            context.setEntityManager(emf.createEntityManager());
            // no one logs in to a tool: it calls the services as the caller a container names when there is no login
            context.setLogin(SecurityConstants.UNAUTHENTICATED_PRINCIPAL_NAME);

            System.out.println("Creating Entity Manager...Ok");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private List<Long> getProcessedIds(int type, String param) {
        List<Long> docIds = new ArrayList<Long>();
        if (type == 1) {
            Long docCount = Long.parseLong(param);
            docService.setContext(context);
            docIds = docService.findSentDocumentsIds(docCount);
        } else {
            // Tokens are joined with "+" and each is a single id or an inclusive "start-end"
            // range; for "5+10-12" the ids checked are 5, 10, 11 and 12.
            StringTokenizer tokenizer = new StringTokenizer(param, "+");
            // One query is reused for every candidate: an id counts only if its document has
            // technical status id 2 and stored document data.
            Query query = getEntityManager().createQuery("SELECT count(*) FROM Document c WHERE c.id = :id " +
                    "AND c.docTechStatus.id = 2 AND c.docData IS NOT NULL");
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                String[] ids = token.split("-");
                if (ids.length == 2) {
                    Long startId = Long.parseLong(ids[0]);
                    Long endId = Long.parseLong(ids[1]);
                    for (long i = startId; i <= endId; i++) {
                        query.setParameter("id", i);
                        if ((Long) query.getSingleResult() > 0) {
                            docIds.add(i);
                        }
                    }
                } else {
                    // A token with more than one "-" splits into three or more parts and is
                    // skipped without a message; repeated ids are not removed.
                    if (ids.length == 1) {
                        Long id = Long.parseLong(token);
                        query.setParameter("id", id);
                        if ((Long) query.getSingleResult() > 0) {
                            docIds.add(id);
                        }
                    }
                }
            }
        }
        return docIds;
    }

    /**
     * A document that already has FNO data is skipped, but its empty transaction is still
     * committed.
     */
    private void process(List<Long> docIds) {
        fnoService.setContext(context);
        for (Long docId : docIds) {
            try {
                beginTransaction();
                Long fnoDataId = fnoService.findFnoDataIdByDocId(docId);
                if (fnoDataId == null) {
                    System.out.println(sdf.format(new Date()) + ": Document with id " + docId + " processing...");
                    System.out.println("Initial status: SENT");
                    FnoDataContainer acceptedFno = fnoService.acceptDocument(docId);
                    System.out.println("Final status: " + acceptedFno.getFnoData().getDocument().getDocStatus().getStatusDesc());
                    System.out.println(sdf.format(new Date()) + ": Document with id " + docId + " processing...Ok");
                }
                endSuccessTransaction();
            } catch (SaveDocumentException sde) {
                System.out.println("Final status: NOT ACCEPTED");
                System.out.println(sdf.format(new Date()) + ": Document with id " + docId + " processing...Ok");
                endSuccessTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(sdf.format(new Date()) + ": Document with id " + docId + " processing...Failed");
                endFailedTransaction();
            }
        }
    }

    private void beginTransaction() {
        getEntityManager().getTransaction().begin();
    }

    private void endSuccessTransaction() {
        getEntityManager().getTransaction().commit();
    }

    /**
     * The isActive check avoids calling rollback when the failure happened before begin or after
     * the transaction already ended.
     */
    private void endFailedTransaction() {
        if (getEntityManager().getTransaction().isActive()) {
            getEntityManager().getTransaction().rollback();
        }
    }

    /**
     * Every transaction step goes through here, so all of them use the single entity manager set
     * by init.
     */
    protected EntityManager getEntityManager() {
        if (context.getEntityManager() == null) {
            throw new IllegalStateException("EntityManager has not been set on Service before usage");
        }
        return context.getEntityManager();
    }

}
