/*
 * setUp loads the check type names, then makes two locators answer findDocTypeList with the one
 * declaration type and store any argument passed to saveFnoDescriptionInfo. It then polls the
 * repository context until its form type names are available. The test builds a MOP form version
 * with the COUNTER_VERIFICATION check type, creates the redactor on the Swing thread, calls
 * content and then doAction, and checks that the saved description holds the same check type.
 */
package com.epam.sono.desktop2.repo.dialogs;

import static org.junit.Assert.assertSame;

import com.epam.sono.app.util.locator.TestServiceLocators;
import com.epam.sono.business.entity.fnodom.transfer.FnoDescriptionInfo;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DocCheckTypeEnum;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop2.repo.ConstantEntryType;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/** The repository's form description dialog with MOP ticked. */
public class FnoDescriptionInfoRedactorTest {

    /**
     * The one doc type that both the stubbed findDocTypeList and the test's form use.
     */
    private final TabDocType type = new TabDocType();
    /**
     * A one-slot array lets the locator lambda record the saved description; it stays null if no
     * save reaches the stub.
     */
    private final FnoDescriptionInfo[] saved = new FnoDescriptionInfo[1];

    @Before
    public void setUp() throws Exception {
        // registered at the designer's start: the check types' names
        CommonBundleHolder.values();
        type.setId(1L);
        type.setTypeDesc("Декларация");
        install("LocalServiceLocator");
        install("EJBServiceLocator");
        // Retries every 20 ms while getEntries throws IllegalStateException; after 30 seconds the
        // last such exception is rethrown and setUp fails.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try {
                RepositoryContext.context().getEntries(ConstantEntryType.FNO_TYPES_NAMES);
                return;
            } catch (IllegalStateException notYet) {
                if (System.currentTimeMillis() > end) {
                    throw notYet;
                }
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void savingAMopDescriptionKeepsItsCheckType() throws Exception {
        TabDoc doc = new TabDoc();
        doc.setCode("300.00");
        doc.setDocType(type);
        doc.setMopFlag(true);
        doc.setVatFlag(false);
        doc.setDocCheckType(DocCheckTypeEnum.COUNTER_VERIFICATION);
        TabDocVersion version = new TabDocVersion();
        version.setDoc(doc);
        version.setStartDate(new Date(0));
        version.setAssuranceFlag(false);
        version.setVerificationFlag(false);
        version.setChargeFlag(false);
        final FnoDescriptionInfo description = new FnoDescriptionInfo();
        description.setTabDocVersion(version);

        // invokeAndWait returns only after doAction has returned, so any save made synchronously
        // is recorded before the assertion.
        SwingUtilities.invokeAndWait(() -> {
            FnoDescriptionInfoRedactor redactor = new FnoDescriptionInfoRedactor(description);
            redactor.content();
            redactor.doAction();
        });
        // assertSame requires the very enum constant to come back, not just an equal value.
        assertSame(DocCheckTypeEnum.COUNTER_VERIFICATION, saved[0].getTabDocVersion().getDoc().getDocCheckType());
    }

    /** the locator's facades answer findDocTypeList with the one type and keep the saved description */
    private void install(String locator) throws Exception {
        TestServiceLocators.install(locator, (proxy, method, args) -> {
            if (method.getName().equals("saveFnoDescriptionInfo")) {
                // The first argument of saveFnoDescriptionInfo is taken to be the description.
                saved[0] = (FnoDescriptionInfo) args[0];
            }
            // A new mutable list is returned on each call; every other method answers null.
            return method.getName().equals("findDocTypeList") ? new ArrayList<>(Collections.singletonList(type)) : null;
        });
    }
}
