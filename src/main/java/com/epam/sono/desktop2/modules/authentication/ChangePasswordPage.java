/*
 * Builds a Swing form where a user enters their name and current password and chooses a new
 * password. On confirm, it signs in through SecurityContext, checks the new password against three
 * rules and asks the AdministrationDelegate to store it with an audit record. The constructor's
 * order matters: initGUI creates the fields that initListeners and initValidators then attach to.
 * Every outcome that closes the form goes through closeParentListener, which must be registered
 * with addCloseParentListener before any button press or window close. Failed current-password
 * attempts are counted per typed name in failAttempts and kept across presses.
 */
package com.epam.sono.desktop2.modules.authentication;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.app.security.exception.AccountBlockedException;
import com.epam.sono.app.security.exception.FailedPasswordException;
import com.epam.sono.app.security.exception.IpAddressBlockedException;
import com.epam.sono.app.security.exception.PasswordExpiredException;
import com.epam.sono.business.entity.audit.AuditConst;
import com.epam.sono.business.entity.audit.AuditableEntityWrapper;
import com.epam.sono.business.entity.audit.dto.AuditEntityInfoDto;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwClosingParentComponent;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwPasswordField;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.users.LoginKeyHolder;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.login.FailedLoginException;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/** Панель установки нового пароля */
public class ChangePasswordPage implements ZwClosingParentComponent {

    /** Максимальное кол-во неудачных попыток ввода текущего пароля */
    private static final int MAX_AMOUNT_ATTEMPTS = 2;
    /** Размеры панели смены пароля */
    private static final Dimension LOGIN_PANEL_SIZE = new Dimension(500, 390);
    /** Размер отступа между компонентами на панели */
    private static final int INDENT = 15;
    /** Размер кнопок подтверждения и отмены ввода */
    private static final int BUTTON_SIZE = 135;

    /** Кнопка подтверждения ввода данных */
    private ZwButton changeButton;
    /** Кнопка отмены ввода данных */
    private ZwButton cancelButton;
    /** Текстовое поле для ввода имени */
    private ZwTextField nameField;
    /** Текстовое поле для ввода пароля */
    private ZwPasswordField passField;
    /** Текстовое поле для ввода нового пароля */
    private ZwPasswordField newPassField;
    /** Текстовое поля для ввода повтора нового пароля */
    private ZwPasswordField newPassRepField;

    /** Мап счетчика неудачных попыток смены пароля. Ключ - имя пользователя </br> значение - кол-во неудачных попыток */
    private Map<String, Integer> failAttempts = new HashMap<String, Integer>();

    /** Флаг изменения пароля */
    private boolean changed;

    /** Корневая панель формы */
    private ZwPanel panel;
    /** Событие, генерируемое при закрытии или переходе на другую форму */
    private ActionListener closeParentListener;

    /** Арбитр для работы с субъектами, правами, ролями */
    private AdministrationDelegate delegate;

    private static final Logger LOGGER = Logger.getLogger(ChangePasswordPage.class);
    
    /** Конструктор */
    public ChangePasswordPage() {
	// initGUI must run first, because the listener and validator setup dereference the buttons and
	// fields it assigns.
	initGUI();
	initListeners();
	initValidators();
	// The delegate is only used inside checkFields, so creating it last is enough.
	delegate = new AdministrationDelegateImpl();  
    }	

