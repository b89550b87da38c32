/*
 * Handles shutdown of the main frame and keeps the frame at a minimum size. On a window-closing
 * event it runs a fixed sequence: it collects unsaved-change messages from every module and asks
 * the user to confirm, warns about a running upload, and offers to save the interception journal.
 * It then stops uploads, deactivates modules, may delete the current taxpayer profile, stops sync
 * and the local database in offline mode, requests health-manager shutdown and exits the JVM. An
 * answer that cancels returns before anything has been stopped, so the application stays usable.
 * Resize events keep the frame at 800x600 or larger.
 */
package com.epam.sono.desktop2.shell;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.MaintenanceDelegate;
import com.epam.sono.app.delegate.MaintenanceDelegateImpl;
import com.epam.sono.app.delegate.TaxPayerProfileDelegateImpl;
import com.epam.sono.app.jmeter.interception.InterceptionContext;
import com.epam.sono.app.util.sync.SyncManager;
import com.epam.sono.app.util.upload.UploadManager;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZModuleClosureResponse;
import com.epam.sono.desktop2.modules.service.np.ServiceKeyHolder;
import com.epam.sono.desktop2.modules.service.np.pages.ProfileListPage;
import com.epam.sono.desktop2.shell.health.SonoHealthManager;

import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * General listener for all the UI events in Desktop app.
 */
