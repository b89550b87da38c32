/*
 * Shows a certificate-validity message in a dialog owned by the application frame, with a delete
 * icon when the certificate has expired and an alert icon otherwise. The constructor stores its
 * arguments, builds the layout, attaches the OK handler and only then makes the dialog visible; OK
 * simply disposes it. A "do not show again" option is added only for a certificate that has not
 * yet expired, and needShowAgain reports the user's choice from it.
 */
package com.epam.sono.desktop2.modules.service.np.pages;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.security.SecurityKeyHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Informs about certificate expiration.
 */
public class CertificateExpirationDialog extends ZwDialog {

    /**
     * Gap placed before the message, before the optional option and before the OK button.
     */
    private static final int INDENT = 15;

    /**
     * Height without the optional "do not show again" row; RADIO_BUTTON_HEIGHT is added when that
     * row is present.
     */
    private static final int DIALOG_HEIGHT = 160;
    private String message;

    private ZwButton okBtn;
    private ZwRadioButton notShowAgainRadioBtn;

    private boolean certExpires;

    private static final int RADIO_BUTTON_HEIGHT = 35;

    private CertificateExpirationDialog() {
    }

    /**
     * Creates and shows the modal dialog. When the certificate has not expired
     * yet, a "do not show again" option is offered.
     * 
     * @param message
     *            text to display
     * @param certExpires
     *            whether the certificate has already expired
     */
    public CertificateExpirationDialog(String message, boolean certExpires) {
        // Owned by the main application frame and titled with the certificate-validity text from
        // the GUI bundle.
        super(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(SecurityKeyHolder.COMMON_CERTIFICATE_VALIDITY), true);
        this.message = message;
        this.certExpires = certExpires;
        // Order matters: initStaticComponents creates okBtn, and initDynamicComponents needs it to
        // attach its listener.
        initStaticComponents();
        initDynamicComponents();

        setVisible(true);
    }

    private void initStaticComponents() {
        ZwPanel mainPanel = ContainerFactory.panelFlowed();

        ZwBox mainBox = ContainerFactory.box(false, true);

        ZwLabel messageLabel = ComponentFactory.label(message);

        if (certExpires) {
            messageLabel.setIcon(ZSpecialFactory.icon("/delete.png"));
        } else {
            messageLabel.setIcon(ZSpecialFactory.icon("/alert.png"));
        }

        mainBox.setAlignmentX(0.5f);
        mainBox.setAlignmentY(0.5f);

        mainBox.strut(INDENT);
        mainBox.add(messageLabel);
       
        int height = DIALOG_HEIGHT;
        // Example: for a certificate not yet expired the height becomes 160 + 35 = 195; for an
        // expired one it stays 160 and notShowAgainRadioBtn stays null.
        if (!certExpires) {
        	notShowAgainRadioBtn = ComponentFactory.radioButton(CommonKeyHolder.LABEL_DO_NOT_SHOW_AGAIN);
            notShowAgainRadioBtn.setSelected(false);
        	mainBox.strut(INDENT);
        	mainBox.add(notShowAgainRadioBtn);
        	height += RADIO_BUTTON_HEIGHT;
		}
        
        
        okBtn = ComponentFactory.button(CommonKeyHolder.OK);
        mainBox.strut(INDENT);
        mainBox.add(okBtn);

        
        mainPanel.add(mainBox);
        add(mainPanel);

        int width = calculateWidth(message);
        setSize(width, height);
        dialog.setLocationRelativeTo(AbstractSonoClient.getApplicationFrame());
    }

    /**
     * Estimates the width as 8 per character of the longest "<br"-separated segment; e.g.
     * "abc<br>defgh" splits into "abc" and ">defgh", giving 6 × 8 = 48. Other markup is counted as
     * characters too.
     */
    private int calculateWidth(String message) {
        String[] parts = message.split("<br");
        
        int maxLength = 0;
		for (String s : parts) {
			if (maxLength < s.length()) {
				maxLength = s.length();
			}
		}
        

        // Falls back to the full message length when every segment is empty; an empty message
        // gives a width of 0.
        if (maxLength == 0) {
            return message.length() * 8;
        }

        return maxLength * 8;
    }

    private void initDynamicComponents() {
        okBtn.addActionListener(new FinishActionListener());
    }

    private class FinishActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }

    /**
     * True for an expired certificate, which offers no way to suppress the dialog; otherwise the
     * inverse of the option's selection, which starts unselected.
     */
    public boolean needShowAgain() {
    	if (!certExpires) {
    		return !notShowAgainRadioBtn.isSelected();
		}else {
			return true;
		}
    }
}
