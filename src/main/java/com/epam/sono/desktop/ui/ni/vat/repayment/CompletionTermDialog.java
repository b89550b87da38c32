/*
 * Asks the user to prolong the review term: they pick one of two fixed terms from a combo box,
 * type a reason, then confirm. The dialog is always modal, so show() blocks until a button
 * disposes it and then returns the status those buttons set. The process button checks the reason
 * length and asks a Yes/No question before closing. After show returns, getReason and
 * getCompilitionTerm read the user's input straight from the controls.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Диалог для получения согласия на продление сроков рассмотрения заявления
 * 
 * 
 */
public class CompletionTermDialog {

	private static final int    DIALOG_WIDTH              = 550;
	private static final int    DIALOG_HEIGHT             = 350;
	private JDialog             dialog;
	private Frame               owner;
	private ZwButton            processButton;
	/**
	 * Its item order must match the index mapping in getCompilitionTerm: index 0 is 30 work days
	 * and index 1 is 155 calendar days.
	 */
	protected ZwComboBox        completionTermControl;
	private ZwTextArea          reasonTextArea;
	/**
	 * Null if the window is closed from its title bar, since only the buttons set it.
	 */
	private DialogStatus        status;
	/**
	 * Inclusive bounds for the reason length. A reason of 5 to 1500 characters passes, while 4 or
	 * 1501 characters is rejected by the process button.
	 */
	private final int           MAX_TEXT_LENGTH   = 1500;
	private final int           MIN_TEXT_LENGTH   = 5;

	/**
	 * Отображение диалогового окна
	 * 
	 * @return статус диалогового окна
	 */
	public DialogStatus show() {
		dialog.setVisible(true);
		return status;
	}

	/**
	 * Конструктор
	 * 
	 * @param owner
	 *            владелец окна
	 */
	public CompletionTermDialog(Frame owner) {
		this.owner = owner;
		initComponents();
	}

	/**
	 * Инициализация диалогового окна и его компонентов
	 */
	private void initComponents() {
		// Modality is fixed to true, which show() relies on to return only after the user acts.
		dialog = new JDialog(owner, true);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dialog.setTitle(GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_COMPLETION_DIALOG_TITLE));
		dialog.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
		dialog.setLocationRelativeTo(owner);
		dialog.setContentPane(createContentPanel());
		dialog.setResizable(false);
	}

	/**
	 * Создание основной панели диалога
	 * 
	 * @return
	 */
	private JPanel createContentPanel() {
		final ZwBox box = ContainerFactory.box(false, false);
		box.strut(15);

		final ZwBox row = ContainerFactory.box(true, false);
		row.strut();
		row.add(createTermPanel());
		row.strut();
		box.add(row);

		box.strut();
		box.add(createButtonsPanel());
		final JPanel panel = (JPanel) ContainerFactory.panelBordered().getJComponent();
		panel.add(BorderLayout.NORTH, box.getJComponent());
		return panel;
	}

	/**
	 * Создание панели с полями для ввода данных о новом сроке документооборота
	 * и причине
	 * 
	 * @return
	 */
	private ZwBox createTermPanel() {
		final ZwBox termBox = ContainerFactory.box(false, false);

		// Each display text is a number plus a localized unit. getCompilitionTerm derives the days
		// from the selected index, not by parsing these strings.
		String[] selValues = new String[] {
			"30 " + GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGE_WORK_DAYS),
			"155 " + GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGE_CALENDAR_DAYS) };
		completionTermControl = ComponentFactory.comboBox(selValues);
		termBox.add(ComponentFactory.label(GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_COMPLETION_DIALOG_PROLONG_CHOOSE)));
		termBox.add(completionTermControl);

		reasonTextArea = ComponentFactory.textArea();
		// Line wrapping, together with the scroll pane fixed at 510x192 (550 minus 40), keeps a
		// long reason scrolling vertically inside the window.
		reasonTextArea.setLineWrap(true);
		ZwScrollPane scroll = ContainerFactory.scrollPane(reasonTextArea);
		scroll.setFixSize(new Dimension(DIALOG_WIDTH - 40, 192));
		termBox.add(ComponentFactory.label(GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_COMPLETION_DIALOG_PROLONG_REASON)));
		termBox.strut(10);
		termBox.add(scroll);
		return termBox;
	}

	/**
	 * Создание панели с кнопками
	 * 
	 * @return
	 */
	private ZwBox createButtonsPanel() {
		processButton = ComponentFactory.button(GuiBundleHolder.getMessage(VatKeyHolder.COMMON_BUTTON_PROCESS), null);
		processButton.setFixWidth(100);
		processButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// An over-long reason shows an error and returns, leaving the dialog open and
				// status unchanged so the user can edit it. A null text skips both length checks.
				if (reasonTextArea.getText() != null && reasonTextArea.getText().length() > MAX_TEXT_LENGTH) {
					JOptionPane.showMessageDialog(dialog,
						"Объем описания превышает " + MAX_TEXT_LENGTH + " символов! ", "Ошибка",
						JOptionPane.ERROR_MESSAGE);
					return;
				}

				// An empty reason has length 0, so it is rejected here along with anything under 5
				// characters.
				if (reasonTextArea.getText() != null && reasonTextArea.getText().length() < MIN_TEXT_LENGTH) {
					JOptionPane.showMessageDialog(dialog,
						"Необходимо ввести описание не менее " + MIN_TEXT_LENGTH + " символов! ", "Ошибка",
						JOptionPane.ERROR_MESSAGE);
					return;
				}

				Object[] selValues = new Object[] {
					GuiBundleHolder.getMessage(CommonKeyHolder.YES_UC),
					GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC) };
				int result = JOptionPane.showOptionDialog(dialog, GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_COMPLETION_DIALOG_PROLONG_PROCESS),
									GuiBundleHolder.getMessage(VatKeyHolder.VAT_REP_COMPLETION_DIALOG_PROLONGATION),
									JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
									null, selValues, selValues[1]);
				// Only Yes, index 0 and equal to OK_OPTION, yields PROCESS. No, or closing the
				// prompt, yields CANCEL, and the dialog closes in both cases.
				status = (result == JOptionPane.OK_OPTION) ? DialogStatus.PROCESS : DialogStatus.CANCEL;
				dialog.dispose();
			}
		});

		ZwButton cancelButton = ComponentFactory.button(GuiBundleHolder.getMessage(VatKeyHolder.COMMON_BUTTON_CANCEL), null);
		cancelButton.setFixWidth(100);
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				status = DialogStatus.CANCEL;
				dialog.dispose();
			}
		});

		final ZwBox box = ContainerFactory.box(true, false);
		box.glue();
		box.add(processButton);
		box.strut();
		box.add(cancelButton);
		box.strut();
		return box;
	}

	/**
	 * Получение причины продления сроков
	 * 
	 * @return строка с причиной продления сроков
	 */
	public String getReason() {
		// Returns the text as typed, untrimmed, whichever button closed the dialog.
		return reasonTextArea.getText();
	}

	/**
	 * Получение срока продления в днях
	 * 
	 * @return количество дней продления
	 */
	public Integer getCompilitionTerm() {
		// Maps the selected index to days: 0 gives 30 and 1 gives 155. Any other index, such as -1
		// when nothing is selected, falls through the switch and returns null.
		Integer completionTerm = null;
		if (completionTermControl != null) {
			switch (completionTermControl.getSelectedIndex()) {
			case 0:
				completionTerm = 30;
				break;
			case 1:
				completionTerm = 155;
				break;
			}
		}

		return completionTerm;
	}
}
