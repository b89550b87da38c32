/*
 * Drives the key manager wizard screens directly, without showing them. The first test walks
 * KeyStoreEditorScreen to its new-key screen and then to the final one, choosing options by
 * writing OptionsEnum group names and actions into the shared wizard context. A proxy delegate
 * records the GOST certificate request so the test can check that it got the context's iinBin. The
 * second test points ImportKeyScreen at a folder holding keys.p12 while naming the target without
 * its extension. A background thread dismisses every dialog, and the test expects the context to
 * get no key store path.
 */
package com.epam.sono.desktop2.modules.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.desktop2.api.combined.ZFileChooserPanel;
import com.epam.sono.desktop2.api.combined.ZMultiPageWizard;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The key manager wizard: it leads from the opened key store to a new key's request for the certificate's IIN/BIN, and asks before it replaces a key store. */
public class KeyStoreEditorScreenTest {

    @Test
    public void newGostKeyIsRequestedForTheIinBinOfTheOpenedStore() {
        List<Object> requested = new ArrayList<>();
        // The proxy records the first argument of each requestNewGOSTCertificate call and answers
        // true to any boolean method and null to all others. A method with any other primitive
        // return type would therefore throw NullPointerException.
        ClientCertexAdapterDelegate delegate = (ClientCertexAdapterDelegate) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ClientCertexAdapterDelegate.class}, (proxy, method, args) -> {
                    if (method.getName().equals("requestNewGOSTCertificate")) {
                        requested.add(args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        KeyStoreEditorScreen editor = new KeyStoreEditorScreen();
        ZMultiPageWizard wizard = new ZMultiPageWizard(new CreateNewKeyFinalScreen());
        ZMultiPageWizard.Context context = wizard.getContext();
        // The context gets a delegate, an empty certificate list, the IIN/BIN to request for and
        // an empty rnn before any screen's beforeDisplay runs.
        context.setAttrib("clientCertexDelegate", delegate);
        context.setAttrib("certificates", new ArrayList<>());
        context.setAttrib("iinBin", "050540000125");
        context.setAttrib("rnn", "");

        // Each screen is prepared with beforeDisplay and then getContentPanel before its buttons
        // are pressed or its next screen is asked for.
        editor.beforeDisplay(wizard);
        editor.getContentPanel();
        // The option is chosen by storing its action under its group name in the context.
        context.setAttrib(OptionsEnum.CREATE_NEW_KEY.getGroupName(), OptionsEnum.CREATE_NEW_KEY.getAction());
        // NEXT must be accepted before the next screen is asked for.
        assertTrue(editor.processButtonPressed(ZMultiPageWizard.ButtonType.NEXT));
        ZMultiPageWizard.ZWizardScreen newKey = editor.getNextScreen();
        newKey.beforeDisplay(wizard);
        newKey.getContentPanel();
        context.setAttrib(OptionsEnum.NEW_GOST_KEY.getGroupName(), OptionsEnum.NEW_GOST_KEY.getAction());
        ZMultiPageWizard.ZWizardScreen done = newKey.getNextScreen();
        done.beforeDisplay(wizard);
        assertTrue(done.processButtonPressed(ZMultiPageWizard.ButtonType.DONE));
        // Exactly one request, carrying the IIN/BIN set in the context.
        assertEquals(Collections.singletonList("050540000125"), requested);
    }

    @Test
    public void existingKeyStoreNamedWithoutItsExtensionIsNotTakenWithoutConsent() throws Exception {
        // keys.p12 is created in a new temp folder, while the GOST chooser below names the same
        // file without its .p12 extension.
        File folder = Files.createTempDirectory("sgds").toFile();
        new File(folder, "keys.p12").createNewFile();
        ImportKeyScreen screen = new ImportKeyScreen();
        ZMultiPageWizard wizard = new ZMultiPageWizard(screen);
        chooser(screen, "sgdsFolderChooser").setFilePath(folder.getPath());
        chooser(screen, "gostFileChooser").setFilePath(new File(folder, "keys").getPath());

        // every dialog the screen opens is closed unanswered, which declines the overwrite
        Thread closer = new Thread(() -> {
            // Polls every 100 ms until interrupted. dispose is posted to the event thread, where
            // Swing components must be handled. A modal dialog opened inside invokeAndWait keeps
            // pumping events, so the posted dispose runs.
            while (!Thread.currentThread().isInterrupted()) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        SwingUtilities.invokeLater(w::dispose);
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Sleep clears the interrupted flag when it throws, so the loop ends here
                    // rather than through its while condition.
                    return;
                }
            }
        });
        closer.start();
        try {
            // processButtonPressed runs on the event thread and stays there while any modal dialog
            // it opens is up; the closer thread releases it.
            SwingUtilities.invokeAndWait(() -> screen.processButtonPressed(ZMultiPageWizard.ButtonType.NEXT));
        } finally {
            // The finally stops the closer even when invokeAndWait throws.
            closer.interrupt();
        }
        // With the overwrite declined, no key store path reaches the context.
        assertNull(wizard.getContext().getAttrib("keyStoreFilePath"));
    }

    /**
     * Reads a private ZFileChooserPanel field of the screen by name; a renamed field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    private static ZFileChooserPanel chooser(ImportKeyScreen screen, String name) throws Exception {
        Field field = ImportKeyScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return (ZFileChooserPanel) field.get(screen);
    }
}
