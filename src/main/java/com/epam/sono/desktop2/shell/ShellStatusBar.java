/*
 * Builds and runs the application's single status bar: a BorderLayout panel with a fixed-width
 * left box for the found-records count, a stretching center box and a right panel holding a drawn
 * resize grip. The center box holds the date, user name, certificate expiry, post, components
 * added by callers, the update notice, the offline sync progress and prompt, the server status and
 * the red error button. The constructor creates all labels before laying them out, because the
 * layout code reads the label fields. Background sources feed the bar: a daemon timer pings the
 * server and a daemon thread checks for codex updates, and both hand UI changes to the Swing event
 * thread through invokeLater. Observers of the exception statistics and of the sync manager drive
 * the error button and the progress bar, while public setters let other code push dates, user data
 * and update notices.
 */
package com.epam.sono.desktop2.shell;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.helper.secure.ClientCertificateCheckHelper;
import com.epam.sono.app.statistics.ExceptionStatisticsService;
import com.epam.sono.app.util.PingServer;
import com.epam.sono.app.util.sync.SyncEvent;
import com.epam.sono.app.util.sync.SyncManager;
import com.epam.sono.app.util.sync.SyncStatus;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.ServiceNPInteractionObject;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.core.help.CodexUtils;
import com.epam.sono.desktop2.modules.settings.SettingsNPModule;
import com.epam.sono.desktop2.shell.health.ErrorListPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * Строка состояния <br>
 * 
 */
public final class ShellStatusBar implements ZwJComponentHolder {

	/**
	 * Sole instance, created by the first getInstance call and returned by every later call.
	 */
	private static ShellStatusBar instance;

	private static final Logger LOGGER = Logger.getLogger(ShellStatusBar.class);

	private JPanel main = new JPanel(new BorderLayout());

	private Box left = Box.createHorizontalBox();

	private Box center = Box.createHorizontalBox();

	private JPanel right = new JPanel();

	private ZwBox custom = new ZwBox(true, false);

	private ZwLabel findedRecordsLabel;

	private ZwLabel amountRecordsLabel;

	private ZwLabel todayLabel;

	private ZwLabel dateLabel;

	private ZwLabel userLabel;

	private ZwLabel edsMessageLabel;

	private ZwLabel edsExpireDateLabel;

	private ZwLabel fioLabel;

	private ZwLabel postLabel;

	private ZwLabel onLineLbl;

	private ZwLabel updateCodex;

	private JButton errorButton;

	private JProgressBar syncPBar;

	private Box syncBox;

	private Box syncPromptBox;

	private PromptWindow window;

	private Timer onLineTimer;

	private static final Color STATUS_BAR_BGD = GuiDecoration.COLOR_STATUS_BAR_BGD;

	private static final Color STATUS_BAR_FRGD = GuiDecoration.COLOR_DEFAULT_FOREGROUND;

	/**
	 * Used only by borderWithSeparator, as the inner of the two separator lines.
	 */
	private static final Color SEPARATOR_BLUE = new Color(150, 187, 236);

	/**
	 * Shown when the server answers a ping and when the certificate expiry is not yet near.
	 */
	private static final Color STATUS_BAR_GREEN = new Color(0, 127, 14);

	private static final Color STATUS_BAR_YELLOW = new Color(255, 127, 0);

	/**
	 * Used only by borderWithSeparator, as the outer of the two separator lines.
	 */
	private static final Color SEPARATOR_GRAY = new Color(227, 239, 255);

	/**
	 * Height of the left and right panels and preferred height of the center box; RIGHT_SIZE is
	 * therefore a 20 by 20 square.
	 */
	private static final int MAX_HEIGHT = 20;

	private static final int LEFT_INDENT = 12;

	private static final int MIN_GAP = 3;

	private static final int GAP = 8;

	private static final int ERROR_BUTTON_INDENT = 5;

	/**
	 * Used as minimum, maximum and preferred size, so the left box keeps a constant 155 px width
	 * in the WEST slot.
	 */
	private static final Dimension LEFT_SIZE = new Dimension(155, MAX_HEIGHT);

	private static final Dimension RIGHT_SIZE = new Dimension(MAX_HEIGHT, MAX_HEIGHT);

	private static final Dimension ERROR_BUTTON_SIZE = new Dimension(15, 15);

