package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Wizard showing one screen at a time. The screen stack holds the path from the first screen to
 * the current one, so PREV steps back along it and DONE or CANCEL return to the first screen.
 */
public class ZMultiPageWizard extends ZCombinedComponent {

	private ZWizardScreen currentScreen; // current screen for wizard
	private Context context = new Context(); // bag for keep data between
												// screens
	private final LinkedList<ZWizardScreen> screenStack = new LinkedList<ZWizardScreen>();

	private final Map<ButtonType, ZwButton> buttons = new HashMap<ButtonType, ZwButton>();

	private ZwButton prevButton;
	private ZwButton nextButton;
	private ZwButton doneButton;
	private ZwButton cancelButton;
	private ZwBox buttonBox;

	// panel to show current screen
	private ZwBorderedPanel content;

	/**
	 * default constructor
	 * 
	 * @param firstScreen
	 *            first screen for wizard
	 */
	public ZMultiPageWizard(ZWizardScreen firstScreen) {
		if (firstScreen == null) {
			throw new NullPointerException("Screen can not be null");
		}

		// The current screen and the stack are set before init, because init displays the current
		// screen.
		currentScreen = firstScreen;
		// current screen is first screen
		screenStack.add(firstScreen);
		init();
	}

	/**
	 * method initialize content
	 */
	@Override
	public void init() {
		// create main panel with border
		content = ContainerFactory.panelBordered();
		// create service button
		buttonBox = createButtonBox();
		// The button box has to exist first, since changeScreen looks up every button in the
		// buttons map.
		changeScreen(currentScreen);

		componentPanel.add(content);
	}

	/**
	 * replace current screen to next
	 * 
	 * @param newScreen
	 */
	private void changeScreen(ZWizardScreen newScreen) {
		if (newScreen == null) {
			throw new NullPointerException("Screen can not be null");
		}

		// All four buttons are made visible and enabled again before beforeDisplay. A screen hides
		// or disables buttons there, and nothing a previous screen set carries over.
		currentScreen = newScreen;

		// enable all screen navigation buttons
		enableButtons();

		// inform screen before display it
		currentScreen.beforeDisplay(this);

		// display screen
		displayScreen(currentScreen);

		// inform screen after display it
		currentScreen.afterDisplay();
	}

	/**
	 * Enable all buttons
	 * 
	 * setEnable don't show hidden controls! this's why need set visible to true
	 */
	private void enableButtons() {
		// set visible to true
		showButton(ButtonType.CANCEL);
		// enable all buttons
		enableButton(ButtonType.CANCEL);

		// set visible to true
		showButton(ButtonType.DONE);
		// enable all buttons
		enableButton(ButtonType.DONE);

		// set visible to true
		showButton(ButtonType.NEXT);
		// enable all buttons
		enableButton(ButtonType.NEXT);

		// set visible to true
		showButton(ButtonType.PREV);
		// enable all buttons
		enableButton(ButtonType.PREV);
	}

	/**
	 * create and display panel with screen
	 * 
	 * @param screen
	 *            current screen
	 */
	private void displayScreen(ZWizardScreen screen) {

		// main box
		ZwBox mainBox = ContainerFactory.box(false, true);

		String title = screen.getTitle();
		// A null title is shown as an empty label.
		ZwLabel titleLabel = ComponentFactory.label(title == null ? "" : title);

		// title box
		ZwBox titleBox = ContainerFactory.box(true, false);
		titleBox.add(titleLabel);
		titleBox.glue();
		// set title border
		titleBox.setBorder(GuiDecoration.BORDER_INFO_BAR);
		mainBox.add(titleBox);

		// header
		if (screen.getHeaderPanel() != null) {
			// A strut goes in only when the optional panel is present, so missing panels leave no
			// gap.
			mainBox.strut();
			mainBox.add(screen.getHeaderPanel());
		}

		// content panel
		if (screen.getContentPanel() != null) {
			ZwBox contentBox = ContainerFactory.box(false, false);
			contentBox.add(screen.getContentPanel());
			contentBox.glue();
			mainBox.strut();
			mainBox.add(contentBox);
		}

		// add buttons
		mainBox.add(buttonBox);
		mainBox.strut();

		mainBox.setBorder(GuiDecoration.BORDER_AUTHENTICATION);

		content.clear();
		ShellModuleArea.getInstance().revalidate();
		content.addCenter(mainBox);
		ShellModuleArea.getInstance().revalidate();
	}

	/**
	 * This method set button state to visible
	 * 
	 * @param type
	 */
	public void showButton(ButtonType type) {
		// Every ButtonType is put in the map by createButtonBox, so this and the following methods
		// work only after init.
		buttons.get(type).setVisible(true);
	}

	/**
	 * This method set button state to invisible
	 * 
	 * @param type
	 */
	public void hideButton(ButtonType type) {
		buttons.get(type).setVisible(false);
	}

	/**
	 * This method set button state to enabled
	 * 
	 * @param type
	 */
	public void enableButton(ButtonType type) {
		buttons.get(type).setEnabled(true);
	}

	/**
	 * This method set button state to disabled
	 * 
	 * @param type
	 */
	public void disableButton(ButtonType type) {
		buttons.get(type).setEnabled(false);
	}

	/**
	 * create buttons
	 * 
	 * @param type
	 *            Button type
	 * @return button component
	 */
	private ZwButton createNavigationButtion(ButtonType type) {
		ZwButton button = ComponentFactory.button(type.getResourceKey());
		button.addActionListener(new ButtonListener(type));

		// put button to map
		buttons.put(type, button);

		return button;
	}

