/*
 * Builds a read-only, word-wrapping text area of fixed size inside a scroll pane, with a centered
 * OK button below it, for showing inside a parent window. Clicking OK passes the event to the
 * close-parent listener, so the parent decides how to close. The window listener it supplies does
 * nothing on close.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwClosingParentComponent;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.border.ZwEmptyBorder;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;

public class ZTextAreaDialog implements ZwClosingParentComponent {

	/** Specifies button width. */
	private static final int BUTTON_WIDTH = 70;
	/** Indent between area and button. */
	private static final int INDENT = 15;
	/** Indent between area edge and text inside. */
	private static final int GAP = 6;
	/** Size of text area. */
	private static final Dimension AREA_SIZE = new Dimension(480, 300);

	/** Main panel on which content will be put. */
	private ZwPanel mainPanel;
	
	/** Listener for 'Parent' close action behaviour. */
	private ActionListener closeParentListener;

	public ZTextAreaDialog(String text) {
		final ZwBox mainBox = ContainerFactory.box(false, false);

		final ZwBox buttonBox = ContainerFactory.box(true, true);

		final ZwTextArea area = ComponentFactory.textArea();
		area.setBorder(new ZwEmptyBorder(GAP));
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setEditable(false);
		area.setText(text);
		// Puts the caret at the start after setText, so the scroll pane opens on the beginning of
		// the text.
		area.setCaretPosition(0);
		final ZwScrollPane scroll = ContainerFactory.scrollPane(area);
		scroll.setFixSize(AREA_SIZE);

		final ZwButton okButton = ComponentFactory.button(CommonKeyHolder.OK);
		okButton.setFixWidth(BUTTON_WIDTH);
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Needs a listener registered through addCloseParentListener before the button is
				// clicked.
				closeParentListener.actionPerformed(e);
			}
		});

		// Glue on both sides of the button centers it horizontally in the row.
		buttonBox.glue();
		buttonBox.add(okButton);
		buttonBox.glue();

		mainBox.add(scroll);
		// The INDENT strut separates the area from the button. The 30-pixel strut below leaves
		// fixed space at the bottom.
		mainBox.strut(INDENT);
		mainBox.add(buttonBox);
		mainBox.strut(30);

		mainPanel = ContainerFactory.panelFlowed();
		mainPanel.add(mainBox);
	}
	
	@Override
	public JComponent getJComponent() {
		return mainPanel.getJComponent();
	}

	@Override
	public void addCloseParentListener(ActionListener listener) {
		// Holds a single listener, so each call replaces the one before.
		this.closeParentListener = listener;
		
	}

	@Override
	public void removeCloseParentListener(ActionListener listener) {
		// Clears the stored listener whatever argument is passed.
		this.closeParentListener = null;		
	}

	@Override
	public WindowListener getParentWindowListener() {
		return new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				
			}
		};
	}
}
