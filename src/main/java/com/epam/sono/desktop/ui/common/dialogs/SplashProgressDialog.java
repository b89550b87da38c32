/*
 * Shows a modal, undecorated box with a message and an animated icon, centered over the parent
 * frame or, when there is none, over the screen. The constructor creates the dialog with a
 * bordered panel as its content, initStaticComponents sizes, decorates and shows it, and die
 * disposes it. Because the dialog is modal, setVisible(true) blocks the calling thread until the
 * dialog is disposed.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

/**
 * <p> Прогресс-диалог с загрузочным сообщением. </p>
 *
 */
public class SplashProgressDialog implements Controller, IControllerLife {

	private Frame parentFrame;
	private JDialog dialog;
	private ZwPanel mainPanel;
	private String message;

	public static final int DEFAULT_WIDTH = 300;
	public static final int DEFAULT_HEIGHT = 100;

	/**
	 * Read by initStaticComponents. The four-argument constructor replaces zero or negative values
	 * with the defaults.
	 */
	private int width = DEFAULT_WIDTH;
	private int height = DEFAULT_HEIGHT;

	/**
 	 * <p> Конструктор </p>
 	 * @param parentFrame родительское окно
 	 * @param message загрузочное сообщение
	 */
	public SplashProgressDialog(JFrame parentFrame, String message) {
		this.parentFrame = parentFrame;
		this.message = message;
		dialog = new JDialog(parentFrame, "", true);
		mainPanel = ContainerFactory.panelBordered();
		dialog.setContentPane(mainPanel.getJComponent());
	}

	/**
	 * <p> Конструктор </p>
	 * @param parentFrame родительское окно
	 * @param message загрузочное сообщение
	 * @param width ширина диалога
	 * @param height высота диалога
	 */
	public SplashProgressDialog(JFrame parentFrame, String message, int width, int height) {
		this(parentFrame, message);

		// For example, a width of 0 becomes 300.
		this.width = width > 0 ? width : DEFAULT_WIDTH;
		this.height = height > 0 ? height : DEFAULT_HEIGHT;
	}

	@Override
	public void initStaticComponents() {
		mainPanel.getJComponent().setBorder(BorderFactory.createBevelBorder(
				BevelBorder.RAISED, GuiDecoration.COLOR_MENU_BGD, GuiDecoration.COLOR_TREE_MAIN));
		// Centers within the parent bounds. For example, a parent at x=100 and width 800 with a
		// 300-wide dialog gives x = 100 + 250 = 350.
		Rectangle parentBounds = parentFrame != null ?
				parentFrame.getBounds() : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		dialog.setBounds(
				parentBounds.x + (parentBounds.width - width)/2,
				parentBounds.y + (parentBounds.height - height)/2,
			width, height);
		dialog.setResizable(false);
		dialog.setUndecorated(true);
		// Close requests are ignored, so only die removes the dialog.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		ZwLabel label = ComponentFactory.label(message);
		ImageIcon icon = new ImageIcon(getClass().getResource("/rotation.gif"));
		label.setIcon(icon);
		((JLabel) label.getJComponent()).setHorizontalAlignment(JLabel.CENTER);
		// dialog.add puts the label into the content pane, which is mainPanel.
		dialog.add(label.getJComponent(), BorderLayout.CENTER);
		// Blocks here, because the dialog is modal, until die disposes it.
		dialog.setVisible(true);
	}

	@Override
	public JPanel getPanel() {
		return (JPanel)mainPanel.getJComponent();
	}

	@Override
	public void initDynamicComponents() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void die() {
		// Disposing the dialog also ends the blocked setVisible call in initStaticComponents.
		dialog.dispose();
	}
}