	/**
	 * create box with navigation buttons
	 * 
	 * @return box with navigation buttons
	 */
	private ZwBox createButtonBox() {
		ZwBox box = ContainerFactory.box(true, false);

		prevButton = createNavigationButtion(ButtonType.PREV);
		nextButton = createNavigationButtion(ButtonType.NEXT);
		doneButton = createNavigationButtion(ButtonType.DONE);
		cancelButton = createNavigationButtion(ButtonType.CANCEL);

		box.glue();

		box.addAndJam2End(prevButton);
		box.strut();
		box.addAndJam2End(nextButton);
		box.strut();
		box.addAndJam2End(doneButton);
		box.strut();
		box.addAndJam2End(cancelButton);

		return box;
	}

	/**
	 * wizard bag for keep data between screens
	 * 
	 * @return wizard context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * inner class ButtonListener. Before change selected screen call method
	 * processButtonPressed(ZMultiPageWizard.ButtonType) for current screen
	 */
	private class ButtonListener implements ActionListener {
		private ButtonType type;

		/**
		 * default constructor
		 * 
		 * @param type
		 *            Type of button
		 */
		public ButtonListener(ButtonType type) {
			this.type = type;
		}

		/**
		 * The screen's processButtonPressed can veto the press. On false, the current screen, the
		 * stack and the context all stay as they are.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			// before change screen check button press
			if (currentScreen.processButtonPressed(type)) {
				// change screen
				process(type);
			}
		}
	}

	/**
	 * change screen
	 * 
	 * @param type
	 *            Type of button
	 */
	private void process(ButtonType type) {
		// DONE and CANCEL both close the module and reset the wizard. A screen tells them apart
		// only in processButtonPressed.
		if (type == ButtonType.CANCEL || type == ButtonType.DONE) {
			ShellModuleArea.getInstance().clear();
			ShellModuleArea.getInstance().showInfoBar(false);
			ModuleManager.getInstance().deactivateCurrentModule();

			// after reset wizard ready to used
			resetWizard();

		} else if (type == ButtonType.PREV) {
			// PREV needs at least two screens on the stack, so the first screen has to hide or
			// disable PREV in its beforeDisplay.
			screenStack.removeLast(); // remove current screen
			changeScreen(screenStack.getLast()); // display last screen
		} else if (type == ButtonType.NEXT) {
			// The next screen is pushed before it is shown, so PREV from it returns to the current
			// one.
			ZWizardScreen nextScreen = currentScreen.getNextScreen();
			screenStack.add(nextScreen);
			changeScreen(nextScreen);
		}
	}

	/**
	 * After reset wizard ready to used
	 */
	private void resetWizard() {
		// Only the first screen is kept and the context is emptied. The first screen's
		// beforeDisplay runs again on the next display.
		ZWizardScreen firstScreen = screenStack.getFirst();

		screenStack.clear();
		currentScreen = firstScreen;
		screenStack.add(firstScreen);
		context.clear();

		changeScreen(currentScreen);
	}

	/**
	 * wizard navigation button types
	 */
	public enum ButtonType {
		/**
		 * Each type carries the resource key for its button label.
		 */
		PREV(CommonKeyHolder.BACK), NEXT(CommonKeyHolder.FURTHER), CANCEL(CommonKeyHolder.ABOLITION), DONE(
				CommonKeyHolder.READY);
		// hold resource for translation button label
		private ResourceKeyHolder resourceKey;

		private ButtonType(ResourceKeyHolder resourceKey) {
			this.resourceKey = resourceKey;
		}

		public ResourceKeyHolder getResourceKey() {
			return resourceKey;
		}
	}

	/**
	 * inner class for sharing data between screens
	 */
	public static class Context {
		// bag for keeping data
		private final Map<String, Object> attributes = new HashMap<String, Object>();

		/**
		 * @param name
		 *            Name of attribute
		 * @param value
		 *            Object value
		 */
		public void setAttrib(String name, Object value) {
			// Null names are rejected, but null values are stored. getAttrib returns null both for
			// a missing name and for a stored null.
			if (name == null) {
				throw new NullPointerException("Attribute name should not be null");
			}

			attributes.put(name, value);
		}

		/**
		 * @param name
		 *            Name of attribute
		 * @return Return object value
		 */
		public Object getAttrib(String name) {
			if (name == null) {
				throw new NullPointerException("Attribute name should not be null");
			}

			return attributes.get(name);
		}

		/**
		 * clear hold object
		 */
		public void clear() {
			attributes.clear();
		}
	}

	/**
	 * interface holder wizard page
	 */
	public interface ZWizardScreen {
		/**
		 * method prepare data before display screen
		 * 
		 * @param wizard
		 *            Current wizard
		 */
		public void beforeDisplay(ZMultiPageWizard wizard);

		/**
		 * method return header
		 * 
		 * @return Panel header
		 */
		public ZwPanel getHeaderPanel();

		/**
		 * method return content
		 * 
		 * @return Panel content
		 */
		public ZwPanel getContentPanel();

		/**
		 * method return screen title
		 * 
		 * @return Screen title
		 */
		public String getTitle();

		/**
		 * method return icon
		 * 
		 * @return Icon url
		 */
		public String getIconUrl();

		/**
		 * method return next screen
		 * 
		 * @return Next screen
		 */
		public ZWizardScreen getNextScreen();

		/**
		 * method for processing navigation button
		 * 
		 * @param buttonType
		 *            Type of button
		 * @return Change screen or no
		 */
		public boolean processButtonPressed(ButtonType buttonType);

		/**
		 * method called after display screen
		 */
		public void afterDisplay();

	}
}
