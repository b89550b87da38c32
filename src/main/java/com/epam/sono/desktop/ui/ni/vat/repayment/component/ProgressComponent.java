/*
 * Shows an indeterminate progress bar with a small cancel button in the shell status bar while a
 * VAT repayment result page is built on a background thread. Calling setProcessVisible(true)
 * clears the cancel flag and starts run(). That thread fires preRun, builds the page from parent,
 * alternateWindow and the data passed to setData, and copies the registered CloseListeners onto
 * it. If the user has not cancelled, it adds the page to parent on the event thread. In its
 * finally block it hides the box on the event thread and fires postRun, so setData must be called
 * before the process is shown.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.component;

import com.epam.sono.app.model.registration.vat.VatRepaymentData;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.repayment.listeners.AroundListener;
import com.epam.sono.desktop.ui.ni.vat.repayment.listeners.CloseListener;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.VatRepaymentResultPage;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwProgressBar;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.shell.ShellStatusBar;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

public class ProgressComponent {

	private static final long serialVersionUID = 1277631663172798549L;

	private ZwProgressBar progressBar;

	private ZwButton cancelButton;

	private ZwBox box;

	private RegistrationWindow parent;

	private RegistrationWindow alternateWindow;

	private VatRepaymentData data;
	
	/**
	 * Set by the cancel button, cleared each time the process is shown, and read once after the
	 * page has been built.
	 */
	private boolean interrupted = false;

	/**
	 * Holds both CloseListener and AroundListener entries, keyed by listener class.
	 */
	private EventListenerList eventList = new EventListenerList();

	public void addCloseListener(CloseListener listener) {
		eventList.add(CloseListener.class,listener);
	}

	public void removeCloseListener(CloseListener listener) {
		eventList.remove(CloseListener.class, listener);
	}
	
	public void addSearchListener(AroundListener listener) {
		eventList.add(AroundListener.class,listener);
	}

	public void removeSearchListener(AroundListener listener) {
		eventList.remove(AroundListener.class, listener);
	}

	/**
	 * Runs on the worker thread, not the Swing event thread, for both preRun and postRun.
	 */
	private void fireAroundEvent(boolean preRun) {
		AroundListener[] listeners = eventList.getListeners(AroundListener.class);
		if(listeners != null){
			for (AroundListener listener : listeners) {
				if (preRun){
					listener.preRun();
				} else {
					listener.postRun();
				}
			}
		}
	}

	/**
	 * Copies only the CloseListeners registered at the moment of the call; listeners added later
	 * do not reach this page.
	 */
	public void bindListeners(VatRepaymentResultPage page) {
		CloseListener[] listeners = eventList.getListeners(CloseListener.class);
		for (CloseListener listener: listeners){
			page.addCloseListener(listener);
		}
	}

	private void initComponents(RegistrationWindow parent) {
		this.parent = parent;
		box = new ZwBox(true, false);
		box.setAlignmentY(0.5f);
		progressBar = createProgressBar();
		cancelButton = new ZwButton((ResourceKeyHolder)null, "/delete.png");
		cancelButton.setTooltipResKey(CommonKeyHolder.CANCEL);
		JButton cancelButtonComponent = (JButton) cancelButton.getJComponent();
		cancelButtonComponent.setIconTextGap(0);
		cancelButtonComponent.setBorder(null);
		cancelButtonComponent.setFocusable(false);
		cancelButtonComponent.setBackground(GuiDecoration.COLOR_STATUS_BAR_BGD);
		cancelButton.setFixSize(new Dimension(15, 15));
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				interrupted = true;
			}
		});
		box.add(progressBar);
		box.strut(3);
		box.add(cancelButton);
		// Stays hidden until setProcessVisible(true) is called.
		box.setVisible(false);
		ShellStatusBar.getInstance().addComponent(box);
	}

	public ProgressComponent(RegistrationWindow parent, RegistrationWindow alternateWindow) {
		this.initComponents(parent);
		this.alternateWindow = alternateWindow;
	}

	public static ZwProgressBar createProgressBar() {
		ZwProgressBar bar = new ZwProgressBar();
		bar.setIndeterminate(true);
		// Caps the bar at 80 by 15 pixels so it fits beside the 15-by-15 cancel button in the
		// status bar.
		bar.getJComponent().setMaximumSize(new Dimension(80, 15));
		return bar;
	}

	/**
	 * A call with false only hides the box, while each call with true starts a new worker thread.
	 */
	public void setProcessVisible(boolean show) {
		box.setVisible(show);
		if (show) {
			interrupted = false;
			run(this);
		}
	}

	// Builds the result page on a background thread and adds it unless cancelled
	public void run(final ProgressComponent panel) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				try {
					fireAroundEvent(true);
					// The page is built off the event thread, so the UI stays responsive during
					// this work.
					final VatRepaymentResultPage page = new VatRepaymentResultPage(parent, alternateWindow, data);
					bindListeners(page);
					// Cancel is checked only after the page is built, so it does not stop
					// construction; it only skips adding the page to parent.
					if (!interrupted) {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								parent.add(page);
							}
						});
					}
				} finally {
					// Being in finally, this hides the bar even when building the page throws.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							panel.setProcessVisible(false);
						}
					});
					// postRun can fire before the queued hide has run on the event thread.
					fireAroundEvent(false);
				}
			}
		};
		Thread thread = new Thread(run);
		thread.start();
	}

	/**
	 * Read by the next run(); it is not passed to a page that is already being built.
	 */
	public void setData(VatRepaymentData data) {
		this.data = data;
	}
}