	private static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder(0, 0, 0, 0);

	/**
	 * A single white line along the top edge only.
	 */
	private static final Border MAIN_BORDER = BorderFactory.createMatteBorder(1, 0, 0, 0, Color.WHITE);

	private ZwLabel updateLabel;

	/**
	 * Фабричный метод
	 * 
	 * @return единственный экземпляр строки состояния
	 */
	public static ShellStatusBar getInstance() {
		if (instance == null) {
			instance = new ShellStatusBar();
		}
		return instance;
	}

	/**
	 * Конструктор
	 */
	private ShellStatusBar() {
		// Centers the custom components vertically inside the horizontal center box.
		custom.setAlignmentY(0.5f);
		// Must run before init, because init adds the label components and would otherwise read
		// null fields.
		configureLabels();
		init();
	}

	/**
	 * Отрисовка строки состояния
	 */
	private void init() {
		configurePanels();
		configureErrorButton();
		// The found-records caption and count stay hidden until showFindedRecords is called.
		hideFindedRecords();
		findedRecordsLabel.setVisible(false);
		userLabel.setVisible(false);
		edsMessageLabel.setVisible(false);
		drawResizeIcon();
		left.add(Box.createHorizontalStrut(LEFT_INDENT));
		left.add(findedRecordsLabel.getJComponent());
		left.add(Box.createHorizontalStrut(MIN_GAP));
		left.add(amountRecordsLabel.getJComponent());
		center.add(Box.createHorizontalStrut(MIN_GAP));
		center.add(todayLabel.getJComponent());
		center.add(Box.createHorizontalStrut(MIN_GAP));
		center.add(dateLabel.getJComponent());
		center.add(Box.createHorizontalStrut(GAP));
		center.add(userLabel.getJComponent());
		center.add(Box.createHorizontalStrut(MIN_GAP));
		center.add(fioLabel.getJComponent());
		center.add(Box.createHorizontalStrut(GAP));
		center.add(edsMessageLabel.getJComponent());
		center.add(Box.createHorizontalStrut(MIN_GAP));
		center.add(edsExpireDateLabel.getJComponent());
		center.add(Box.createHorizontalStrut(GAP));
		center.add(postLabel.getJComponent());
		// Glue absorbs spare width, pushing every component added after it (custom components,
		// update notice, sync widgets, server status, error button) to the right end of the center
		// box.
		center.add(Box.createHorizontalGlue());
		center.add(custom.getJComponent());
		center.add(updateLabel.getJComponent());
		
		// The sync bar and prompt exist only in offline mode; in online mode syncPBar stays null,
		// which actSyncPBar and setSyncPBarValue check before use.
		if (!ClientContext.getInstance().isOnlineMode()) {
			configureSyncProgBar();
			center.add(syncBox);
			center.add(Box.createHorizontalStrut(ERROR_BUTTON_INDENT));
			configureSyncPrompt();
			center.add(syncPromptBox);
		}
		// Building this box also starts the codex check thread and the ping timer, so both begin
		// as soon as the bar is constructed.
		center.add(configureOnLineBox());
		center.add(errorButton);
		center.add(Box.createHorizontalStrut(ERROR_BUTTON_INDENT));
		main.add(left, BorderLayout.WEST);
		main.add(center, BorderLayout.CENTER);
		main.add(right, BorderLayout.EAST);

	}

	/**
	 * Добавить на строку состояния компонент.
	 * @param comp компонент
	 */
	public void addComponent(ZwAbstractComponent comp) {
		// Revalidate makes the layout recompute sizes so the new component gets space.
		custom.add(comp);
		main.revalidate();
	}

	/**
	 * Удалить компонент из строки состояния
	 * @param comp компонент
	 */
	public void removeComponent(ZwAbstractComponent comp) {
		// Removes the Swing component straight from the box's own component, then relayouts.
		custom.getJComponent().remove(comp.getJComponent());
		main.revalidate();
	}

