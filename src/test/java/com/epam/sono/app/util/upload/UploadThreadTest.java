/*
 * Runs UploadThread on a daemon thread after replacing its three static delegate fields with
 * recording proxies and its strategy with a stub. The stub fails on the first pass, hands out one
 * content on the second, and returns nothing after that. The test thread and the upload thread
 * share the synchronized call list. The test wakes the thread until a delete is recorded, stops
 * it, and then checks the recorded calls.
 */
package com.epam.sono.app.util.upload;

import static org.junit.Assert.assertTrue;

import com.epam.sono.business.entity.fnodata.LargeFNOContent;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The large-form upload thread, on delegates of this test (its own JVM). */
public class UploadThreadTest {

    /**
     * Both threads touch this list: the upload thread adds to it through the proxies and the test
     * thread reads it, so it is synchronized.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Counts calls to getContentsToSend; only the upload thread changes it.
     */
    private int passes;

    private Object delegate(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
            // A call with exactly two arguments is recorded with its second argument appended, so
            // a call whose second argument is true shows up as "updateUploadStarted true".
            calls.add(method.getName() + (args != null && args.length == 2 ? " " + args[1] : ""));
            // The data size is a Long of 25000. A chunk is a zeroed array whose length is the
            // call's third argument. Every other method gets null.
            return "getLargeFNODataSize".equals(method.getName()) ? (Object) 25000L
                    : "getChunkOfLargeFNOContent".equals(method.getName()) ? new byte[(Integer) args[2]] : null;
        });
    }

    @Test
    public void passAfterAFailedOneUploadsAndMarksTheUploadStarted() throws Exception {
        UploadThread thread = new UploadThread();
        // These fields are static, so they are set with a null target and stay replaced after the
        // test ends.
        for (String name : new String[] {"clientManagementDelegate", "serverManagementDelegate", "fnoDataDelegate"}) {
            Field field = UploadThread.class.getDeclaredField(name);
            field.setAccessible(true);
            // Proxy can only implement interfaces, so each field's declared type must be one.
            field.set(null, delegate(field.getType()));
        }
        Field strategy = UploadThread.class.getDeclaredField("strategy");
        strategy.setAccessible(true);
        strategy.set(thread, new NPUploadStrategy() {
            @Override
            public List<LargeFNOContent> getContentsToSend() {
                // Pass 1 throws, pass 2 returns content 7 of document 70, and every later pass
                // returns an empty list.
                if (++passes == 1) {
                    throw new IllegalStateException("local database busy");
                }
                LargeFNOContent content = new LargeFNOContent();
                content.setId(7L);
                content.setDocumentId(70L);
                return passes == 2 ? Collections.singletonList(content) : Collections.<LargeFNOContent>emptyList();
            }

            @Override
            public Long getServerId(Long docId) {
                return 700L;
            }

            // Left empty, so no status is written anywhere.
            @Override
            protected void setDocStatus(Long docId, DocStatusEnum status) {
            }
        });
        Thread runner = new Thread(thread);
        // If stopUpload does not end the runner, the daemon flag keeps it from holding the JVM
        // open.
        runner.setDaemon(true);
        runner.start();
        // Gives up after 100 rounds of 100 ms, about ten seconds.
        for (int i = 0; i < 100 && !calls.contains("deleteLargeFNOContent"); i++) {
            Thread.sleep(100);
            // Called after every sleep, so another pass is requested until the delete appears.
            thread.wakeUp();
        }
        thread.stopUpload();
        // On failure the message shows every recorded call.
        assertTrue(calls.toString(), calls.contains("updateUploadStarted true") && calls.contains("deleteLargeFNOContent"));
    }
}
