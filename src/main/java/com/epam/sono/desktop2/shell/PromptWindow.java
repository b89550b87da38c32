/*
 * Shows sync notifications in a small undecorated, always-on-top dialog tied to a prompt box. Each
 * constructed window registers an observer with NotificationSyncServiceImpl, and each
 * SyncPromptEvent makes the box visible and appends the event text, separated from earlier text by
 * a divider. open places the dialog above and to the left of the box. When the dialog loses focus
 * it hides and a 7-second timer starts, which then hides the box and clears the accumulated text.
 */
package com.epam.sono.desktop2.shell;

import com.epam.sono.app.util.sync.SyncPromptEvent;
import com.epam.sono.app.util.sync.notification.NotificationSyncServiceImpl;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

class PromptWindow {

	/**
	 * Window size
	 */
	private static final Dimension W_DIMENSION = new Dimension(200, 100);

	/**
	 * Prompt text area insets
	 */
	private static final Insets W_INSETS = new Insets(5, 5, 5, 5);

	/**
	 * waiting period
	 */
	private static final int TIMER_DELAY = 7000;

	/**
	 * Separator placed between successive prompts in the text area.
	 */
	private static final String NEW_LINE = "\n---\n";

	private static final String EMPTY_STR = "";

	/**
	 * wrapped dialog window
	 */
	private JDialog dialog = new JDialog();

	/**
	 * closing button
	 */
	private JButton wButton;

	/**
	 * wrapped zw text area
	 */
	private ZwTextArea wTextArea;

	/**
	 * prompt box the window is anchored to
	 */
	private Box promptBox;

	/**
	 * timer, that closes window and prompt box after delay.
	 */
	private Timer wTimer;

	/**
	 * prompt window constructor. It is initialized by the prompt box the
	 * window is shown next to.
	 * 
	 * @param promptBox
	 */
	PromptWindow(Box promptBox) {
		this.promptBox = promptBox;
		this.init();
	}

	/**
	 * Opens prompt dialog window.
	 */
	public void open() {
		// Stopping the timer keeps the box and text from being cleared while the dialog is open.
		this.wTimer.stop();
		Point point = this.promptBox.getLocationOnScreen();
		// The dialog's bottom-right corner lands on the box's top-left corner; e.g. a box at
		// (1000, 700) puts the dialog at (800, 600).
		double x = point.getX() - W_DIMENSION.getWidth();
		double y = point.getY() - W_DIMENSION.getHeight();
		point.setLocation(x, y);
		this.dialog.setLocation(point);
		this.dialog.setVisible(Boolean.TRUE);
		this.wTextArea.getJComponent().requestFocus();
	}

	/**
	 * closes prompt dialog window
	 * 
	 * @param closePromptBox
	 *            boolean, if true closes prompt box too
	 */
	private void close(boolean closePromptBox) {
		// With false only the dialog hides and the text is kept for the next open; true also hides
		// the box, clears the text and stops the repeating timer.
		this.dialog.setVisible(Boolean.FALSE);

		if (closePromptBox) {
			this.promptBox.setVisible(Boolean.FALSE);
			this.wTextArea.setText(EMPTY_STR);
			this.wTimer.stop();
		}
	}

	/**
	 * This method is designed to initialize mandatory variables
	 */
	private void init() {

		// Every PromptWindow adds its own observer, so each instance receives every prompt event.
		NotificationSyncServiceImpl.getInstance().addObserver(
				new PromptObserver());

		this.dialog.setUndecorated(Boolean.TRUE);
		this.dialog.setResizable(Boolean.FALSE);
		this.dialog.setAlwaysOnTop(Boolean.TRUE);
		this.dialog.setSize(W_DIMENSION);
		this.wButton = new JButton("close");
		this.dialog.add(this.wButton);

		this.wTextArea = ComponentFactory.textArea();
		this.wTextArea.setEditable(Boolean.FALSE);
		((JTextArea) this.wTextArea.getJComponent())
				.setLineWrap(Boolean.TRUE);
		((JTextArea) this.wTextArea.getJComponent())
				.setWrapStyleWord(Boolean.TRUE);
		((JTextArea) this.wTextArea.getJComponent())
				.setMargin(W_INSETS);
		// Uses a tooltip's background colour so the text reads like a tooltip.
		this.wTextArea.getJComponent().setBackground(
				this.wTextArea.getJComponent().createToolTip()
						.getBackground());
		this.dialog.add(this.wTextArea.getJComponent());

		this.wTextArea.getJComponent().addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Leaving the text area starts the auto-close countdown.
				PromptWindow.this.wTimer.restart();
				PromptWindow.this.close(Boolean.FALSE);
			}
		});

		ZwScrollPane scrollPane = ContainerFactory
				.scrollPane(this.wTextArea);
		((JScrollPane) scrollPane.getJComponent())
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.dialog.add(scrollPane.getJComponent());

		// Swing timers repeat by default; close(true) stops this one, so its first firing ends the
		// prompt.
		this.wTimer = new Timer(TIMER_DELAY, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				PromptWindow.this.close(Boolean.TRUE);
			}
		});
	}

	/**
	 * Shows the prompt box and appends the event text to the prompt
	 * 
	 * @param event
	 *            {@link SyncPromptEvent}
	 */
	private void activateSyncPrompt(SyncPromptEvent event) {
		// A new event cancels any pending auto-close, so the box stays until the dialog is opened
		// and loses focus again.
		this.wTimer.stop();
		this.promptBox.setVisible(Boolean.TRUE);
		this.promptBox.repaint();
		this.promptBox.revalidate();
		this.buildPrompt(event);
	}

	/**
	 * Appends prefix, items and postfix to the existing text; e.g. text "A", prefix "P:", items
	 * [x, y], divider ", ", postfix "." gives "A\n---\nP:x, y.".
	 */
	private synchronized void buildPrompt(SyncPromptEvent event) {
		String text = this.wTextArea.getText();

		StringBuilder prompt = new StringBuilder(text != null ? text
				: EMPTY_STR);
		prompt.append(text.length() > 0 ? NEW_LINE : EMPTY_STR);
		prompt.append(event.getPrefix() != null ? event.getPrefix() : EMPTY_STR);
		List<String> items = event.getItems();
		if (items != null) {
			int idx = 0;
			for (String item : items) {
				prompt.append(item);
				idx++;
				// The divider goes only between items, never after the last one.
				if (idx < items.size()) {
					prompt.append(event.getItemDiv());
				}
			}
		}
		prompt.append(event.getPostfix() != null ? event.getPostfix()
				: EMPTY_STR);

		this.wTextArea.setText(prompt.toString());
	}

	private class PromptObserver implements Observer {
		@Override
		public void update(Observable o, Object arg) {
			// Any other argument type throws IllegalArgumentException back to the notifying
			// service.
			if (arg instanceof SyncPromptEvent) {
				PromptWindow.this
						.activateSyncPrompt((SyncPromptEvent) arg);
			} else {
				throw new IllegalArgumentException(
						"PromptObserver object must get only SyncPromptEvent object as an argument");
			}
		}
	}

}