	/**
	 * Инициализация лейблов
	 */
	private void configureLabels() {
		// Labels created with a null key get their text later through setText.
		findedRecordsLabel = createLabel(CommonKeyHolder.LABEL_FINDED_RECORDS);
		amountRecordsLabel = createLabel(null);
		todayLabel = createLabel(CommonKeyHolder.LABEL_TODAY);
		dateLabel = createLabel(null);
		userLabel = createLabel(CommonKeyHolder.LABEL_USER);
		edsMessageLabel = createLabel(CommonKeyHolder.LABEL_EDS_MESSAGE);
		edsExpireDateLabel = createLabel(null);
		fioLabel = createLabel(null);
		postLabel = createLabel(null);
		updateCodex = createLabel(null);
		// Starts with the server-unavailable text until the first ping result replaces it.
		onLineLbl = createLabel(ShellKeyHolder.STATUSBAR_SERVER_NOT_AVAILABLE);
		updateLabel = createLabel(ShellKeyHolder.STATUSBAR_UPDATE_AVAILABLE);
		// The update notice is red and hidden until setUpdateFound turns it on.
		updateLabel.getJComponent().setForeground(Color.RED);
		updateLabel.setVisible(false);
		updateLabel.setTooltipResKey(ShellKeyHolder.STATUSBAR_UPDATE_AVAILABLE_TOOLTIP);
	}

	/**
	 * Инициализация лейбла
	 * @param resourceKey имен ключ для лейбла
	 * @return лейбл
	 */
	private ZwLabel createLabel(ResourceKeyHolder resourceKey) {
		ZwLabel label = ComponentFactory.label();
		label.getJComponent().setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		label.getJComponent().setFont(GuiDecoration.FONT_STATUS_BAR);
		label.getJComponent().setForeground(STATUS_BAR_FRGD);
		if (resourceKey != null) {
			label.setResKey(resourceKey);
		}

		return label;
	}

