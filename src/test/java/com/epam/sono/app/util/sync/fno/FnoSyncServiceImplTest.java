package com.epam.sono.app.util.sync.fno;

import static org.junit.Assert.assertEquals;

import com.epam.sono.app.util.locator.TestServiceLocators;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocVersion;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** NP's send step, on the local and server facades of this test (its own JVM). */
public class FnoSyncServiceImplTest {

    private final List<String> saved = new ArrayList<>();

    /** Local forms: 1 of a template version the server no longer takes, 3 an addition to 1, 4 waiting for the UO. */
    private static Document form(long id) {
        Document doc = new Document();
        doc.setId(id);
        doc.setDocStatus(status(id == 4 ? 13L : 3L));
        TabDoc code = new TabDoc();
        code.setCode("300.00");
        TabDocVersion version = new TabDocVersion();
        version.setVersion(id == 1 ? 2 : 3);
        version.setDoc(code);
        doc.setDocVersion(version);
        doc.setDocData("<fno/>");
        doc.setParentDocument(id == 3 ? form(1) : null);
        return doc;
    }

    private static TabDocStatus status(Long id) {
        TabDocStatus status = new TabDocStatus();
        status.setId(id);
        return status;
    }

    private Object facades(boolean local, String name, Object[] args, Class<?> returned) {
        switch (name) {
            case "findDocumentIdsForSync": return Arrays.asList(1L, 3L, 4L);
            case "findDocumentById": return local ? form((Long) args[0]) : null;
            case "getDocStatusById": return status((Long) args[0]);
            case "isActualTemplate": return "3";
            case "findFnoByCodeAndVersion":
                FNO fno = FnoDOMFactory.createFnoWithMainForm();
                fno.getMainForm().setSheetGroup(FnoDOMFactory.createSheetGroup());
                fno.getMainForm().setFormName("300.00");
                return fno;
            case "saveDocumentDoc":
                Document doc = (Document) args[0];
                saved.add(local ? doc.getId() + ":" + doc.getDocStatus().getId() + ":" + doc.getSyncServerId() : "server");
                return local ? doc.getId() : 501L;
            default: return List.class.isAssignableFrom(returned) ? new ArrayList<>() : null;
        }
    }

    private void install(String locator, boolean local) throws Exception {
        InvocationHandler handler = (proxy, method, args) -> facades(local, method.getName(), args, method.getReturnType());
        TestServiceLocators.install(locator, handler);
    }

    @Test
    public void formOfAnOldTemplateKeepsNoServerIdAndStopsNoOtherForm() throws Exception {
        install("LocalServiceLocator", true);
        install("EJBServiceLocator", false);

        FnoSyncServiceImpl.getInstance().sync(false);

        // 3 waits for its primary form; 4 is sent once and marked sent (2), not left waiting (13).
        assertEquals(Arrays.asList("1:38:null", "server", "4:2:501"), saved);
    }
}