@SuppressWarnings("unused")
public class CommonUIEventListener
		implements WindowListener, WindowStateListener, ComponentListener {

	/**
	 * Frame whose size is clamped on resize and whose maximum size is set when it is shown.
	 */
	private JFrame applicationFrame;

	public CommonUIEventListener(JFrame appFrame) {
		super();
		this.applicationFrame = appFrame;
	}

	/**
	 * Asks about unsaved changes and pending work, then shuts the
	 * application down.
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		// closeAllConditional queries every module before the user is asked anything, so modules
		// are queried even if closing is then cancelled; the result is an HTML list or an empty
		// string.
		String changedModules = this
				.formatModuleResponses(ModuleManager.getInstance().closeAllConditional());
		Object[] options = {
				GuiBundleHolder.getMessage(CommonKeyHolder.YES_UC),
				GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC) };

		// An empty string means every module reported success, so no confirmation is shown.
		if (changedModules != null && changedModules.length() > 0) {
			int res = JOptionPane.showOptionDialog(
					ShellModuleArea.getInstance().getPanel().getJComponent(),
					GuiBundleHolder.getMessage(
							ShellKeyHolder.COMMONUIEVENT_CLOSE_TEXT,
							changedModules),
					GuiBundleHolder
							.getMessage(ShellKeyHolder.COMMONUIEVENT_CLOSE_TITLE),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

			// NO is the default button (options[1]); closing the dialog also cancels, leaving the
			// window open.
			if (res == JOptionPane.NO_OPTION
					|| res == JOptionPane.CLOSED_OPTION) {
				return;
			}
		}
		
		// Only NI and NP clients are warned about an upload in progress.
		if ((ClientContext.getInstance().isNI() || ClientContext.getInstance().isNP()) 
				&& UploadManager.getInstance().isUploading()) {
			int res = JOptionPane.showOptionDialog(
					ShellModuleArea.getInstance().getPanel().getJComponent(),
					GuiBundleHolder.getMessage(
							ShellKeyHolder.COMMONUIEVENT_WARN_UPLOAD),
					GuiBundleHolder
							.getMessage(ShellKeyHolder.COMMONUIEVENT_WARN_TITLE),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
			// Unlike the first dialog, dismissing this one with the window's close button
			// continues shutdown; only an explicit NO cancels.
			if (res == JOptionPane.NO_OPTION) {
				return;
			}
		}
		// Offers to persist the interception journal to a user-chosen file; cancelling the chooser
		// or a save error does not stop shutdown.
		if (InterceptionContext.isInterceptionEnabled()) {
			int res = JOptionPane
			.showOptionDialog(
					ShellModuleArea.getInstance().getPanel().getJComponent(),
					GuiBundleHolder
							.getMessage(ShellKeyHolder.COMMONUIEVENT_SAVE_JOURNAL),
					GuiBundleHolder
							.getMessage(ShellKeyHolder.COMMONUIEVENT_SAVE_PARAMETERS),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
			if (res == JOptionPane.YES_OPTION) {
				JFileChooser chooser = new JFileChooser();
				int returnVal = chooser.showSaveDialog(ShellModuleArea.getInstance().getPanel().getJComponent());
				if(returnVal == JFileChooser.APPROVE_OPTION) {
					try{
						InterceptionContext.getInstance().persistContext(chooser.getSelectedFile());
						JOptionPane.showMessageDialog(ShellModuleArea.getInstance().getPanel().getJComponent(),
								GuiBundleHolder.getMessage(ShellKeyHolder.COMMONUIEVENT_SAVE_SUCCESS),
								GuiBundleHolder.getMessage(ShellKeyHolder.COMMONUIEVENT_SAVE_PARAMETERS),
								JOptionPane.INFORMATION_MESSAGE);
					}
					catch(Exception ex) {
						// A save failure is reported with the exception's localized message
						// appended, and shutdown then proceeds.
						JOptionPane.showMessageDialog(ShellModuleArea.getInstance().getPanel().getJComponent(),
								GuiBundleHolder.getMessage(ShellKeyHolder.COMMONUIEVENT_SAVE_ERROR) + " " + ex.getLocalizedMessage(),
								GuiBundleHolder.getMessage(ShellKeyHolder.COMMONUIEVENT_SAVE_PARAMETERS),
								JOptionPane.ERROR_MESSAGE);						
					}
				}
				
			}
		}

		// From here shutdown cannot be cancelled: uploads stop, every module is deactivated and
		// the info bar is hidden before the profile question.
		UploadManager.getInstance().stop();
		ModuleManager.getInstance().deactivateAll();
		ShellModuleArea.getInstance().showInfoBar(false);

		// For NP clients, the profile marked for deletion on close is removed only when it is the
		// current, complete profile, matched on both getId() and getRnn().
		if (ClientContext.getInstance().isNP()) {
			TaxPayerProfile currentProfile = ClientContext.getInstance()
					.getTaxPayerProfile();
			TaxPayerProfile forRemove = ProfileListPage
					.getProfileForDeleteOnClose();
			if (forRemove != null && currentProfile != null
					&& !currentProfile.isIncomplete()) {
				if (currentProfile.getId() != null
						&& currentProfile.getRnn() != null) {
					if (currentProfile.getId().equals(forRemove.getId())
							&& currentProfile.getRnn()
									.equals(forRemove.getRnn())) {
						// Options are null, so the dialog shows the default YES/NO buttons; only
						// YES deletes.
						int result = JOptionPane
								.showOptionDialog(ShellModuleArea.getInstance()
										.getPanel().getJComponent(),
										GuiBundleHolder
												.getMessage(
														ServiceKeyHolder.PROFILECREATE_DELETE_CURRENT_PROFILE_QUESTION),
										GuiBundleHolder
												.getMessage(
														ServiceKeyHolder.PROFILECREATE_DELETE_CURRENT_PROFILE_TITLE),
										JOptionPane.YES_NO_OPTION,
										JOptionPane.QUESTION_MESSAGE, null,
										null, null);
						if (result == JOptionPane.YES_OPTION) {
							try {
								new TaxPayerProfileDelegateImpl()
										.removeTaxPayerProfile(currentProfile);
							} catch (NoObjectException ex) {
								// A NoObjectException during removal shows an error dialog, and
								// shutdown continues.
								JOptionPane.showMessageDialog(
										ShellModuleArea.getInstance()
												.getPanel().getJComponent(),
										"", "",
										JOptionPane.ERROR_MESSAGE);
							}
						}
					}
				}
			}
		}

		MaintenanceDelegate maintenance = new MaintenanceDelegateImpl();

		// Offline mode has a sync process and a local database, which are stopped before exit.
		if (!ClientContext.getInstance().isOnlineMode()) {
			SyncManager.getInstance().stopSync();
			maintenance.shutdownLocalDB();
		}
		// The health manager is asked to shut down last, just before the JVM exits.
		SonoHealthManager.getInstance().requestShutdown();
		
		System.exit(0);
	}

	/**
	 * The remaining window and component callbacks do nothing; only closing, resizing and showing
	 * have behaviour.
	 */
	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void componentHidden(ComponentEvent e) {

	}

	@Override
	public void componentMoved(ComponentEvent e) {

	}

	@Override
	public void componentResized(ComponentEvent e) {
		// Enforces a minimum of 800x600 by resizing back; e.g. a drag to 700x500 first becomes
		// 800x500, then the height check makes it 800x600.
		if (this.applicationFrame.getWidth() < 800) {
			this.applicationFrame.setSize(800, this.applicationFrame.getHeight());
		}
		if (this.applicationFrame.getHeight() < 600) {
			this.applicationFrame.setSize(this.applicationFrame.getWidth(), 600);
		}
	}

	@Override
	public void componentShown(ComponentEvent e) {
		// Each time the frame is shown, its maximum size is capped at the preferred startup size.
		this.applicationFrame.setMaximumSize(GuiUtils.prefferedStartupScreenSize());
	}

	@Override
	public void windowStateChanged(WindowEvent e) {
		if (Frame.MAXIMIZED_BOTH == e.getNewState()) {
			e.getID();
		}
	}
	/**
	 * Builds an HTML list from failed closure responses and skips null or successful ones; e.g.
	 * messages "a" and "b" give "<ul><li>a<li>b</ul>", and no failures give "".
	 */
	private String formatModuleResponses(List<ZModuleClosureResponse> respLst){
		StringBuilder result = new StringBuilder();
		for(ZModuleClosureResponse resp : respLst){
			if(resp != null && !resp.isSuccessful()){
				for(String message : resp.getMessages()){
					result.append("<li>").append(message);
				}
			}
		}
		if(result.length() > 0){
			result.insert(0, "<ul>");
			result.append("</ul>");
		}
		return result.toString();
	}
}