	/**
	 * Настройка красной кнопки ошибок
	 */
	private void configureErrorButton() {
		errorButton = new JButton();
		errorButton.setBorder(null);
		errorButton.setBackground(Color.RED);
		errorButton.setMaximumSize(ERROR_BUTTON_SIZE);
		errorButton.setPreferredSize(ERROR_BUTTON_SIZE);
		errorButton.setToolTipText(GuiBundleHolder.getMessage(ShellKeyHolder.STATUSBAR_ERROR_TOOLTIP));
		errorButton.addActionListener(new ErrorActionListener());
		// Initial visibility comes from the exceptions already recorded; afterwards the observer
		// shows the button whenever the reported count is above zero and hides it at zero,
		// ignoring non-Integer arguments.
		errorButton.setVisible(!ExceptionStatisticsService.getInstance().getExceptions().isEmpty());
		ExceptionStatisticsService.getInstance().addExceptionCountObserver(new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				if (arg instanceof Integer) {
					setHasError(((Integer) arg) > 0);
				}
			}
		});
	}

	private Box configureOnLineBox() {
		Box onLineBox = Box.createHorizontalBox();
		onLineBox.add(Box.createHorizontalStrut(LEFT_INDENT));
		onLineBox.add(onLineLbl.getJComponent());
		onLineBox.add(Box.createHorizontalStrut(LEFT_INDENT));
		onLineBox.add(updateCodex.getJComponent());
		// The codex warning icon starts hidden; nothing in this class makes it visible, and
		// getUpdateCodex exposes the label to other code.
		updateCodex.setIcon(ZSpecialFactory.icon("/warning.gif"));
		updateCodex.setVisible(false);
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// checkUpdate runs on this background thread so it does not block the UI; its
				// result is captured in choice, and the click listener is attached on the event
				// thread, deciding at click time between showDialog and showUpdateDialog from
				// isUpdate.
				CodexUtils codexUtil = new CodexUtils();
				final int choice = codexUtil.checkUpdate();
				Runnable codex = new Runnable() {
					@Override
					public void run() {
						updateCodex.addMouseListener(new MouseAdapter() {
							@Override
							public void mouseClicked(MouseEvent e) {
								if (!codexUtil.isUpdate()) {
									codexUtil.showDialog(choice);
								} else {
									codexUtil.showUpdateDialog(choice);
								}
							}
						});
					}
				};
				SwingUtilities.invokeLater(codex);
			}
		};
		Thread t = new Thread(runnable);
		// Daemon, so a slow update check does not keep the JVM alive at exit.
		t.setDaemon(true);
		t.start();

		// Clicking the server status label shows a dialog only once a message key has been stored
		// through setMessage.
		final OnlineLabelMouseListener ml = new OnlineLabelMouseListener();

		// добавление слушателей
		onLineLbl.getJComponent().addMouseListener(ml);

		// обработка таймера для проверки on-line
		onLineTimer = new Timer(true);
		// The timer is a daemon; the first ping runs after 10 ms, then every getPingPeriod
		// minutes, for example a period of 5 gives 5 * 1000 * 60 = 300000 ms, and fixed-rate
		// scheduling catches up on late runs.
		onLineTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// The ping blocks the timer thread, not the UI; only the label update is posted to
				// the event thread.
				final boolean isOnLine = PingServer.ping();
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						if (!isOnLine) {
							// сервер недоступен
							onLineLbl.setResKeyAndRefreshLocale(ShellKeyHolder.STATUSBAR_SERVER_NOT_AVAILABLE);
							onLineLbl.getJComponent().setForeground(STATUS_BAR_FRGD);
						} else {
							// сервер доступен
							onLineLbl.setResKeyAndRefreshLocale(ShellKeyHolder.STATUSBAR_SERVER_AVAILABLE);
							onLineLbl.getJComponent().setForeground(STATUS_BAR_GREEN);
						}
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}, 10, PingServer.getPingPeriod() * 1000 * 60);

		return onLineBox;

	}

	private void configureSyncProgBar() {
		syncBox = Box.createHorizontalBox();
		syncBox.add(Box.createHorizontalStrut(LEFT_INDENT));
		// The maximum is the item count at setup time; each processed or failed item later adds
		// one to the value.
		syncPBar = new JProgressBar(0, SyncManager.getInstance().getItems(false).size());
		syncPBar.setMaximumSize(new Dimension(100, 15));
		syncPBar.setVisible(false);
		syncPBar.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Only a left-button click opens the sync page.
				if (e.getButton() == MouseEvent.BUTTON1) {
					showSyncPage(e);
				}
				super.mouseClicked(e);
			}
		});
		syncBox.add(syncPBar);
		syncBox.add(Box.createHorizontalStrut(LEFT_INDENT));
		syncBox.setVisible(false);
		SyncManager.getInstance().addObserver(new StatusBarSyncObserver());
	}

	private void showSyncPage(MouseEvent e) {
		// Activates the settings module and, if the lookup returns it, shows its page at index 1
		// with an interaction object carrying a null string; a null module means nothing is shown.
		String moduleName = SettingsNPModule.staticName();
		ModuleManager.getInstance().activate(moduleName);
		SettingsNPModule module = (SettingsNPModule) ModuleManager.getInstance().getModule(moduleName);
		if (module != null) {
			ZShowPageEvent event = new ZShowPageEvent(e, "", 1);
			event.setSendObject(new ServiceNPInteractionObject((String) null));
			event.setIndex(1);
			module.showPage(event);
		}
	}

	/**
	 * Настройка панелей левой, центральной и правой
	 */
	private void configurePanels() {
		left.setMaximumSize(LEFT_SIZE);
		left.setMinimumSize(LEFT_SIZE);
		left.setPreferredSize(LEFT_SIZE);
		// A very wide preferred width at the standard row height; the CENTER slot of BorderLayout
		// sizes the box to whatever space the left and right panels leave.
		center.setPreferredSize(new Dimension(Integer.MAX_VALUE, MAX_HEIGHT));
		center.setAlignmentX(0.0f);
		right.setMaximumSize(RIGHT_SIZE);
		right.setMinimumSize(RIGHT_SIZE);
		right.setPreferredSize(RIGHT_SIZE);
		main.setBorder(MAIN_BORDER);
		left.setBorder(borderWithSeparator());
		center.setBorder(borderWithSeparator());
		right.setBorder(EMPTY_BORDER);
		main.setBackground(STATUS_BAR_BGD);
		left.setBackground(STATUS_BAR_BGD);
		center.setBackground(STATUS_BAR_BGD);
		right.setBackground(STATUS_BAR_BGD);
		main.setForeground(STATUS_BAR_FRGD);
		left.setForeground(STATUS_BAR_FRGD);
		center.setForeground(STATUS_BAR_FRGD);
		right.setForeground(STATUS_BAR_FRGD);
	}

	/**
	 * Separator border: two one-pixel lines on the right side.
	 * 
	 * @return border
	 */
	private Border borderWithSeparator() {
		// CompoundBorder paints its first border outside the second, so the right edge shows a
		// gray line at the very edge with a blue line just inside it.
		Border leftBorderBlue = BorderFactory.createMatteBorder(0, 0, 0, 1, SEPARATOR_BLUE);

		Border leftBorderGray = BorderFactory.createMatteBorder(0, 0, 0, 1, SEPARATOR_GRAY);

		return new CompoundBorder(leftBorderGray, leftBorderBlue);
	}

	@Override
	public JComponent getJComponent() {
		return main;
	}

	/**
	 * Отображение числа найденных записей
	 * @param amount количество записей
	 */
	public void showFindedRecords(int amount) {
		findedRecordsLabel.setVisible(true);
		amountRecordsLabel.setVisible(true);
		// The count is shown as a plain decimal number with no grouping.
		String s = Integer.toString(amount);
		amountRecordsLabel.setText(s);
	}

	/**
	 * Скрыть отображение числа записей
	 */
	public void hideFindedRecords() {
		findedRecordsLabel.setVisible(false);
		amountRecordsLabel.setVisible(false);
	}

	/**
	 * Установить отображаемую дату
	 * @param date дата
	 */
	public void setDate(Date date) {
		dateLabel.setText(DateUtil.formatDate(date, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
	}

	/**
	 * Установить дату окончания действия сертификата ЭЦП
	 * @param date дата
	 */
	public void setEDSExpireDate(Date date) {
		// With a null date the message caption is hidden and the date text cleared; otherwise the
		// expired check picks the caption text, and the separate notify check picks red or green
		// for both labels.
		if (date != null) {
			edsMessageLabel.setVisible(true);
			// The formatted date is followed by a space and the localized year letter.
			edsExpireDateLabel.setText(DateUtil.formatDate(date, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS) + " " + GuiBundleHolder.getMessage(CommonKeyHolder.LABEL_YEAR_LETTER)); //$NON-NLS-1$
			if (ClientCertificateCheckHelper.isCertificateExpired(date)) {
				edsMessageLabel.setText(GuiBundleHolder.getMessage(CommonKeyHolder.LABEL_EDS_EXPIRED_MESSAGE));
			} else {
				edsMessageLabel.setText(GuiBundleHolder.getMessage(CommonKeyHolder.LABEL_EDS_MESSAGE));
			}
			if (ClientCertificateCheckHelper.isNeedNotifyCertificateExpire(date)) {
				setColorToEdsLabels(Color.RED);
			} else {
				setColorToEdsLabels(STATUS_BAR_GREEN);
			}
		} else {
			edsMessageLabel.setVisible(false);
			edsExpireDateLabel.setText(null);
		}
	}

	private void setColorToEdsLabels(Color color) {
		edsMessageLabel.setForeground(color);
		edsExpireDateLabel.setForeground(color);
	}

	/**
	 * 
	 * @param fio ФИО пользователя
	 */
	public void setFIO(String fio) {
		// The user caption is shown only for a non-empty name, so null or an empty string hides
		// it.
		userLabel.setVisible(fio != null && fio.length() > 0);
		// Shares the bar's lock with the other synchronized setters.
		synchronized (this) {
			fioLabel.setText(fio);
		}
	}

	/**
	 * 
	 * @param post должность пользователя
	 */
	public synchronized void setPost(String post) {
		postLabel.setText(post);
	}

	/**
	 * Показать красную кнопку, информирующую об ошибках
	 * @param hasErrors есть ошибки?
	 */
	public synchronized void setHasError(boolean hasErrors) {
		// Repaint redraws the bar so the freed or taken space is painted at once.
		errorButton.setVisible(hasErrors);
		main.repaint();
	}
	
	
	/**
	 * Включить сообщение о появлении доступного обновления
	 * @param version версия
	 */
	public synchronized void setUpdateFound(String version) {
		updateLabel.setVisible(true);
		// The version becomes a parameter of the localized message, and refreshLocale re-renders
		// the text with it.
		updateLabel.setResourceParams(version);
		updateLabel.refreshLocale();
	}

	/**
	 * Прослушиваемое событие обработки ошибок
	 */
	private class ErrorActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// The dialog is modal and owned by the application frame, so setVisible returns only
			// after the error list is closed.
			new ZwDialog(new ErrorListPage(), AbstractSonoClient.getApplicationFrame(),
					GuiBundleHolder.getMessage(ShellKeyHolder.HEALTH_ERROR_LIST_TITLE), true).setVisible(true);
		}

	}

	private void configureSyncPrompt() {
		syncPromptBox = Box.createHorizontalBox();
		// The prompt window is bound to the warning box; hovering over it or pressing on it opens
		// the window, and the box starts hidden.
		window = new PromptWindow(syncPromptBox);
		ZwLabel label = ComponentFactory.labelIcon("/warning.gif");
		syncPromptBox.add(label.getJComponent());
		syncPromptBox.setVisible(Boolean.FALSE);

		syncPromptBox.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
            	window.open();
            }

            public void mousePressed(MouseEvent e) {
            	window.open();
            }
		});
	}

	// listener для отслеживания статуса синхронизации
	private class StatusBarSyncObserver implements Observer {
		@Override
		public void update(Observable obj, Object arg) {
			// Event id 0 carries the overall sync status: in progress resets and shows the bar,
			// wait or error hide it; event id 1 carries one item, and each processed or failed
			// item advances the bar by one.
			if (arg instanceof SyncEvent) {
				SyncEvent event = (SyncEvent) arg;
				if (event.getEventId().equals(0)) {
					if (SyncStatus.SYNC_IN_PROGRESS.equals(event.getStatus())) {
						actSyncPBar(true);
					}
					if (SyncStatus.SYNC_WAIT.equals(event.getStatus())
							|| SyncStatus.SYNC_ERROR.equals(event.getStatus())) {
						actSyncPBar(false);
					}
				} else if (event.getEventId().equals(1)) {
					if (SyncStatus.SYNC_ITEM_PROCESSED.equals(event.getItem().getStatus())
							|| SyncStatus.SYNC_ITEM_ERROR.equals(event.getItem().getStatus())) {
						syncPBar.setValue(syncPBar.getValue() + 1);
					}
				}
			}
		}
	}

	/**
	 * Управление прогресс баром синхронизации
	 * @param isStart true запустить
	 */
	public synchronized void actSyncPBar(boolean isStart) {
		if (syncPBar != null) {
			syncBox.setVisible(isStart);
			syncPBar.setVisible(isStart);
			// Starting resets the value to 0; stopping fills it with the current item count, so
			// with 8 items the bar goes 0, then +1 per item, then 8, and the model clamps any
			// value above the maximum set at creation.
			syncPBar.setValue(isStart ? 0 : SyncManager.getInstance().getItems(false).size());
		}
	}

	/**
	 * Установка значения в шкале прогресс бара синхронизации
	 * @param value значение
	 */
	public synchronized void setSyncPBarValue(int value) {
		// No-op in online mode, where the bar was never created.
		if (syncPBar != null) {
			syncPBar.setValue(value);
		}
	}

	/**
	 * Рисует иконку изменения размера в правой панели
	 */
	private void drawResizeIcon() {
		// The grip icon sits alone in the fixed 20 by 20 right panel.
		JLabel iconLabel = new JLabel();
		iconLabel.setBorder(EMPTY_BORDER);
		iconLabel.setIcon(new ResizeTriangleIcon());

		right.add(iconLabel);
	}

	private final class OnlineLabelMouseListener extends MouseAdapter {
		private ResourceKeyHolder msgKey;
		private Object[] params;

		/**
		 * Key and parameters are kept until a click formats them into the warning dialog.
		 */
		public void setMessage(ResourceKeyHolder key, Object... params) {
			this.msgKey = key;
			this.params = params;
		}

		/**
		 * Выводит сообщение на информационный лейбл
		 * 
		 * @param e
		 *            событие
		 */
		@Override
		public void mouseClicked(MouseEvent e) {
			// Without a stored key the click does nothing; the dialog is centered on the bar's
			// parent container.
			if (msgKey != null) {
				JOptionPane.showMessageDialog(main.getParent(), GuiBundleHolder.getMessage(msgKey, params),
						GuiBundleHolder.getMessage(ShellKeyHolder.STATUSBAR_SERVER_CONNECT_TITLE),
						JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	/**
	 * Иконка для ResizeIcon.
	 * 
	 */
	private static final class ResizeTriangleIcon implements Icon {
		/**
		 * A 12 by 12 icon, large enough for the three-row grid of squares drawn with 4 px steps.
		 */
		private static final int WIDTH = 12;

		private static final int HEIGHT = 12;

		private static final Color SQUARE_COLOR_LEFT = new Color(39, 65, 121);

		private static final Color SQUARE_COLOR_TOP_RIGHT = new Color(39, 65, 118);

		private static final Color SQUARE_COLOR_BOTTOM_RIGHT = new Color(255, 255, 255);

		private static final Color THREE_D_EFFECT_COLOR = new Color(255, 255, 255);

		/**
		 * {@inheritDoc}
		 */
		public void paintIcon(Component c, Graphics g, int x, int y) {
			// Row r draws columns rowCount-r-1 to 2, at x = 4r and y = 1 + 4c, so row 0 gives one
			// square at (0,9), row 1 two and row 2 three at (8,1), (8,5) and (8,9): a lower-right
			// triangle of six squares.
			int rowCount = 3;
			int firstRow = 0;
			int firstColumn = 0;
			int rowDiff = 4;
			int columnDiff = 4;

			for (int row = 0; row < rowCount; ++row) {
				int horGap = firstRow + rowDiff * row;

				for (int column = rowCount - row - 1; column < rowCount; ++column) {
					int vertGap = 1 + firstColumn + columnDiff * column;

					// The white highlight is drawn first, one pixel down and right, and the dark
					// square over it, so white shows only along the bottom and right edges.
					draw3dSquare(g, horGap + 1, vertGap + 1);
					drawSquare(g, horGap, vertGap);
				}
			}
		}

		/**
		 * Draws square.
		 * 
		 * @param g
		 *            travelling Graphics object;
		 * @param x
		 *            x coordinate of square rectangle left corner;
		 * @param y
		 *            y coordinate of square rectangle top corner;
		 */
		private void drawSquare(Graphics g, int x, int y) {
			// Paints a 2 by 2 square pixel by pixel: two dark pixels in the left column, a dark
			// top-right pixel and a white bottom-right pixel, restoring the caller's color
			// afterwards.
			Color oldColor = g.getColor();

			g.setColor(SQUARE_COLOR_LEFT);
			g.drawLine(x, y, x, y + 1);
			g.setColor(SQUARE_COLOR_TOP_RIGHT);
			g.drawLine(x + 1, y, x + 1, y);
			g.setColor(SQUARE_COLOR_BOTTOM_RIGHT);
			g.drawLine(x + 1, y + 1, x + 1, y + 1);

			g.setColor(oldColor);
		}

		/**
		 * Draws 3D highlight effect for a square.
		 * 
		 * @param g
		 *            travelling {@link Graphics};
		 * @param x
		 *            x top coordinate of the square;
		 * @param y
		 *            y top coordinate of the square;
		 */
		private void draw3dSquare(Graphics g, int x, int y) {
			Color oldColor = g.getColor();
			g.setColor(THREE_D_EFFECT_COLOR);
			// Fills a 2 by 2 white block, the same size as the square it sits behind.
			g.fillRect(x, y, 2, 2);
			g.setColor(oldColor);
		}

		/**
		 * {@inheritDoc}
		 */
		public int getIconHeight() {
			return HEIGHT;
		}

		/**
		 * {@inheritDoc}
		 */
		public int getIconWidth() {
			return WIDTH;
		}

	}

	/**
	 * @return the updateCodex
	 */
	public ZwLabel getUpdateCodex() {
		// Gives other code access to the codex warning label, which this class only creates, hides
		// and wires for clicks.
		return updateCodex;
	}

	/**
	 * Локализация
	 */
	public void refreshLocale() {
		// Only labels with resource keys and the custom box are refreshed; labels holding plain
		// text such as the date, name, post and count keep their text.
		findedRecordsLabel.refreshLocale();
		todayLabel.refreshLocale();
		userLabel.refreshLocale();
		edsMessageLabel.refreshLocale();
		onLineLbl.refreshLocale();
		custom.refreshLocale();
		updateLabel.refreshLocale();
	}
	
}