    /** Создает разметку панели смены пароля */
    private void initGUI() {
	ZwBox mainBox = ContainerFactory.box(false, true);

	ZwBox headerBox = ContainerFactory.box(true, false);
	ZwBox pareBox = ContainerFactory.box(true, true);
	ZwBox nameBox = ContainerFactory.box(true, true);
	ZwBox passBox = ContainerFactory.box(true, true);
	ZwBox newPassBox = ContainerFactory.box(true, true);
	ZwBox newPassRepBox = ContainerFactory.box(true, true);
	ZwBox buttonBox = ContainerFactory.box(true, true);

	// The header image depends on whether the default locale is Kazakh.
	ImageIcon splash = ZSpecialFactory.icon((LocaleUtil.defaultLocaleIsKazakh()) ? "/splash_kaz.png" : "/splash_rus.png");
	ImageIcon fillImg = ZSpecialFactory.icon("/splash_filler.png");
	// The filler is stretched to the panel width minus the splash width, so the header row spans
	// the whole panel; for example, a 400-pixel splash gives a 100-pixel filler with the 500-pixel
	// panel width.
	fillImg = new ImageIcon(fillImg.getImage().getScaledInstance(
		LOGIN_PANEL_SIZE.width - splash.getIconWidth(), fillImg.getIconHeight(), Image.SCALE_REPLICATE));
	// A null key gives a label with no text, so it shows only the icon set on the next line.
	ZwLabel header = ComponentFactory.label((ResourceKeyHolder) null);
	header.setIcon(splash);
	ZwLabel fill = ComponentFactory.label((ResourceKeyHolder) null);
	fill.setIcon(fillImg);
	ZwLabel pareLbl = ComponentFactory.label(LoginKeyHolder.NI_CHANGEPASS_LABEL_MAIN);	
	ZwLabel nameLbl = ComponentFactory.label(LoginKeyHolder.NI_CHANGEPASS_LABEL_NAME);
	ZwLabel passLbl = ComponentFactory.label(LoginKeyHolder.NI_CHANGEPASS_LABEL_PASS);
	ZwLabel newPassLbl = ComponentFactory.label(LoginKeyHolder.NI_CHANGEPASS_NEWPASS_LABEL);
	ZwLabel newPassRepLbl = ComponentFactory.label(LoginKeyHolder.NI_CHANGEPASS_NEWPASS_LABEL_REPEAT);

	nameField = ComponentFactory.textField();
	passField = ComponentFactory.passwordField();
	newPassField = ComponentFactory.passwordField();
	newPassRepField = ComponentFactory.passwordField();

	// The confirm button uses the same resource key as the heading label for its caption.
	changeButton = ComponentFactory.button(LoginKeyHolder.NI_CHANGEPASS_LABEL_MAIN, null);
	changeButton.setFixWidth(BUTTON_SIZE);
	cancelButton = ComponentFactory.button(CommonKeyHolder.ABOLITION, null);

	headerBox.add(header);
	headerBox.add(fill);

	pareBox.add(pareLbl);
	pareBox.strut();

	nameBox.add(nameLbl);
	nameBox.glue();
	nameBox.add(nameField);

	passBox.add(passLbl);
	passBox.glue();
	passBox.add(passField);

	newPassBox.add(newPassLbl);
	newPassBox.glue();
	newPassBox.add(newPassField);

	newPassRepBox.add(newPassRepLbl);
	newPassRepBox.glue();
	newPassRepBox.add(newPassRepField);

	buttonBox.glue();
	buttonBox.add(changeButton);
	buttonBox.strut();
	buttonBox.add(cancelButton);

	mainBox.add(headerBox);
	mainBox.strut(INDENT);
	mainBox.add(pareBox);
	mainBox.strut(INDENT);
	mainBox.add(nameBox);
	mainBox.strut(INDENT);
	mainBox.add(passBox);
	mainBox.strut(INDENT);
	mainBox.add(ComponentFactory.separator());
	mainBox.strut(INDENT);
	mainBox.add(newPassBox);
	mainBox.strut(INDENT);
	mainBox.add(newPassRepBox);
	mainBox.strut(INDENT);
	mainBox.add(buttonBox);
	mainBox.strut(INDENT);
	GuiUtils.makeSameWidth(headerBox, mainBox);

	// Fixes the preferred form size at 500 by 390, which is also the width used for the filler
	// calculation above.
	mainBox.setPreferredSize(LOGIN_PANEL_SIZE);
	mainBox.setBorder(GuiDecoration.BORDER_AUTHENTICATION);

	ZwPanel startPagePanel = ContainerFactory.panel();
	startPagePanel.add(mainBox);

	panel = startPagePanel;
    }

    /** Инициализация обработчиков событий */
    private void initListeners() {
	ActionListener loginListener = new LoginListener();
	changeButton.addActionListener(loginListener);
	// Pressing Enter while the button has focus fires the same listener as a click; WHEN_FOCUSED
	// means Enter elsewhere on the form does not trigger it.
	changeButton.registerKeyboardAction(loginListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), JComponent.WHEN_FOCUSED);

