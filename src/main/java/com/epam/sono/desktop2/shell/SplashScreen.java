/*
 * Shows a borderless startup window containing one image loaded from the classpath, and later
 * hides and disposes it. The window lives in a single static field, so hideSplashScreen disposes
 * whatever window the last showSplashScreen call created.
 */
package com.epam.sono.desktop2.shell;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JWindow;

import org.apache.log4j.Logger;

/**
 * Окно с заставкой <br>
 * 
 */
public class SplashScreen {

	private static final Logger LOGGER = Logger.getLogger(SplashScreen.class);

	private static JWindow window;

	/**
	 * Показать окно заставки
	 */
	public static void showSplashScreen() {
		window = new JWindow();
		ZwLabel picture = ComponentFactory.label((ResourceKeyHolder) null);
		picture.setIcon(createImageIcon("/splash_np.png")); //$NON-NLS-1$
		window.add(picture.getJComponent());
		window.pack();

		GuiUtils.centerAndShow(window);
	}

	/**
	 * Скрыть и уничтожить окно заставки
	 */
	public static void hideSplashScreen() {
		// Safe to call when no window is shown; the field is cleared in either case.
		if (window != null) {
			window.setVisible(false);
			window.dispose();
		}
		window = null;
	}

	/** Returns an ImageIcon, or null if the path was invalid. */
	private static ImageIcon createImageIcon(String path) {
		// The leading slash resolves the path from the classpath root.
		URL imgURL = SplashScreen.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			LOGGER.error("Couldn't find file: " + path); //$NON-NLS-1$

			// The caller then passes a null icon to the picture label.
			return null;
		}
	}
}
