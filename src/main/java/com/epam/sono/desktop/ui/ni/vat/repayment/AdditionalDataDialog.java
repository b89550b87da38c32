/*
 * Shows a dialog with a read-only RNN, IIN/BIN and payer name taken from an AdditionalData object,
 * plus an editable tax period whose dates are written back into that same object. The constructor
 * builds the whole window at once. show() then makes it visible and returns the status that the
 * buttons set. The title, the tax-period label and the confirm prompt switch between two sets of
 * message keys, based on a flag read once from VatRepaymentResultPage. The tax-period listeners
 * also enable or disable the process button as the period becomes valid or invalid.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment;

import com.epam.sono.business.entity.registration.vat.AdditionalData;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.VatRepaymentResultPage;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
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
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Диалог дополнительных данных
 * 
 * 
 */
public class AdditionalDataDialog {

	/**
	 * Read once in the constructor. It selects confirmation-specific message keys for the title,
	 * the tax-period label and the confirm prompt.
	 */
	private boolean                 isVatConfirmation;
	private JDialog                 dialog;
	private Frame                   owner;
	private boolean                 modal;
	/**
	 * Shared between the tax-period panel and updateProcessButton, which validates it on each date
	 * change.
	 */
	private ZDatePeriod             taxPeriod;
	private ZwButton                processButton;
	/**
	 * The caller's object. The tax-period listeners write dates into it, so the caller sees the
	 * edited period after show returns.
	 */
	private AdditionalData          data;
	/**
	 * Set only by the two buttons, so it stays null if the window is closed from its title bar.
	 */
	private DialogStatus            status;

	private static final int        DIALOG_WIDTH       = 640;
	private static final int        DIALOG_HEIGHT      = 240;
	private static final int        TABLE_WIDTH        = 600;
	private static final int        TABLE_HEIGHT       = 160;
	private static final Integer    PAYER_NAME_LENGTH  = 400;
	private static final int        BUTTON_WIDTH       = 110;

	/**
	 * Конструктор
	 * 
	 * @param owner
	 *            владелец
	 * @param modal
	 *            признак модальности
	 * @param data
	 *            объект с данными
	 */
	public AdditionalDataDialog(Frame owner, boolean modal, AdditionalData data) {
		this.owner = owner;
		this.modal = modal;
		this.data = data;
		// Must be assigned before initComponents, because building the dialog reads it for the
		// title and labels.
		this.isVatConfirmation = VatRepaymentResultPage.isVatConfirmationResultPage();
		initComponents();
	}

	/**
	 * Отображение диалога
	 * 
	 * @return статус диалога
	 */
	public DialogStatus show() {
		// For a modal dialog, setVisible blocks until a button disposes the window, so the
		// returned status reflects the user's choice. For a non-modal dialog it returns at once,
		// before any button has set the status.
		dialog.setVisible(true);
		return status;
	}

	/**
	 * Инициализация элементов
	 */
	private void initComponents() {
		dialog = createDialog();
	}

	private JDialog createDialog() {
		JDialog newDialog = new JDialog(owner, modal);
		// DISPOSE_ON_CLOSE lets the title-bar close button end a modal show() without touching
		// status.
		newDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		newDialog.setTitle(GuiBundleHolder.getMessage(isVatConfirmation ? VatKeyHolder.VAT_CONFIRMATION_ADDITIONAL_TITLE : VatKeyHolder.VAT_ADDITIONAL_TITLE));
		newDialog.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
		newDialog.setLocationRelativeTo(owner);
		newDialog.setContentPane(createContentPanel());
		newDialog.setResizable(false);
		return newDialog;
	}

	/**
	 * Создание обобщающей панели
	 * 
	 * @return
	 */
	private JPanel createContentPanel() {
		final ZwBox box = ContainerFactory.box(false, false);
		box.strut(15);

		final ZwBox row = ContainerFactory.box(true, false);
		row.strut();
		row.add(createFilterPanel());
		row.strut();
		box.add(row);

		box.strut();
		box.add(createButtonsPanel());
		final JPanel panel = (JPanel) ContainerFactory.panelBordered().getJComponent();
		// Placing the box in NORTH keeps it at its preferred height at the top, instead of
		// stretching it to fill the fixed 640x240 window.
		panel.add(BorderLayout.NORTH, box.getJComponent());
		return panel;
	}

	private ZwPanel createFilterPanel() {
		// Components are added as label/field pairs in this order. The fixed size set below holds
		// the grid at 600x160 whatever the content.
		final ZwPanel grid = ContainerFactory.panelGrided(5, 2);
		grid.add(new ZwLabel(VatKeyHolder.VAT_ADDITIONAL_RNN));
		grid.add(getRnnPanel());
		grid.add(new ZwLabel(CommonKeyHolder.IIN_BIN));
		grid.add(getIinBinPanel());
		grid.add(new ZwLabel(VatKeyHolder.VAT_ADDITIONAL_TAX_PAYER));
		grid.add(getPayerNamePanel());
		grid.add(new ZwLabel(isVatConfirmation ? VatKeyHolder.VAT_CONFIRMATION_ADDITIONAL_TAX_PERIOD : VatKeyHolder.VAT_ADDITIONAL_TAX_PERIOD));
		grid.add(getTaxPeriodPanel());

		grid.setFixSize(new Dimension(TABLE_WIDTH, TABLE_HEIGHT));
		return grid;
	}

