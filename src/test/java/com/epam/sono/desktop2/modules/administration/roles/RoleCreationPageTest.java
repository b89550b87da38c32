/*
 * Drives RoleCreationPage's private saveRole through reflection against proxy services that can be
 * switched to fail. While the shared serverDown flag is set, both the page's administration
 * service and its logging helper's journal throw; otherwise the service echoes its first argument.
 * The test saves once successfully, then fails one save while a daemon thread disposes any dialog
 * that opens, then saves again. It reads the page's private error flag after each step. get and
 * set reach the page's private fields by name.
 */
package com.epam.sono.desktop2.modules.administration.roles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.FunctionModule;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.entity.security.RoleTypeEnum;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.modules.administration.custom.FunctionsTree;
import com.epam.sono.desktop2.modules.administration.logging.AdministrationLoggingHelper;

import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class RoleCreationPageTest {

    /**
     * A failed save after a successful Apply still counts as unsaved, so OK does not leave the page, and a later save
     * of the same page goes through.
     */
    @Test
    public void failedSaveAfterApplyKeepsThePageUnsaved() throws Exception {
        RoleCreationPage page = new RoleCreationPage();
        page.init();
        // A one-element array is the switch both proxies read, so flipping it changes the
        // behaviour of later calls.
        boolean[] serverDown = new boolean[1];
        set(page, "administrationService", Proxy.newProxyInstance(AdministrationDelegate.class.getClassLoader(),
                new Class<?>[] {AdministrationDelegate.class}, (proxy, method, args) -> {
                    if (serverDown[0]) {
                        throw new IllegalStateException("connection lost");
                    }
                    // Returning the first argument hands back the object passed in, e.g. the role
                    // being saved. Calls with no arguments get null.
                    return args == null ? null : args[0];
                }));
        AdministrationLoggingHelper logging = (AdministrationLoggingHelper) get(page, "loggingHelper");
        Field journal = AdministrationLoggingHelper.class.getDeclaredField("journalDelegate");
        journal.setAccessible(true);
        // The journal also throws while the flag is set, so a failed save cannot be logged either.
        journal.set(logging, Proxy.newProxyInstance(FnoActionJournalDelegate.class.getClassLoader(),
                new Class<?>[] {FnoActionJournalDelegate.class}, (proxy, method, args) -> {
                    if (serverDown[0]) {
                        throw new IllegalStateException("connection lost");
                    }
                    return null;
                }));

        // One function, with a module named in both languages, is assigned to the role and shown
        // in the assigned-functions tree. This gives the page a complete role to save.
        FunctionModule module = new FunctionModule();
        module.setNameRus("Администрирование");
        module.setNameKaz("Әкімшілік");
        Function function = new Function();
        function.setId(1L);
        function.setName("Просмотр");
        function.setFullName("Просмотр");
        function.setModule(module);
        Role role = new Role(5L, "Инспектор", RoleTypeEnum.GENERAL_ROLE);
        role.setFunctions(new HashSet<>(Collections.singleton(function)));
        set(page, "editableRole", role);
        set(page, "oldType", RoleTypeEnum.GENERAL_ROLE);
        ((FunctionsTree) get(page, "treeAssignedFunctions")).updateTreeModel(
                FunctionsTree.buildTreeStructure(Collections.singleton(function)));
        ((JRadioButton) ((ZwRadioButton) get(page, "generalRB")).getJComponent()).setSelected(true);
        // The error flag is set to true before the first save, so the assertion after that save
        // shows a successful save clears it.
        ZLabeledTextField name = (ZLabeledTextField) get(page, "fldNamingRole");
        set(page, "error", true);

        Method saveRole = RoleCreationPage.class.getDeclaredMethod("saveRole");
        saveRole.setAccessible(true);
        name.setText("Инспектор 2");
        saveRole.invoke(page);
        assertFalse((Boolean) get(page, "error"));
        // The name is changed before the failing save, so the last assertion can tell whether the
        // final save stored it.
        name.setText("Инспектор 3");
        serverDown[0] = true;
        // saveRole runs on the test thread and may open a modal dialog. This thread disposes every
        // showing dialog every 100 ms so the call can return.
        Thread closer = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        SwingUtilities.invokeLater(w::dispose);
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // Daemon, so a closer left running does not keep the JVM alive.
        closer.setDaemon(true);
        closer.start();
        saveRole.invoke(page);
        // With both services throwing, the page keeps the error flag set, even though the earlier
        // save succeeded.
        assertTrue((Boolean) get(page, "error"));

        serverDown[0] = false;
        // The same page saves again once the services answer.
        saveRole.invoke(page);
        // Interrupting ends the closer's sleep loop.
        closer.interrupt();
        assertFalse((Boolean) get(page, "error"));
        // The stored role carries the name typed before the failed save.
        assertEquals("Инспектор 3", ((Role) get(page, "editableRole")).getName());
    }

    /**
     * Both helpers look the field up on RoleCreationPage, not on the target's class, so they only
     * reach fields declared there.
     */
    private static Object get(Object target, String field) throws Exception {
        Field f = RoleCreationPage.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(target);
    }

    private static void set(Object target, String field, Object value) throws Exception {
        Field f = RoleCreationPage.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }
}