	ActionListener cancelListener = new CancelListener();
	cancelButton.addActionListener(cancelListener);
	// Enter on the focused cancel button behaves like a click, so it also exits the application.
	cancelButton.registerKeyboardAction(cancelListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), JComponent.WHEN_FOCUSED);
    }

    /** Инициализация валидаторов */
    private void initValidators() {
	ValidatorFactory vFactory = ValidatorFactory.getInstance();
	// A single max-length validator of 250 is shared by all four fields, while only the two
	// new-password fields also get the minimum length of 8 and the structure check.
	Validator maxLenghtPassword = vFactory.getMaxLengthValidator(250, false);
	Validator minLenghtPassword = vFactory.getMinLengthValidator(8, true);
	Validator checkStructurePass = vFactory.getStructureFieldValidator(true);
	final Validator [] passValidators = {minLenghtPassword, maxLenghtPassword, checkStructurePass};

	// The name and current-password fields only get the length cap, because the current password
	// is checked by signing in rather than by format.
	nameField.addValidators(maxLenghtPassword);
	passField.addValidators(maxLenghtPassword);
	newPassField.addValidators(passValidators);
	newPassRepField.addValidators(passValidators);
    }

    /** {@inheritDoc} */
    @Override
    public JComponent getJComponent() {
	return panel.getJComponent();
    }

    /** {@inheritDoc} */
    @Override
    public void addCloseParentListener(ActionListener listener) {
	// Holds a single listener, so a later registration replaces the earlier one.
	closeParentListener = listener;
    }

    /** {@inheritDoc} */
    @Override
    public void removeCloseParentListener(ActionListener listener) {
	// Clears the slot whatever listener is passed in.
	closeParentListener = null;
    }

    /** {@inheritDoc} */
    @Override
    public WindowListener getParentWindowListener() {
	return new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		// Forwards the window-closing event as an ActionEvent with the same source and id and a
		// null command.
		closeParentListener.actionPerformed(new ActionEvent(e.getSource(), e.getID(), null));
	    }
	};
    }

    /**
     * Возвращает флаг изменения пароля
     * @return boolean
     */
    public boolean isChanged() {
	// Becomes true only after changePassword returns without an exception, and nothing shown here
	// sets it back.
	return changed;
    }

    /** Обработчик подтверждения смены пароля */
    private class LoginListener implements ActionListener {
	@Override
	public void actionPerformed(final ActionEvent e) {
	    // The parent is notified only on success; on any failure the form stays open so the user
	    // can correct the input.
	    if (checkFields()) {
		closeParentListener.actionPerformed(e);
	    }	    
	}
    }

    /** Обработчик отмены: закрывает форму и завершает приложение */
    private class CancelListener implements ActionListener {
	@Override
	public void actionPerformed(final ActionEvent e) {
	    // The parent is notified before System.exit(0) ends the whole JVM with status 0.
	    closeParentListener.actionPerformed(e);
	    System.exit(0);
	}
    }

    /**
     * Проверяет поля ввода данных
     *
     * @return boolean - {@code true} - поля заполнены коректно
     * <br>{@code false} - поля заполнены не верно
     */
    private boolean checkFields() {

	final String name = nameField.getText();
	final String pass = new String(passField.getPassword());
	final String newPass = new String(newPassField.getPassword());
	final String newPassRep = new String(newPassRepField.getPassword());
	// A name with no entry counts as zero failures. The key is the text exactly as typed, so a
	// differently spelled name gets its own counter.
	final Integer userFailAttemps = (failAttempts.get(name) == null) ? 0 : failAttempts.get(name);

	// Only the name and the two new-password fields are validated here; if any of them fails, the
	// method returns false without showing an error dialog of its own.
	if (nameField.validate() && newPassField.validate() && newPassRepField.validate()) {
	    ResourceKeyHolder msg   = null;
	    ResourceKeyHolder title = null;
	    try {
		// The third argument becomes true once this name has reached MAX_AMOUNT_ATTEMPTS (2)
		// recorded failures, so the flag is passed on the third try after two wrong passwords.
		SecurityContext.getInstance().login(name, pass, userFailAttemps == MAX_AMOUNT_ATTEMPTS);
		// The signed-in account supplies the id for both the password-history check and the change
		// itself.
		AccountLite currentAccount = SecurityContext.getInstance().getCurrentAccount();
		// Three checks run in order: same as the old password, mismatched repeat, then reuse of an
		// earlier password. The first one that matches sets the dialog text and stops the change.
		if (newPass.equals(pass)) {
		    msg    = LoginKeyHolder.NI_CHANGEPASS_ERROR_EQUAL;
		    title  = LoginKeyHolder.NI_CHANGEPASS_ERROR_TITLE;
		}
		else if (!newPass.equals(newPassRep)) {
		    msg    = LoginKeyHolder.NI_CHANGEPASS_ERROR_DIFF;
		    title  = LoginKeyHolder.NI_CHANGEPASS_ERROR_TITLE;
		} else if (delegate.isExistingPassword(newPass, currentAccount.getId())) {
		    msg    = LoginKeyHolder.NI_CHANGEPASS_ERROR_EQUAL_SEVERAL;
		    title  = LoginKeyHolder.NI_CHANGEPASS_ERROR_TITLE;
		}
		else {
		    // The account id is wrapped together with audit info, so the change is recorded with
		    // the edit-password action and a fixed note.
		    AuditableEntityWrapper accountId;
		    AuditEntityInfoDto info = new AuditEntityInfoDto();
		    info.setActionId(AuditConst.ADMIN_ID_EDIT_PASS);
		    info.setAdditionalNote("Изменение пароля учетной записи");
		    accountId = new AuditableEntityWrapper(currentAccount.getId(), AccountLite.class);
		    accountId.setAuditEntityInfoDto(info);
		    delegate.changePassword(accountId, newPass, false);
		    // The flag is set before returning true, so a caller that checks isChanged after the
		    // form closes sees the change.
		    changed = true;
		    return true;
		}
	    } catch (FailedLoginException e) {
		msg   = LoginKeyHolder.NI_WRONG_MSG;
		title = LoginKeyHolder.NI_WRONG_TITLE;	    
	    } catch (IpAddressBlockedException e) {
		title = LoginKeyHolder.NI__IP_ADDRESS_BLOCKED__TITLE;
		msg   = LoginKeyHolder.NI__IP_ADDRESS_BLOCKED__MESSAGE;
	    } catch (FailedPasswordException e) {
		// The counter is only increased here. With MAX_AMOUNT_ATTEMPTS at 2, the first failure
		// stores 1 and shows NI_WRONG_MSG, and the second stores 2 and shows NI_WRONG_MSG2.
		failAttempts.put(name, userFailAttemps + 1);
		msg   = ((userFailAttemps + 1) == MAX_AMOUNT_ATTEMPTS) ? LoginKeyHolder.NI_WRONG_MSG2 : LoginKeyHolder.NI_WRONG_MSG;
		title = LoginKeyHolder.NI_WRONG_TITLE;	    
	    } catch (AccountBlockedException e) {
		msg   = LoginKeyHolder.NI_ACCOUNT_BLOCKED_MSG;
		title = LoginKeyHolder.NI_ACCOUNT_BLOCKED_TITLE;
	    } catch (PasswordExpiredException e) {
		msg   = LoginKeyHolder.NI_ACCOUNT_EXPIRED_MSG;
		title = LoginKeyHolder.NI_ACCOUNT_EXPIRED_TITLE;
	    } catch (NoObjectException e) {
		msg   = LoginKeyHolder.NI_CHANGEPASS_ERROR_SAVE;
		title = LoginKeyHolder.NI_CHANGEPASS_ERROR_TITLE;
		// Only this failure is logged, since it comes from the save step rather than from user
		// input.
		LOGGER.error("Unable to change password", e, new Object[0]);
	    }
	    // Reached by every path that passed validation but did not succeed, including the three
	    // rule checks, so msg and title are always set by this point.
	    JOptionPane.showMessageDialog(getJComponent(),
		    GuiBundleHolder.getMessage(msg),
		    GuiBundleHolder.getMessage(title),
		    JOptionPane.ERROR_MESSAGE);
        }
	// Returned after an error dialog or after failed field validation.
	return false;
    }

    /**
     * Устанавливет имя пользователя в поле ввода
     *
     * @param name - имя пользователя
     */
    public void setName(String name) {
	// Lets a caller pre-fill the user name, so only the passwords need to be typed.
	nameField.setText(name);
    }

    /** Фокусирует курсор на поле для ввода пароля */
    public void passFieldRequestFocus() {
	// invokeLater runs the focus request after events already queued on the event dispatch thread,
	// so it can take effect once the form is displayed.
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		passField.getJComponent().requestFocus();
	    }
	});
    }
}