	/**
	 * Создание панели с кнопками
	 * 
	 * @return
	 */
	private ZwBox createButtonsPanel() {
		processButton = ComponentFactory.button(VatKeyHolder.VAT_ADDITIONAL_BUTTON_PROCESS, null);
		processButton.setFixWidth(BUTTON_WIDTH);
		processButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The Yes/No labels come from the bundle. The last showOptionDialog argument,
				// selValues[1], makes No the initially selected choice.
				Object[] selValues = new Object[] {
					GuiBundleHolder.getMessage(CommonKeyHolder.YES_UC),
					GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC) };
				int result = JOptionPane.showOptionDialog(dialog, GuiBundleHolder.getMessage(isVatConfirmation ? VatKeyHolder.VAT_CONFIRMATION_ADDITIONAL_CONFIRM_MESSAGE : VatKeyHolder.VAT_ADDITIONAL_CONFIRM_MESSAGE),
								  GuiBundleHolder.getMessage(VatKeyHolder.VAT_ADDITIONAL_CONFIRM_TITLE),
								  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
								  null, selValues, selValues[1]);
				// With custom options showOptionDialog returns the chosen index. OK_OPTION is 0,
				// the index of Yes, so only Yes gives PROCESS. No (1) or closing the prompt
				// (CLOSED_OPTION, -1) gives CANCEL, and the dialog closes either way.
				status = (result == JOptionPane.OK_OPTION) ? DialogStatus.PROCESS : DialogStatus.CANCEL;
				dialog.dispose();
			}
		});

		ZwButton cancelButton = ComponentFactory.button(VatKeyHolder.VAT_ADDITIONAL_BUTTON_CANCEL, null);
		cancelButton.setFixWidth(BUTTON_WIDTH);
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Records CANCEL before disposing, so a modal show() returns it.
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
	 * Создание панели с полем "РНН"
	 * 
	 * @return
	 */
	private ZwBox getRnnPanel() {
		ZRnnField rnnControl = new ZRnnField(null);
		// Not editable: the RNN is only displayed from data.
		rnnControl.textField().setEditable(false);
		rnnControl.setText(data.getRnn());
		rnnControl.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
			}
		});

		final ZwBox dateBox = ContainerFactory.box(true, false);
		dateBox.add(rnnControl.textField());
		return dateBox;
	}

	/**
	 * Создание панели с полем "ИИН/БИН"
	 * 
	 * @return
	 */
	private ZwBox getIinBinPanel() {
		ZIinField iinControl = new ZIinField(null);
		iinControl.textField().setEditable(false);
		iinControl.setText(data.getIinBin());

		final ZwBox dateBox = ContainerFactory.box(true, false);
		dateBox.add(iinControl.textField());
		return dateBox;
	}

	/**
	 * Создание панели с полем "Наименование плательщика"
	 * 
	 * @return
	 */
	private ZwBox getPayerNamePanel() {
		ZwTextField payerName = new ZwTextField();

		payerName.setText(data.getPayerName());
		payerName.textField().setEditable(false);
		// Attaches a max-length validator of PAYER_NAME_LENGTH (400) characters. Since the field
		// is not editable, the only value it can see is the name loaded from data.
		payerName.addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(PAYER_NAME_LENGTH, false));

		payerName.textField().addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
			}
		});

		final ZwBox box = ContainerFactory.box(true, false);
		box.add(payerName);
		return box;
	}

	/**
	 * Создание панели с полем "Налоговый период"
	 * 
	 * @return
	 */
	private ZwBox getTaxPeriodPanel() {
		// Starts with the dates already stored in data, with a date validator configured for the
		// dd.MM.yyyy pattern.
		taxPeriod = ZFactory.datePeriod("", data.getTaxPeriodStartDate(), data.getTaxPeriodEndDate());
		taxPeriod.addValidators(ValidatorFactory.getInstance().getDateValidator("dd.MM.yyyy", true));
		// updateProcessButton uses processButton, which createButtonsPanel assigns only after this
		// panel is built. These listeners therefore depend on change events arriving after
		// construction.
		taxPeriod.getStartDateChooser().addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				// The button state is refreshed first. A date reaches data only while the whole
				// period validates, so an invalid entry leaves the last valid date in data.
				updateProcessButton();
				if (taxPeriod.validate()) {
					data.setTaxPeriodStartDate(taxPeriod.getStartDate());
				}
			}
		});
		// Copies the control's start date into data right away, so data matches what is shown even
		// if the user never touches the chooser.
		data.setTaxPeriodStartDate(taxPeriod.getStartDate());

		taxPeriod.getEndDateChooser().addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				updateProcessButton();
				if (taxPeriod.validate()) {
					data.setTaxPeriodEndDate(taxPeriod.getEndDate());
				}
			}
		});
		// The same initial sync, applied to the end date.
		data.setTaxPeriodEndDate(taxPeriod.getEndDate());

		final ZwBox box = ContainerFactory.box(true, false);
		box.add(taxPeriod);
		box.glue();
		return box;
	}

	/**
	 * Обновление состояния кнопки "Обработать"
	 */
	private void updateProcessButton() {
		// The button is enabled exactly when the tax period validates. This runs only from the two
		// date listeners, not when the dialog is first built.
		if (taxPeriod.validate()) {
			processButton.setEnabled(true);
		} else {
			processButton.setEnabled(false);
		}
	}
}
