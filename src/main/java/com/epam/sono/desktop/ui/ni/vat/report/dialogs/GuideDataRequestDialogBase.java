/*
 * Builds the shared form for request dialogs that create a reasoned pyramid report, where the
 * chosen reason decides which fields appear: government body, document number and date, initiator
 * and attached archive. The reason, government body and employee lists come from the constructor
 * or are loaded in initData, and must be set before createContentPanel reads them.
 * createContentPanel builds every component and then calls changeForm; each later change of reason
 * goes through valueChange to changeForm again. validateData and fillReportDto look only at fields
 * that changeForm left visible, so field visibility is the state that links layout, checking and
 * the resulting DTO.
 */
package com.epam.sono.desktop.ui.ni.vat.report.dialogs;

import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.business.entity.guides.CaKgdEmployee;
import com.epam.sono.business.entity.guides.GovOrg;
import com.epam.sono.business.entity.guides.ReasonsFormReport;
import com.epam.sono.business.entity.registration.vat.dto.CreateReasonedPyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.control.FormDataComboBoxControl;
import com.epam.sono.desktop.ui.common.control.ValueChangeEvent;
import com.epam.sono.desktop.ui.common.control.ValueChangeListener;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.renderers.CaKgdEmployeeListItemRenderer;
import com.epam.sono.desktop.ui.common.renderers.GovOrgListItemRenderer;
import com.epam.sono.desktop.ui.common.renderers.ReasonsFormReportListItemRenderer;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZFileDialogChooserPanel;
import com.epam.sono.desktop2.api.combined.ZLabeledDateChooser;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.core.api.validation.validator.MaxLengthValidator;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * базовый диалог, содержащий выпадающие списки для справочников
 * Этот диалог используется для гибкого заполнения полей в зависимости от выбранной причины запроса
 */
public abstract class GuideDataRequestDialogBase extends PyramidReportDialog implements ValueChangeListener<ReasonsFormReport> {

    /**
     * Максимальный размер приложенного архива в байтах (1Mb)
     */
    private static final long MAX_ATTACHMENT_LENGTH = 1048576;
    /**
     * Максимальный размер комментария (в символах)
     */
    private static final long MAX_COMMENT_LENGTH = 512;

