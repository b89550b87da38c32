/*
 * Drives the single progress window for auto-update or install: three step rows, a progress bar
 * and a log area that stays hidden until a checkbox reveals it. The updater moves it along with
 * setStep, setProgress and log; log and setProgress post their changes to the Swing event thread,
 * so worker threads can call them. The Cancel button, closing the window and Escape all lead to
 * onCancel, which asks for confirmation and hands the registered cancel listeners and the update
 * directory to the dialog. setDoneState, and a cancel the user confirms, delete the tmp folder,
 * save the log and end the JVM; setDoneState may first launch the client script.
 */
package com.epam.sono.desktop.installer.ui;

import com.epam.sono.app.delegate.BuildInformationDelegateImpl;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.app.util.process.SonoProcessUtil;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.installer.AutoUpdateKeyHolder;
import com.epam.sono.desktop.installer.InstallerConstants;
import com.epam.sono.desktop.installer.autoupdate.AutoUpdateStepEnum;
import com.epam.sono.desktop.installer.util.CancelUpdateListener;
import com.epam.sono.desktop.installer.util.DirectoryDeleter;
import com.epam.sono.desktop.installer.util.FileUtils;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop.installer.progress.events.LogEventHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Main frame of installer
 */
public class MainInstallerFrame extends JFrame implements LogEventHandler.LogListener {

	/**
	 * Ends each line that log writes into the log area.
	 */
	private static final String LS = System.getProperty("line.separator");
	private static final Logger LOGGER = Logger.getLogger(MainInstallerFrame.class);
	private static final long serialVersionUID = 8878223241246437606L;

	/**
	 * Built eagerly when the class loads, so the whole UI is built before getInstance first
	 * returns.
	 */
	private static MainInstallerFrame instance = new MainInstallerFrame();
	/**
	 * Passed to the confirmation dialog in onCancel along with the update directory.
	 */
	private List<CancelUpdateListener> listeners;

	private JProgressBar progressBar;
	private JTextArea logArea;
	private JCheckBox moreInfoCheckBox;
	private JPanel contentPane;
	private JPanel moreInfoPanel;
	private JButton buttonCancel;
	private JLabel labelCaption;
	/**
	 * Indexed by AutoUpdateStepEnum ordinal, so setStep only accepts steps whose ordinal is below
	 * 3.
	 */
	private JLabel[] labelStepsState = new JLabel[3];
	private JLabel[] labelStepsNote = new JLabel[3];

	/**
	 * When true, onCancel only cleans up and hides the frame, with no dialog and no exit.
	 */
	private boolean stoppedByUser;
	private boolean isClientNI;
	private boolean isStartClient;
	/**
	 * Last step passed to setStep; onCancel reads it whenever update is non-null, so setStep must
	 * run before a cancel in that case.
	 */
	private AutoUpdateStepEnum currentStep;
	/**
	 * Decides which confirmation onCancel offers and is the base of the working directory for
	 * runUpdater.
	 */
	private File update;

	public static MainInstallerFrame getInstance() {
		return instance;
	}

	/**
	 * initUI must run first because every following line uses the components it creates.
	 */
	private MainInstallerFrame() {
		listeners = new ArrayList<CancelUpdateListener>();
		this.stoppedByUser = Boolean.FALSE;
		this.isClientNI = Boolean.FALSE;
		this.isStartClient = Boolean.FALSE;
		initUI();
		setTitle(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.TITLE));

		setContentPane(contentPane);
		setAlwaysOnTop(Boolean.TRUE);

		// A range of 0..100 lets setProgress take a plain percentage.
		progressBar.setMaximum(100);
		progressBar.setMinimum(0);

		buttonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onCancel();
			}
		});
		// Closing the window goes through onCancel, so the frame is never closed without
		// confirmation or cleanup.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				onCancel();
			}
		});

		// Escape pressed anywhere inside the content pane acts like Cancel.
		contentPane.registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onCancel();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		moreInfoCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				moreInfoPanel.setVisible(moreInfoCheckBox.isSelected());
				// Repacking grows or shrinks the window by the 300px-high log scroll pane.
				MainInstallerFrame.this.pack();
			}
		});

		// Registered once, because the singleton constructor runs only once.
		LogEventHandler.getLogEventHandler().addLogListener(this);
	}

	/**
	 * Indicates whether the client is NI
	 * 
	 * @param isClientNI
	 *            - the flag client`s type NI or NP
	 */
	public void setClientNI(boolean isClientNI) {
		this.isClientNI = isClientNI;
	}

	/**
	 * Indicates that the client must run
	 */
	public void setStartClient() {
		this.isStartClient = Boolean.TRUE;

	}

	/**
	 * @return - the flag by User cancelled
	 */
	public boolean isStoppedByUser() {
		return stoppedByUser;
	}

	public void setStoppedByUser(boolean stoppedByUser) {
		this.stoppedByUser = stoppedByUser;
	}

	/**
	 * Adds a text to the window-running log automatic update
	 * 
	 * @param message
	 *            - log messages
	 */
	@Override
	public void log(String message) {
		// The timestamp is taken on the caller's thread at call time, not when the text is
		// appended, e.g. "[14:03:07] message".
		final String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Runs on the event thread and rebuilds the whole text with the new line added at
				// the end.
				logArea.setText(logArea.getText() + "[" + time + "] " + message + LS);
			}
		});
	}

	/**
	 * Transition in different steps auto-update
	 * 
	 * @param step
	 *            - current step
	 */
	public void setStep(AutoUpdateStepEnum step) {
		// Example: a step with ordinal 2 gives rows 0 and 1 "√" and row 2 "●"; rows after the
		// current one keep their mark.
		for (int i = 0; i < step.ordinal(); i++) {
			labelStepsState[i].setText("√");
		}
		labelStepsState[step.ordinal()].setText("●");
		// The bar tracks progress within the current step, so it restarts at 0 on each transition.
		setProgress(0);
		this.currentStep = step;
	}

	/**
	 * PopUp window when error occurs in the process of automatic update
	 * 
	 * @param errorString
	 *            - the error message
	 */
	public void setErrorState(String errorString) {
		// Modal, so the caller waits until the message is dismissed; no state changes and nothing
		// exits.
		JOptionPane.showMessageDialog(this, errorString,
				GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UPDATING_ERROR),
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Sets the update directory
	 * 
	 * @param update
	 *            - the update directory
	 */
	public void setUpdate(File update) {
		this.update = update;
	}

	public File getUpdate() {
		return update;
	}

	/**
	 * PopUp window when the update or installation is done; then cleans up,
	 * starts the client if requested and exits
	 * 
	 * @param isUpdate
	 *            - the flag update or installer
	 */
	public void setDoneState(boolean isUpdate) {
		// The frame is hidden first so that only the message with the build number stays on
		// screen.
		setVisible(Boolean.FALSE);
		JOptionPane.showMessageDialog(this, GuiBundleHolder.getMessage(
				isUpdate ? AutoUpdateKeyHolder.UPDATE_DONE : AutoUpdateKeyHolder.INSTALL_DONE,
				new BuildInformationDelegateImpl().getBuildInfo(Boolean.FALSE).getBuildNumber()),
				GuiBundleHolder.getMessage(AutoUpdateKeyHolder.TITLE),
				JOptionPane.INFORMATION_MESSAGE);
		// Order: remove tmp, start the client (which records the update date), save the log, then
		// exit with status 0.
		deleteFolderTemp();
		runClient();
		saveLog();
		System.exit(0);

	}

	/**
	 * Sets the value percentage for the progress bar download file
	 * 
	 * @param percent
	 *            - percentage
	 */
	public void setProgress(final int percent) {
		// Queued on the event thread so that download threads can call this directly.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				progressBar.setValue(percent);
			}
		});
	}

	/**
	 * Remove the old temporary directory
	 */
	private void deleteFolderTemp() {
		LOGGER.debug("Start removing the old temporary directory");
		// Example: if the current path is /a/b/c/d, getFileTarget gives /a/b and this folder is
		// /a/tmp.
		File tmp = new File(getFileTarget().getParent() + InstallerConstants.FILE_SEPARATOR + "tmp");
		DirectoryDeleter delete = new DirectoryDeleter(50, 55);
		try {
			// A failure is only logged; the caller goes on to save the log and exit as usual.
			delete.parse(tmp);
		} catch (Exception e) {
			LOGGER.error("Failed completion of removal of the old temporary directory: " + e);
		}
		LOGGER.debug("Successful completion of removal of the old temporary directory");

	}

	/**
	 * Handles cancelling: asks the user to confirm stopping the update and
	 * exits if confirmed
	 */
	public void onCancel() {
		// Once the user has stopped the update, a repeated cancel skips the question.
		if (isStoppedByUser()) {
			deleteFolderTemp();
			saveLog();
			setVisible(Boolean.FALSE);
		} else {
			InstallerMessageDialog dialog = new InstallerMessageDialog(this, GuiBundleHolder.getMessage(AutoUpdateKeyHolder.STOP_UPDATE_YES),
					GuiBundleHolder.getMessage(AutoUpdateKeyHolder.STOP_UPDATE_NO), isClientNI);
			// The extra option with the SAVE_DELIVERED_DATA text appears only when an update
			// directory is set and the step is past SECOND.
			if(update!=null){
				if(currentStep.equals(AutoUpdateStepEnum.FIRST)||currentStep.equals(AutoUpdateStepEnum.SECOND)){
					dialog.setMessage(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CONFIRM_STOP_UPDATING), InstallerMessageTypeEnum.QUESTION, false,	null);			
				}else{
					dialog.setMessage(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CONFIRM_STOP_UPDATING), InstallerMessageTypeEnum.QUESTION, true, GuiBundleHolder.getMessage(AutoUpdateKeyHolder.SAVE_DELIVERED_DATA));
				}
			}else{
				dialog.setMessage(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CONFIRM_STOP_UPDATING), InstallerMessageTypeEnum.QUESTION, false,	null);			
			}
			dialog.setTitle(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.SYSTEM_UPDATING));
			dialog.disableAddInfoBtn();
			dialog.pack();
			dialog.setAlwaysOnTop(Boolean.TRUE);
			dialog.setLocationRelativeTo(this);
			// The dialog gets the cancel listeners and the update directory, possibly null.
			dialog.addStopUpdateListeners(listeners,update);
			dialog.setVisible(Boolean.TRUE);
			// Polls every 100 ms until the dialog is hidden; interrupts are ignored and polling
			// continues.
			while (dialog.isVisible()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// do nothing.
				}
			}
				// Only OK ends the process; any other answer leaves the frame running.
				if (dialog.isOkClicked()) {
					deleteFolderTemp();
					saveLog();
					System.exit(0);
				}
		}

	}

	/**
	 * Add a listener to the CancelUpdate on the frame
	 * 
	 * @param listener
	 *            - listener to cancel the auto-update
	 */
	public void addCancelUpdateListener(CancelUpdateListener listener) {
		// Duplicates are not checked, so adding a listener twice hands it to the dialog twice.
		listeners.add(listener);

	}

	/**
	 * Builds the main frame
	 */
	private void initUI() {
		// Grid of panel2: column 0 holds the step marks and column 2 the texts; rows are caption
		// 0, steps 2–4, spacer 5, progress 6, checkbox 7 and log panel 8.
		contentPane = new JPanel();
		contentPane.setLayout(new BorderLayout(0, 0));
		JPanel panel1 = new JPanel();
		panel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 3));
		contentPane.add(panel1, BorderLayout.SOUTH);
		buttonCancel = new JButton();
		buttonCancel.setText(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CANCEL));
		panel1.add(buttonCancel);
		JPanel lablesPanel = new JPanel(new BorderLayout());
		JPanel panel2 = new JPanel();
		panel2.setLayout(new GridBagLayout());
		lablesPanel.add(panel2, BorderLayout.CENTER);
		contentPane.add(lablesPanel, BorderLayout.CENTER);
		final JPanel spacer = new JPanel();
		GridBagConstraints gbc;
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 5;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.VERTICAL;
		panel2.add(spacer, gbc);
		labelCaption = new JLabel();
		labelCaption.setText(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UPDATING_PROGRESS));
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(10, 5, 0, 15);
		panel2.add(labelCaption, gbc);
		labelStepsNote[AutoUpdateStepEnum.FIRST.ordinal()] = new JLabel();
		labelStepsNote[AutoUpdateStepEnum.FIRST.ordinal()].setText(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.FIRST));
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 5, 0, 15);
		panel2.add(labelStepsNote[AutoUpdateStepEnum.FIRST.ordinal()], gbc);
		labelStepsNote[AutoUpdateStepEnum.SECOND.ordinal()] = new JLabel();
		labelStepsNote[AutoUpdateStepEnum.SECOND.ordinal()].setText(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.SECOND));
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 5, 0, 15);
		panel2.add(labelStepsNote[AutoUpdateStepEnum.SECOND.ordinal()], gbc);
		labelStepsNote[AutoUpdateStepEnum.THIRD.ordinal()] = new JLabel();
		labelStepsNote[AutoUpdateStepEnum.THIRD.ordinal()].setText(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.THIRD));
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 4;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 5, 0, 15);
		panel2.add(labelStepsNote[AutoUpdateStepEnum.THIRD.ordinal()], gbc);
		labelStepsState[AutoUpdateStepEnum.FIRST.ordinal()] = new JLabel();
		// Initial mark for a pending step; setStep replaces it with "√" or "●".
		labelStepsState[AutoUpdateStepEnum.FIRST.ordinal()].setText("о");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(0, 8, 0, 0);
		panel2.add(labelStepsState[AutoUpdateStepEnum.FIRST.ordinal()], gbc);
		labelStepsState[AutoUpdateStepEnum.SECOND.ordinal()] = new JLabel();
		labelStepsState[AutoUpdateStepEnum.SECOND.ordinal()].setText("о");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(0, 8, 0, 0);
		panel2.add(labelStepsState[AutoUpdateStepEnum.SECOND.ordinal()], gbc);
		labelStepsState[AutoUpdateStepEnum.THIRD.ordinal()] = new JLabel();
		labelStepsState[AutoUpdateStepEnum.THIRD.ordinal()].setText("о");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(0, 8, 0, 0);
		panel2.add(labelStepsState[AutoUpdateStepEnum.THIRD.ordinal()], gbc);
		progressBar = new JProgressBar();
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 6;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 5, 0, 0);
		panel2.add(progressBar, gbc);
		moreInfoCheckBox = new JCheckBox();
		moreInfoCheckBox.setSelected(false);
		moreInfoCheckBox.setText(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.MORE));
		moreInfoCheckBox.setToolTipText(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DETAILS));
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 7;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 5, 0, 0);
		panel2.add(moreInfoCheckBox, gbc);
		moreInfoPanel = new JPanel();
		moreInfoPanel.setLayout(new BorderLayout(0, 0));
		moreInfoPanel.setVisible(false);
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 8;
		// weighty 1.0 lets the log panel take all the extra height when it is shown.
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		panel2.add(moreInfoPanel, gbc);
		logArea = new JTextArea();
		logArea.setText("");
		JScrollPane scroll = new JScrollPane(logArea);
		scroll.setMinimumSize(new Dimension(200, 300));
		scroll.setPreferredSize(new Dimension(300, 300));
		moreInfoPanel.add(scroll, BorderLayout.CENTER);
		final JPanel spacer2 = new JPanel();
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 6;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		panel2.add(spacer2, gbc);
	}

	/**
	 * Runs the newly installed version of the client
	 */
	private void runClient() {
		// Runs only after setStartClient; the update date is saved before launching.
		if (isStartClient) {
			saveLastUpdate();
			ProcessBuilder process;
			if (isClientNI) {
				process = new ProcessBuilder(script("run_Sono_client_NI.bat"));
			} else {
				process = new ProcessBuilder(script("run_Sono_client_NP.bat"));
			}
			// Working directory in the example of deleteFolderTemp: /a/target/bin.
			process.directory(new File(getFileTarget().getParent() + InstallerConstants.FILE_SEPARATOR + "target"
					+ InstallerConstants.FILE_SEPARATOR + "bin"));
			try {
				process.start();
				// Waits 2 s after launch before the caller saves the log and exits; launch
				// failures are only logged.
				Thread.sleep(2000);
			} catch (Exception e) {
				LOGGER.error("Failed client start: " + e);

			}
		}
	}

	/**
	 * Run mini-updater client
	 * 
	 * @param sizeString
	 *            - size of script`s data
	 */
	public void runUpdater(String sizeString) throws IOException, InterruptedException {
		// The log is written to disk before the updater script starts.
		saveLog();
		// Arguments are the size text and "true" or "false" for the NI flag.
		ProcessBuilder process = new ProcessBuilder(script("run_update.bat", sizeString, Boolean.toString(isClientNI)));
		process.directory(new File(update.getAbsolutePath() + InstallerConstants.FILE_SEPARATOR + "bin"));
		// IOException from start propagates to the caller, unlike runClient.
		process.start();
		try {
			Thread.sleep(2000);
		} catch (InterruptedException ex) {
			// do nothing.
		}

	}

	/**
	 * The command that runs a script of the installation: the .bat on Windows, elsewhere the .sh of
	 * the same name through /bin/sh, as SonoProcessUtil runs the client's.
	 */
	private static List<String> script(String bat, String... args) {
		// Example: ("run_update.bat", "12", "true") gives [run_update.bat, 12, true] on Windows
		// and [/bin/sh, run_update.sh, 12, true] elsewhere.
		List<String> command = new ArrayList<String>();
		if (SonoProcessUtil.isWindows) {
			command.add(bat);
		} else {
			command.add("/bin/sh");
			// The regex is anchored at the end, so only a trailing ".bat" is replaced.
			command.add(bat.replaceFirst("\\.bat$", ".sh"));
		}
		command.addAll(Arrays.asList(args));
		return command;
	}

	/**
	 * Sets the installer mode
	 */
	public void setInstallerMode() {
		// Hides the caption, all step marks and the first two step texts; the third step text is
		// reused for the installer message.
		setTitle(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.SYSTEM_INSTALL));
		labelCaption.setVisible(Boolean.FALSE);
		labelStepsState[AutoUpdateStepEnum.FIRST.ordinal()].setVisible(Boolean.FALSE);
		labelStepsState[AutoUpdateStepEnum.SECOND.ordinal()].setVisible(Boolean.FALSE);
		labelStepsState[AutoUpdateStepEnum.THIRD.ordinal()].setVisible(Boolean.FALSE);

		labelStepsNote[AutoUpdateStepEnum.FIRST.ordinal()].setVisible(Boolean.FALSE);
		labelStepsNote[AutoUpdateStepEnum.SECOND.ordinal()].setVisible(Boolean.FALSE);
		labelStepsNote[AutoUpdateStepEnum.THIRD.ordinal()].setText(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.INSTALLER_MESSAGE));
		this.pack();
	}

	/**
	 * Installer sets the size of the data
	 * 
	 * @param sizeString
	 *            - size of data
	 */
	public void setSize(String sizeString) {
		// An overload of the Component setSize methods taking a String; it only rewrites the first
		// step's text with the size inserted.
		labelStepsNote[AutoUpdateStepEnum.FIRST.ordinal()].setText(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.FIRST_DATA_SIZE, sizeString));
	}

	/**
	 * Save the log of auto update
	 */
	public void saveLog() {
		LOGGER.debug("Saving the auto-update log");
		try {
			// Example path: /a/target/logs/sono-autoupdate.log, written with the log text plus a
			// newline; an IOException is only logged.
			FileUtils.saveFile(getFileTarget().getParent() + InstallerConstants.FILE_SEPARATOR + "target" + InstallerConstants.FILE_SEPARATOR + "logs"
					+ InstallerConstants.FILE_SEPARATOR + "sono-autoupdate.log", logArea.getText() + "\n", Boolean.TRUE);
		} catch (IOException ex) {
			LOGGER.error("Saving the auto-update failed log: " + ex);
		}
		LOGGER.debug("Saving the auto log was successfully completed");
	}

	/**
	 * @return The file Target
	 */
	private File getFileTarget() {
		String currentPath = new FileUtils().getCurrentPath();
		// Two levels above the current path: /a/b/c/d gives /a/b.
		return new File(currentPath).getParentFile().getParentFile();
	}

	/**
	 * Saves the date of the last successful update
	 */
	private void saveLastUpdate() {
		LOGGER.debug("Join the last successful update");
		try {
			ExternalClientConfiguration config = Configurator.getConfiguration(ExternalClientConfiguration.class);
			// LAST_UPDATED gets the current time in DateFormat.fullFormat and is saved at once;
			// configuration errors are only logged.
			config.setParameter(ExternalConfigurationParameter.LAST_UPDATED, DateFormat.fullFormat(new Date()));			
			config.saveConfiguration();
		} catch (ConfigurationException e) {
			LOGGER.error("Join the last successful update has failed: " + e);
		}
		LOGGER.debug("Join the last successful update was completed successfully");
	}
}
