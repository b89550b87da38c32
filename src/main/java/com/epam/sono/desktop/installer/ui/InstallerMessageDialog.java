/*
 * Modal warning or question dialog for the installer's auto-update flow. The constructor builds
 * the panels in init, then wires OK, Cancel, the window close box and Escape. Callers fill it
 * through setMessage, the setText and disable methods, setInfo and addStopUpdateListeners before
 * showing it. Because the dialog is modal, showing it blocks the caller until onOK or onCancel
 * hides it, and isOkClicked then reports the choice. setExit turns OK into a process exit.
 */
package com.epam.sono.desktop.installer.ui;

import com.epam.sono.business.util.help.HelpMapKey;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.installer.AutoUpdateKeyHolder;
import com.epam.sono.desktop.installer.util.CancelUpdateListener;
import com.epam.sono.desktop.installer.util.DirectoryDeleter;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.core.help.HelpUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class InstallerMessageDialog extends JDialog {

    private static final Logger LOGGER = Logger.getLogger(InstallerMessageDialog.class);
    private static final long serialVersionUID = 4227092970445238139L;

    private JPanel contentPane;
    private JPanel content;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JButton btnHelp;
    private JButton btnAddInfo;
    // Флаг-пометка, что пользователь будет вручную принимать решение об удалении
    // или можно автоматически удалять
    private JCheckBox checkBox;
    // Нажата кнопка Ок
    private boolean isOkClicked = Boolean.FALSE;
    // Завершать приложение при нажатии Ок
    private boolean isExit = Boolean.FALSE;
    // Является ли клиент NI
    private boolean isClientNI;
    // Дополнительная информация
    private AutoupdateExceptionAddInfo info;

    public InstallerMessageDialog(JFrame parent, boolean clientNI) {
        // The second argument makes the dialog modal, so setVisible(true) returns only after one
        // of the handlers below hides it.
        super(parent, true);
        // Запоминаем тип клиента
        isClientNI = clientNI;

        // init must run first: it creates contentPane and every button that the following lines
        // read or wire.
        init();
        setContentPane(contentPane);

        setLocationRelativeTo(parent);
        setTitle(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.TITLE));
        setAlwaysOnTop(true);
        // As the root pane's default button, OK is triggered by Enter while the dialog has focus.
        getRootPane().setDefaultButton(buttonOK);

        buttonOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onOK();
            }
        });

        buttonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onCancel();
            }
        });

        // Просмотр дополнительной информации
        btnAddInfo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Until setInfo has been called the button does nothing; the info component
                // becomes the message of a standard information dialog placed over the content
                // panel.
                if (info != null) {
                    JOptionPane.showMessageDialog(
                            content,
                            info.getMainBox(),
                            GuiBundleHolder.getMessage(AutoUpdateKeyHolder.ADD_INFO),
                            JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });

        // Обрабатываем нажатие на крестик
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Because the default close is disabled, the close box goes through onCancel like the
        // Cancel button, leaving isOkClicked false.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });

        // Добавляем к расширенной панели обработчик на нажатие клавиши Escape
        contentPane.registerKeyboardAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onCancel();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * Конструктор для создания диалогового окна для предупреждения с дополнительными сообщениями
     * в случае невозможности обновления
     * @param parent - родитель
     * @param okBtn - текст кнопки Ок
     * @param cancelBtn - текст кнопки отмены
     * @param clientNI - является ли клиент NI
     */
    public InstallerMessageDialog(JFrame parent, String okBtn, String cancelBtn, boolean clientNI) {
        // Delegates to the main constructor first, so the default captions set in init exist
        // before they are replaced here.
        this(parent, clientNI);
        // Установка текста для ок
        setTextOkButton(okBtn);
        // Установка текста для отмены
        setTextCancelButton(cancelBtn);
    }

    public void setTextCancelButton(String text) {
        buttonCancel.setText(text);
    }

    public void setTextOkButton(String text) {
        buttonOK.setText(text);
    }

    /**
     * Without this call the extra-info button stays visible but inert; disableAddInfoBtn hides it
     * instead.
     */
    public void setInfo(AutoupdateExceptionAddInfo info) {
        this.info = info;
    }

    private void onOK() {
        // After setExit, OK terminates the JVM with status 0 here, so the flag and the hiding
        // below are never reached.
        if (isExit) {
            System.exit(0);
        }
        isOkClicked = Boolean.TRUE;
        setVisible(Boolean.FALSE);
    }

    /**
     * Hides without touching isOkClicked, so Cancel, the close box and Escape all read as a
     * refusal.
     */
    private void onCancel() {
        setVisible(Boolean.FALSE);
    }

    /**
     * Hides rather than disables the button, so FlowLayout drops it from the button row.
     */
    public void disableOk() {
        buttonOK.setVisible(Boolean.FALSE);
    }

    public void disableAddInfoBtn() {
        btnAddInfo.setVisible(Boolean.FALSE);
    }

    public void setExit() {
        isExit = Boolean.TRUE;
    }

    public void disableCancel() {
        buttonCancel.setVisible(Boolean.FALSE);
    }

    /**
     * Resolves the localized text with its parameters and shows it as a warning with no checkbox.
     */
    public void setMessage(ResourceKeyHolder value, Object... params) {
        setMessage(GuiBundleHolder.getMessage(value, params), InstallerMessageTypeEnum.WARNING, false, null);
    }

    public void setMessage(String message, InstallerMessageTypeEnum type, boolean hasCheckBox, String checkBoxMessage) {
        // A read-only text area painted with the panel's background shows multi-line text the way
        // a label would.
        JTextArea text = new JTextArea(message);
        text.setEditable(Boolean.FALSE);
        text.setBackground(content.getBackground());
        
        // If the image resource is absent this is null; the label then stays empty but still
        // occupies the west column.
        URL icon = getIconUrl(type);

        JLabel label = new JLabel();
        if (icon != null) {
            label.setIcon(new ImageIcon(icon));
        }
        // Vertical glue below the icon keeps it at the top of the west column instead of centred
        // beside tall text.
        Box typeBox = Box.createVerticalBox();
        typeBox.add(label);
        typeBox.add(Box.createVerticalGlue());
        content.add(typeBox, BorderLayout.WEST);
        content.add(text, BorderLayout.CENTER);
        // The checkbox appears only when the flag is set and a caption is given, and it starts
        // selected; the handler from addStopUpdateListeners reads it later.
        if (hasCheckBox && (checkBoxMessage != null)) {
            checkBox = new JCheckBox(checkBoxMessage, true);
            content.add(checkBox, BorderLayout.SOUTH);
        }

        // Recomputes the dialog size to fit the newly added message and any checkbox.
        pack();
    }

    /**
     * QUESTION maps to the question image, while WARNING and any other value use the alert image;
     * getResource returns null when the image is not on the classpath.
     */
    private URL getIconUrl(InstallerMessageTypeEnum type) {
        String iconName;
        switch (type) {
            case QUESTION:
                iconName = "/question.png";
                break;
            case WARNING:
                iconName = "/alert.png";
                break;
            default:
                iconName = "/alert.png";
                break;
        }
        return getClass().getResource(iconName);
    }

    /**
     * Meaningful after the modal dialog has been hidden: true only if OK closed it, since an
     * exiting OK never returns.
     */
    public boolean isOkClicked() {
        return isOkClicked;
    }

    /**
     * Adds a second Cancel handler beside the one from the constructor; the close box and Escape
     * call onCancel only and do not reach these listeners.
     */
    public void addStopUpdateListeners(final List<CancelUpdateListener> list, final File update) {
        buttonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The update directory is deleted only when a checkbox was created and the user
                // cleared it; with no checkbox nothing is deleted. A failure is logged and does
                // not stop the listeners below.
                if ((checkBox != null) && (!checkBox.isSelected())) {
                    LOGGER.debug("Start removing the old temporary directory");
                    final DirectoryDeleter delete = new DirectoryDeleter(50, 55);
                    try {
                        delete.parse(update);
                    } catch (Exception ex) {
                        LOGGER.error("Failed completion of removal of the old temporary directory: " + ex);
                    }
                    LOGGER.debug("Successful completion of removal of the old temporary directory");
                }

                // Each registered listener is told about the cancellation, whether or not deletion
                // ran or failed.
                for (CancelUpdateListener listener : list) {
                    listener.updateCanceled();
                }
            }
        });
    }

    /**
     * Метод для инициализции формы
     */
    private void init() {
        // contentPane holds the message area in the centre and a south strip with extra info and
        // Help on the left and OK and Cancel on the right.
        contentPane = new JPanel();
        contentPane.setLayout(new BorderLayout(0, 0));
        contentPane.setBorder(BorderFactory.createEtchedBorder());

        // Содержимое
        content = new JPanel();
        content.setLayout(new BorderLayout(0, 0));
        // Padding is 10 at the top, 20 on the left and right and 5 at the bottom around the icon
        // and text.
        content.setBorder(BorderFactory.createEmptyBorder(10, 20, 5, 20));
        contentPane.add(content, BorderLayout.CENTER);

        JPanel southPanel = new JPanel();
        southPanel.setLayout(new BorderLayout(0, 0));
        contentPane.add(southPanel, BorderLayout.SOUTH);

        // Кнопки
        JPanel eastButtonPanel = new JPanel();
        eastButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        southPanel.add(eastButtonPanel, BorderLayout.EAST);

        buttonOK = new JButton();
        buttonOK.setText(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.MAKE_UPDATE));
        eastButtonPanel.add(buttonOK);

        buttonCancel = new JButton();
        buttonCancel.setText(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CANCEL));
        eastButtonPanel.add(buttonCancel);

        // Кнопки
        JPanel westButtonPanel = new JPanel();
        westButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        southPanel.add(westButtonPanel, BorderLayout.WEST);

        // Дополнительная информация
        btnAddInfo = new JButton();
        btnAddInfo.setText(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.ADD_INFO));
        westButtonPanel.add(btnAddInfo);

        // Помощь
        btnHelp = new JButton();
        btnHelp.setText(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.HELP));

        // Подключение помощи
        setClientNI(isClientNI);
        // setClientNI runs just before this line, using the flag the constructor stored before
        // calling init, so the Help button is bound to a manual from construction.
        westButtonPanel.add(btnHelp);
    }

    /**
     * Picks the NI or NP user manual key for the Help button according to the flag.
     */
    public void setClientNI(boolean clientNI) {
        isClientNI = clientNI;
        if (isClientNI) {
            HelpUtils.getInstance().addDisplayHelpListener(btnHelp, HelpMapKey.NI_USER_MANUAL_MAIN);
        } else {
            HelpUtils.getInstance().addDisplayHelpListener(btnHelp, HelpMapKey.NP_USER_MANUAL_MAIN);
        }
    }
}