    /**
     * Captions are read once from the message bundle when the class is loaded, so a locale change
     * after that does not affect them.
     */
    protected static final String LABEL_REASON = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_REPORT_REASON);
    protected static final String LABEL_NUMBER = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_REPORT_NUM);
    protected static final String LABEL_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_REPORT_DATE);
    protected static final String LABEL_FILE_CHOOSER = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_REPORT_CHOOSE);
    protected static final String LABEL_COMMENT = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_REPORT_COMMENT);
    protected static final String LABEL_INITIATOR = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_REPORT_INITIATOR);
    protected static final String LABEL_GOV_ORG = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_REPORT_GOV_ORG);
    
    /**
     * Messages that validateData returns; a non-null message means the form is rejected and the
     * text explains why.
     */
    protected static final String FIELDS_INCORRECT_DOC_DATA_OR_NUM = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_FIELDS_INCORRECT_DOC_DATA_OR_NUM);
    protected static final String FIELDS_INCORRECT_FILE = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_FIELDS_INCORRECT_FILE);
    protected static final String FIELDS_FILE_IS_NOT_EXIST = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_FIELDS_FILE_IS_NOT_EXIST);
    protected static final String FIELDS_INCORRECT_FILE_SIZE = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_FIELDS_INCORRECT_FILE_SIZE);

    // Данные диалога
    private List<ReasonsFormReport> reasons;
    /**
     * Along with reasons and employees, stays null after the three-argument or default constructor
     * until initData loads it.
     */
    private List<GovOrg> govOrgs;
    private List<CaKgdEmployee> employees;

    // Компоненты формы
    private FormDataComboBoxControl reason;
    /**
     * Replaced in createContentPanel by a factory-built, non-editable combo box, so the instance
     * created first never reaches the layout.
     */
    private JComboBox govOrg;

    private JLabel numberLabel;
    private JLabel dateLabel;
    private JLabel initiatorLabel;
    private JLabel attachLabel;
    private JLabel commentLabel;
    private JLabel reasonLabel;
    private JLabel govOrgLabel;
    private JPanel jPanel;

    /*Номер документа*/
    private ZLabeledTextField number;
    /*Дата документа*/
    private ZLabeledDateChooser date;
    /*Комбо бокс со справочником работников ГНИ*/
    private JComboBox initiator;
    /*Файл вложения*/
    private ZFileDialogChooserPanel attach;
    /*Комментарий*/
    private JTextArea comment;
    /**
     * Single-column grid that changeForm empties and refills on each reason change; its nine rows
     * are enough for the largest case: reason (2), government body (2), number-and-date row (1),
     * initiator (2) and attachment (2).
     */
    private JPanel reasonPanel;
    /**
     * Holds number and date side by side, so changeForm can show or hide the whole pair as one
     * grid cell.
     */
    private JPanel numberAndDate;


    //******************************************************** Методы **********************************************************//

    /**
     * Конструктор по умолчанию
     */
    public GuideDataRequestDialogBase() {
    }

    /**
     * @param parent            фрейм родительского диалога
     * @param modal             статус модальности открываемого диалога
     * @param pyramidReportType тип пирамиды
     */
    public GuideDataRequestDialogBase(Frame parent, boolean modal, PyramidReportType pyramidReportType) {
        super(parent, modal, pyramidReportType);
    }

    /**
     * Конструктор с предзагруженными справочниками
     *
     * @param parent            Frame
     * @param modal             boolean
     * @param pyramidReportType PyramidReportType
     * @param reasons           List<ReasonsFormReport>
     * @param govOrgs           List<GovOrg>
     * @param employees         List<CaKgdEmployee>
     */
    public GuideDataRequestDialogBase(Frame parent, boolean modal, PyramidReportType pyramidReportType,
                                      List<ReasonsFormReport> reasons, List<GovOrg> govOrgs, List<CaKgdEmployee> employees) {
        super(parent, modal, pyramidReportType);
        this.reasons = reasons;
        this.govOrgs = govOrgs;
        this.employees = employees;
    }

    /**
     * Загрузка справочников, не переданных в конструктор
     */
    @Override
    protected void initData() {
        // The parent's data loading runs first; afterwards only the lists still null are fetched,
        // so lists passed to the constructor are kept as given.
        super.initData();
        GuidesDelegate delegate = new GuidesDelegateImpl();
        if (reasons == null) {
            // The false argument is the same for all three lookups, so every list is fetched the
            // same way through the delegate.
            this.reasons = delegate.getActiveGuideRecords(
                    false,
                    ReasonsFormReport.class);
        }
        if (govOrgs == null) {
            this.govOrgs = delegate.getActiveGuideRecords(
                    false,
                    GovOrg.class);
        }
        if (employees == null) {
            this.employees = delegate.getActiveGuideRecords(
                    false,
                    CaKgdEmployee.class);
        }
    }

    /**
     * Создание всей формы диалога
     *
     * @return JPanel
     */
    @Override
    protected JPanel createContentPanel() {

        this.jPanel = new JPanel();
        this.reasonLabel = new JLabel();
        this.govOrgLabel = new JLabel();
        this.govOrg = new JComboBox();
        this.numberLabel = new JLabel();
        this.dateLabel = new JLabel();
        this.date = new ZLabeledDateChooser("");
        this.initiatorLabel = new JLabel();
        this.initiator = new JComboBox();
        this.attachLabel = new JLabel();
        this.commentLabel = new JLabel();
        this.comment = new JTextArea();

        comment.setRows(6);
        comment.setColumns(75);
        comment.setLineWrap(true);

        // The filter caps the comment at MAX_COMMENT_LENGTH characters for both typing and
        // pasting; an edit that would go over is dropped whole and a beep plays, with no
        // truncation.
        AbstractDocument doc = (AbstractDocument) comment.getDocument();
        doc.setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass fb, int offset, String string,
                                     AttributeSet attr) throws BadLocationException {

                // проверяем длину строки
                if ((fb.getDocument().getLength() + string.length()) <= MAX_COMMENT_LENGTH) {
                    super.insertString(fb, offset, string, attr);
                } else {
                    // или бипаем
                    Toolkit.getDefaultToolkit().beep();
                }
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                    throws BadLocationException {

                // The replaced span is removed before the new text is added, so its length is
                // subtracted: with 510 characters present, replacing 10 of them with 12 gives 512
                // and is allowed, while replacing them with 13 gives 513 and is refused.
                if( (fb.getDocument().getLength() - length + text.length()) <= MAX_COMMENT_LENGTH) {
                    super.replace(fb, offset, length, text, attrs);
                }else {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        });

        JScrollPane commentScroll = new JScrollPane(comment,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        commentScroll.setViewportView(comment);

        reasonLabel.setText(LABEL_REASON);
        govOrgLabel.setText(LABEL_GOV_ORG);
        numberLabel.setText(LABEL_NUMBER);
        dateLabel.setText(LABEL_DATE);
        initiatorLabel.setText(LABEL_INITIATOR);
        attachLabel.setText(LABEL_FILE_CHOOSER);
        commentLabel.setText(LABEL_COMMENT);

        MaxLengthValidator maxLengthForNumber = new MaxLengthValidator();
        // Limits the document number to 20 characters through the text field's validator.
        maxLengthForNumber.init(new Integer(20));
        this.number = new ZLabeledTextField("", false, false);
        number.textField().addValidators(maxLengthForNumber);

        ZFileDialogChooserPanel.FileFilter filter = new ZFileDialogChooserPanel.FileFilter(new String[]{".zip", ".rar"}, null);
        // Dates after today cannot be picked; validateData checks this again in case a later date
        // is set some other way.
        this.date.dateChooser().dateChooser().setMaxSelectableDate(new Date());
        this.attach = new ZFileDialogChooserPanel("", filter);

        // The first reason is the initial selection, so the reasons list must contain at least one
        // entry, or get(0) throws IndexOutOfBoundsException.
        this.reason = new FormDataComboBoxControl(null, reasons.toArray(new ReasonsFormReport[reasons.size()]), reasons.get(0), false);
        // Registering this dialog means every change of reason reaches valueChange and reshapes
        // the form.
        this.reason.addValueChangeListener(this);

        reason.setItemRenderer(new ReasonsFormReportListItemRenderer());

        this.govOrg = ComponentFactory.getComboBoxComponentFactory().createUneditableComboBox(govOrgs.toArray(new GovOrg[govOrgs.size()]));
        govOrg.setRenderer(new GovOrgListItemRenderer());

        this.initiator = ComponentFactory.getComboBoxComponentFactory().createUneditableComboBox(employees.toArray(new CaKgdEmployee[employees.size()]));
        initiator.setRenderer(new CaKgdEmployeeListItemRenderer());

        // The outer panel stacks the rows vertically: the reason-driven grid first, then the
        // comment block.
        JPanel outer = ComponentFactory.getContainerFactory().createHorizontalLeftAlignedToolbar();
        outer.setLayout(new BoxLayout(outer, BoxLayout.Y_AXIS));
        reasonPanel = ComponentFactory.getContainerFactory().createHorizontalLeftAlignedToolbar();
        GridLayout gridLayout = new GridLayout(9, 1);

        reasonPanel.setLayout(gridLayout);
        numberAndDate = new JPanel();
        numberAndDate.setLayout(new GridBagLayout());

        // Weights split spare width across the row: the number field takes most of it (0.88), the
        // two labels 0.05 each and the date chooser 0.02. The 20-pixel right inset spaces out
        // every cell except the date chooser, where the inset is reset to zero.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 0, 20);
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0.05;
        c.weighty = 1;
        numberAndDate.add(numberLabel, c);
        c.gridx = 1;
        c.weightx = 0.88;
        numberAndDate.add(number.getJComponent(), c);
        c.gridx = 2;
        c.weightx = 0.05;
        numberAndDate.add(dateLabel, c);
        c.insets = new Insets(0, 0, 0, 0);
        c.gridx = 3;
        c.weightx = 0.02;
        numberAndDate.add(date.getJComponent(),c);

        outer.add(reasonPanel);
        JPanel commentPanel = new JPanel();

        commentPanel.setLayout(new GridBagLayout());
        c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1;
        // The label gets 0.2 and the scroll pane 0.8 of any extra height, and the scroll pane also
        // fills in both directions, so extra space goes mostly to the text area.
        c.weighty = 0.2;
        commentPanel.add(commentLabel, c);
        c.gridy = 1;
        c.weighty = 0.8;
        c.fill = GridBagConstraints.BOTH;
        commentPanel.add(commentScroll, c);
        outer.add(commentPanel);
        // Applies the initial reason's layout; this has to come last, because changeForm uses
        // reasonPanel, numberAndDate and all the field components created above.
        changeForm((ReasonsFormReport) reason.getValue());

        return outer;
    }

    /**
     * Переключатель видимости элементов, зависящих от выбранной причины
     *
     * @param e событие
     */
    @Override
    public void valueChange(ValueChangeEvent<ReasonsFormReport> e) {
        // The new reason decides which fields show.
        ReasonsFormReport newValue = e.getNewValue();
        changeForm(newValue);
        // Makes the dialog redo its layout, because changeForm may have added or removed grid
        // rows.
        this.getDialog().validate();
    }

    /**
     * Валидирование формы диалога для запрета создания документов с неправильными данными
     *
     * @return String | null
     */
    @Override
    protected String validateData() {
        // Number and date are checked only when visible; an empty number, a missing date or a date
        // after the current moment all give the same message.
        if ((number.isVisible() && (number.getText() == null || number.getText().length() == 0))
                || (date.isVisible() && (date.dateChooser().getDate() == null || date.dateChooser().getDate().after(new Date())))) {
            return FIELDS_INCORRECT_DOC_DATA_OR_NUM;
        }
        // When the attachment field is visible a file is required. Checks run in this order: a
        // non-empty path, a .zip or .rar ending, the file existing, and a size of at most
        // MAX_ATTACHMENT_LENGTH. A file of exactly 1048576 bytes passes, while 1048577 bytes is
        // rejected.
        if (attach.isVisible()) {
            if (attach.getFilePath() == null || attach.getFilePath().length() == 0) {
                return FIELDS_INCORRECT_FILE;
            } else {
                String filePath = attach.getFilePath();
                if (!filePath.endsWith(".zip") && !filePath.endsWith(".rar")) {
                    return FIELDS_INCORRECT_FILE;
                } else {
                    File file = new File(attach.getFilePath());
                    if (!file.exists()) {
                        return FIELDS_FILE_IS_NOT_EXIST;
                    } else if (file.length() > MAX_ATTACHMENT_LENGTH) {
                        return FIELDS_INCORRECT_FILE_SIZE;
                    }
                }
            }
        }
        // Null tells the caller that all visible fields are acceptable.
        return null;
    }

    /**
     * Переключатель видимости полей формы
     *
     * @param newValue ReasonsFormReport
     */
    protected void changeForm(ReasonsFormReport newValue) {
        // The grid is rebuilt from scratch each time, so the order of the adds below sets the
        // top-to-bottom order of the rows.
        reasonPanel.removeAll();
        reasonPanel.add(reasonLabel);
        reasonPanel.add(reason.getFunctionalComponent());

        // Visibility is set even on components that are not added back, because validateData and
        // fillReportDto decide what to check and copy by isVisible.
        govOrg.setVisible(newValue.getChangeGo());
        govOrgLabel.setVisible(newValue.getChangeGo());

        if(newValue.getChangeGo()) {
            reasonPanel.add(govOrgLabel);
            reasonPanel.add(govOrg);
        }

        // Number, date and both labels follow the one flag, so validateData checks the pair
        // together.
        number.setVisible(newValue.getFillNumAndDate());
        numberLabel.setVisible(newValue.getFillNumAndDate());
        date.setVisible(newValue.getFillNumAndDate());
        dateLabel.setVisible(newValue.getFillNumAndDate());

        if(newValue.getFillNumAndDate()) {
            reasonPanel.add(numberAndDate);
        }

        initiator.setVisible(newValue.getChangeInitiator());
        initiatorLabel.setVisible(newValue.getChangeInitiator());

        if(newValue.getChangeInitiator()) {
            reasonPanel.add(initiatorLabel);
            reasonPanel.add(initiator);
        }

        attach.setVisible(newValue.getAttachDoc());
        attachLabel.setVisible(newValue.getAttachDoc());

        if(newValue.getAttachDoc()) {
            reasonPanel.add(attachLabel);
            reasonPanel.add(attach.getJComponent());
        }

        // Refreshes the panel's look after its children change; valueChange also calls validate on
        // the dialog to redo the layout.
        reasonPanel.updateUI();
    }

    /**
     * Заполнение готового dto для создания БО
     *
     * @return CreateReasonedPyramidReportDto
     */
    protected CreateReasonedPyramidReportDto fillReportDto() {
        // Shortcut that fills a new, empty DTO through the overload below.
        CreateReasonedPyramidReportDto reportDto = new CreateReasonedPyramidReportDto();
        return fillReportDto(reportDto);
    }

    /**
     * Заполнение готового dto для создания БО
     *
     * @param reportDto CreateReasonedPyramidReportDto
     * @return CreateReasonedPyramidReportDto
     */
    protected CreateReasonedPyramidReportDto fillReportDto(CreateReasonedPyramidReportDto reportDto) {
        // The attachment is read only when the field is visible and a path is set; the extension
        // is the text after the last dot in the file name. For example, "act.2.zip" gives "zip",
        // while ".zip" (dot at index 0) and "act" (no dot) give "".
        if (attach.isVisible() && attach.getFilePath() != null && attach.getFilePath().length() > 0) {
            File attachFile = new File(attach.getFilePath());
            reportDto.setAttachment(getBytesFromAttach(attachFile));
            String extension = "";
            String fileName = attachFile.getName();
            int dotIndex = fileName.lastIndexOf('.');
            if (dotIndex > 0) {
                extension = fileName.substring(dotIndex + 1);
            }
            reportDto.setExtension(extension);
        }
        // Number, date, initiator and government body are copied only when their fields are
        // visible, so fields hidden by the reason leave the DTO's values as they were.
        if (number.isVisible()) {
            reportDto.setDocumentNumber(number.getText());
        }
        if (date.isVisible()) {
            reportDto.setDocumentDate(date.dateChooser().getDate());
        }
        if(initiator.isVisible()) {
            reportDto.setInitiator((CaKgdEmployee) initiator.getSelectedItem());
        }
        if(govOrg.isVisible()) {
            reportDto.setGovOrg((GovOrg) govOrg.getSelectedItem());
        }

        // Comment and reason are always set, whatever reason is selected.
        reportDto.setComment(comment.getText());
        reportDto.setReason((ReasonsFormReport) reason.getValue());

        return reportDto;
    }

    /**
     * Метод вычитывающий байты из переданного файла
     *
     * @param file - переданный файл
     * @return массив байт файла
     */
    private byte[] getBytesFromAttach(File file) {
        FileInputStream fileInputStream = null;
        // The array is sized from the file length, cast to int; validateData keeps accepted
        // attachments within MAX_ATTACHMENT_LENGTH, well inside the int range.
        byte[] bFile = new byte[(int) file.length()];
        // If opening or reading fails, an unchecked exception is thrown and no array is
        // returned. The stream is closed in every case.
        try {
            fileInputStream = new FileInputStream(file);
            // One read call fills the buffer; the array is returned without checking how many
            // bytes that call reported.
            fileInputStream.read(bFile);
        } catch (Exception e) {
            // Any failure while opening or reading, checked or not, is wrapped so that callers do
            // not have to declare IOException.
            throw new IllegalStateException(e);
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                // A failure while closing is only printed; the bytes already read are still
                // returned.
                e.printStackTrace();
            }
        }
        return bFile;
    }
}
