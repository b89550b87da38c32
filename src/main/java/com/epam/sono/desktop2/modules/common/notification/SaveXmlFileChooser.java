/*
 * Prepares a notification as signed XML and lets the user save it to a file from the desktop
 * client. The shared instance's init loads the notification inside a tax-payer session callback.
 * If no XML is stored, it marshals the notification to UTF-8 XML, and it signs the XML unless it
 * is already signed. It then buffers the bytes and opens a save dialog for the ".not" extension
 * with a listener that writes the buffer once the user confirms. Failures are logged at debug
 * level and shown as one generic localized error dialog.
 */
package com.epam.sono.desktop2.modules.common.notification;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.util.taxpayerprofile.Sessionable;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerSession;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZFileChooser;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import javax.swing.JOptionPane;

public final class SaveXmlFileChooser {

    /**
     * Replaced on each init call. The listener reads this field when it fires, so it acts on
     * whichever dialog init created last.
     */
    private ZFileChooser fileChooser;

    private NotificationDelegateImpl notificationDelegate;

    private ClientCertexAdapterDelegate certexDelegate;

    /**
     * Private, so the only instance is the one held by the nested holder class.
     */
    private SaveXmlFileChooser() {
        initDelegate();
    }

    private void initDelegate() {
        notificationDelegate = new NotificationDelegateImpl();
        certexDelegate = new ClientCertexAdapterDelegateImpl();
    }
    /**
     * The JVM initializes this holder, and so builds the instance and its delegates, on the first
     * getInstance call; class initialization makes that lazy creation thread-safe.
     */
    private static class SingletonSaveXmlFileChooser {
        private static final SaveXmlFileChooser INSTANCE = new SaveXmlFileChooser();
    }

    public static SaveXmlFileChooser getInstance() {
        return SingletonSaveXmlFileChooser.INSTANCE;
    }

    /*
     * Signs the notification data and opens the FileChooser for saving it.
     */

    public void init(final Long notificationId) {

        // The load, sign and save steps all run inside the callback given to the session helper;
        // the objects passed into the callback are not used.
        TaxPayerSession.executeInSession(new Sessionable() {

            @Override
            public void executeInSession(Object... objects) {

                try {
                    Notification notification = notificationDelegate.findNotificationById(notificationId);
                    // The marshalled XML is written back onto the entity, because
                    // signNotificationData reads the data from the entity rather than taking it as
                    // an argument.
                    if (notification.getzNotificationData() == null) {
                        notification.setzNotificationData(notificationDelegate.marshalNotif(notification).toString(
                                "UTF-8"));
                    }
                    // Signing replaces the entity's data in place, so it must come before the
                    // bytes are buffered; otherwise the file would receive unsigned XML.
                    signNotificationData(notification);
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    outStream.write(notification.getzNotificationData().getBytes("UTF-8"));

                    FileChooserListener listener = new FileChooserListener(outStream);
                    fileChooser = ZFactory.fileSaveChooser(GuiBundleHolder.getMessage(CommonKeyHolder.MESSAGEDIALOG_TITLE),
                            GuiBundleHolder.getMessage(CommonKeyHolder.FILECHOOSER_MESSAGETITLE),
                            GuiBundleHolder.getMessage(CommonKeyHolder.FILECHOOSER_FILETITTLE), ".not",
                            GuiBundleHolder.getMessage(CommonKeyHolder.SAVE_XML_FILE_CHOOSER_FILECHOOSER_EXTDESCR));

                    fileChooser.addListener(listener);
                    fileChooser.init();
                } catch (Exception ex) {
                    // Any exception ends the flow before the dialog opens, including a
                    // BusinessException from lookup, marshalling or signing.
                    showErrorDialog(ex);
                }
            }

        });
    }

    private class FileChooserListener implements ActionListener {

        private final ByteArrayOutputStream os;

        public FileChooserListener(ByteArrayOutputStream os) {
            this.os = os;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            File file = fileChooser.getChoseFile();
            FileChannel channel = null;
            try {
                // FileOutputStream creates the chosen file, or truncates it if it already exists.
                channel = new FileOutputStream(file).getChannel();
                channel.write(ByteBuffer.wrap(os.toByteArray()));
                os.close();
            } catch (IOException ex) {
                showErrorDialog(ex);
                // On a write failure the method returns after the finally block, so the dialog
                // stays open and no success message is shown.
                return;
            } finally {
                // A failure to close is shown to the user but does not stop the code below, which
                // closes the dialog and reports success.
                IOException ioe = FileUtil.safeCloseRetError(channel, "channel");
                if (ioe != null) {
                    showErrorDialog(ioe);
                }
            }
            fileChooser.closeDialog();

            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder
                    .getMessage(CommonKeyHolder.SAVE_XML_FILE_CHOOSER_MESSAGEDIALOG_MESSAGE),
                    GuiBundleHolder.getMessage(CommonKeyHolder.MESSAGEDIALOG_TITLE), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * The exception text goes only to the debug log; the user sees a fixed localized message.
     */
    private void showErrorDialog(Exception ex) {
        Logger.getLogger(getClass()).debug(ex.getMessage());
        JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                GuiBundleHolder.getMessage(CommonKeyHolder.SAVE_XML_FILE_CHOOSER_ERRORDIALOG_MESSAGE),
                GuiBundleHolder.getMessage(CommonKeyHolder.MESSAGEDIALOG_TITLE), JOptionPane.ERROR_MESSAGE);
    }

    private void signNotificationData(Notification notification) throws BusinessException {
        try {
            String notificationData = notification.getzNotificationData();
            byte[] notByte = notificationData.getBytes("UTF-8");
            // Already-signed XML is left as is, so running init again on the same stored data does
            // not sign it twice.
            if (! certexDelegate.isXmlSigned(notByte)) {
                try {
                    TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
                    notificationData = new String(certexDelegate.signXMLDSIG(notByte, profile), "UTF-8");
                    notification.setzNotificationData(notificationData);
                } catch (IllegalStateException ex) {
                    JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder
                            .getMessage(CommonKeyHolder.SAVE_XML_FILE_CHOOSER_EXCEPTIONDIALOG_MESSAGE),
                            GuiBundleHolder.getMessage(CommonKeyHolder.MESSAGEDIALOG_TITLE),
                            JOptionPane.INFORMATION_MESSAGE);
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new BusinessException("Could not encode notification: " + e.getMessage());
        } catch (BusinessException e) {
            throw new BusinessException("Could not sign notification: " + e.getMessage());
        }
    }

}
