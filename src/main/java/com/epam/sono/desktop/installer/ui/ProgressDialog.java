/*
 * Shows and hides a small modal, undecorated spinner over the application frame through two static
 * methods. Nothing appears when that frame is missing or hidden.
 */
package com.epam.sono.desktop.installer.ui;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class ProgressDialog {

	private static final Logger LOG = Logger.getLogger(ProgressDialog.class);
	/**
	 * Shared by both methods; each startProgress that passes its check replaces it.
	 */
	private static JDialog d;

	private ProgressDialog() {
	}

	public static void startProgress() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (AbstractSonoClient.getApplicationFrame() != null && AbstractSonoClient.getApplicationFrame().isVisible()) {
					// Progress dialog data
					d = new JDialog(AbstractSonoClient.getApplicationFrame(), true);
					d.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
					d.setLocationRelativeTo(AbstractSonoClient.getApplicationFrame());
					d.setUndecorated(true);
					d.setAlwaysOnTop(true);
					JLabel ico = new JLabel(ZSpecialFactory.icon("/rotation.gif"));
					ico.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
					d.getContentPane().add(ico);
					d.pack();

					d.setVisible(true);
				}
			}
		});
	}

	public static void stopProgress() {
		try {
			// Returns only after the hide has run; like any invokeAndWait, it must not be called
			// on the event thread.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {

					if (AbstractSonoClient.getApplicationFrame() != null && AbstractSonoClient.getApplicationFrame().isVisible()
							&& d.isVisible()) {
						d.setVisible(false);
					}
				}
			});
		} catch (InterruptedException e) {
			LOG.error(e.getMessage(), e);
		} catch (InvocationTargetException e) {
			LOG.error(e.getMessage(), e);
		}
	}
}
