/*
 * Offers a search panel where the user types a registration number to open the matching
 * declaration, or switches to a separate FNO search page. initStaticComponents must run before
 * initDynamicComponents, which attaches listeners to the buttons it creates. Opening checks the
 * number's format and looks the document up by register number, then by light-document register
 * number. It picks an editor mode from the document's status and filling status and hands the
 * code, version, id and mode to the NIDeclarationOpener. addDeclarationPanel later replaces the
 * content with a split pane holding the search panel above a declaration panel.
 */
package com.epam.sono.desktop.ui.ni.fno;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Страница с панелью поиска и открытия декларации по регистрационному номеру.
 */
public class FnoDataInputPage implements IControllerLife, Controller {

    /**
     * Captions are read from the GUI message bundle once, at class load.
     */
    private static final String REG_NUMBER = GuiBundleHolder.getMessage(DesktopKeyHolder.FNODATAINPUTPAGE_REG_NUMBER);
    private static final String FNO_SEARCH = GuiBundleHolder.getMessage(DesktopKeyHolder.FNODATAINPUTPAGE_FNO_SEARCH);
    private static final String OPEN_ICON = "accept.png";

    private static final String SIMPLE_SEARCH_FNO = GuiBundleHolder.getMessage(DesktopKeyHolder.FNODATAINPUTPAGE_SIMPLE_SEARCH_FNO);

    private static final String ERROR = GuiBundleHolder.getMessage(DesktopKeyHolder.FNODATAINPUTPAGE_ERROR);
    private static final String DOC_NOT_EXISTS = GuiBundleHolder.getMessage(DesktopKeyHolder.FNODATAINPUTPAGE_DOC_NOT_EXISTS);
    private static final String WRONG_REG_NUMBER_FROMAT = GuiBundleHolder.getMessage(DesktopKeyHolder.FNODATAINPUTPAGE_WRONG_REG_NUMBER_FROMAT);

    /**
     * Sets both the text field's width in columns and the limit passed to the limited document
     * installed on it.
     */
    private static final int REG_NUMBER_LENGTH = 20;

    private JPanel contentPanel;

    private JPanel searchPane;
    private JLabel regNumberLabel;
    private JTextField regNumberTextField;
    private JButton openBttn;
    private JButton fnoSearchBttn;

    private NIDeclarationOpener niOpener;
    private ZShowPageEventListener showPageListener;

    private String contractNumberStr;
    private Date contractDate;

    /**
     * Contract number and date start null and change only through their setters.
     */
    public FnoDataInputPage(NIDeclarationOpener niOpener) {
        this.niOpener = niOpener;

        contractDate = null;
        contractNumberStr = null;
    }


    @Override
    public void initStaticComponents() {
        contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());

        // search panel
        searchPane = new JPanel();
        searchPane.setLayout(new FlowLayout(FlowLayout.LEFT));
        searchPane.setBorder(new TitledBorder(new EtchedBorder(),
                                SIMPLE_SEARCH_FNO));

        regNumberLabel = new JLabel(REG_NUMBER);
        searchPane.add(regNumberLabel);

        regNumberTextField = new JTextField(REG_NUMBER_LENGTH);
        regNumberTextField.setDocument(ComponentFactory.getDocumentFactory()
                                        .getLimitedDocument(REG_NUMBER_LENGTH));
        searchPane.add(regNumberTextField);

        openBttn = ComponentFactory.getButtonComponentFactory().createButton(OPEN_ICON);
        searchPane.add(openBttn);

        fnoSearchBttn = new JButton(FNO_SEARCH);
        searchPane.add(fnoSearchBttn);

        // The search panel is wrapped in a horizontal box and placed at the top of the
        // BorderLayout.
        Box head = Box.createHorizontalBox();
        head.add(searchPane);

        contentPanel.add(head, BorderLayout.NORTH);
    }

    @Override
    public void initDynamicComponents() {
        fnoSearchBttn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Switching pages happens only after a listener is registered through
                // addShowPageEventListener; otherwise the button does nothing. The event names the
                // page "fno-search" with index 3.
                if (showPageListener != null) {
                    ZShowPageEvent event = new ZShowPageEvent(e, "fno-search");
                    event.setIndex(3);
                    showPageListener.showPage(event);
                }
            }
        });

        openBttn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String regNumber = regNumberTextField.getText();
                // The format check runs before any lookup; a rejected number shows the format
                // error and opens nothing.
                if (checkRegNumber(regNumber)) {
                    openDeclaration(regNumber);
                } else {
                    reportErrorMessage(WRONG_REG_NUMBER_FROMAT);
                }
            }
        });
    }

    @Override
    public void initData() {}

    @Override
    public void die() {}

    @Override
    public JPanel getPanel() {
        return contentPanel;
    }

    public void addDeclarationPanel(CDeclaration declaration) {
        // removeAll also drops the head box from initStaticComponents; searchPane moves to the top
        // of a vertical split pane with the declaration below and the divider at 80.
        contentPanel.removeAll();
        JPanel declarationPanel = declaration.getPanel();
        JSplitPane middlePanel = ComponentFactory.getContainerFactory().createVerticalSplitPane(
                searchPane, declarationPanel);
        middlePanel.setDividerLocation(80);
        contentPanel.add(middlePanel, BorderLayout.CENTER);
    }

    /**
     * Метод запускает открытие декларации(комплектации или формирования)
     * @param regNumber регистрационный номер документа
     */
    public void openDeclaration(String regNumber) {

        // The light-document lookup runs only when the register-number lookup returns null.
        FnoDataDelegate delegate = new FnoDataDelegateImpl();
        Document doc = delegate.findDocumentByRegisterNumber(regNumber);
        if (doc == null) {
            try {
                doc = delegate.findDocumentByLiteDocRegisterNumber(regNumber);
            } catch (BusinessException ex) {
                // SaveDocumentException field messages are joined one per line, e.g. A and B give
                // "A\nB\n"; other BusinessExceptions show their own message. Both cases return
                // before validate runs.
                String errorMessage = "";
                if (ex instanceof SaveDocumentException) {
                    SaveDocumentException saveDocEx = (SaveDocumentException) ex;
                    for (String message : saveDocEx.getFieldMessages()) {
                        errorMessage += message + "\n";
                    }
                } else {
                    errorMessage = ex.getMessage();
                }
                reportErrorMessage(errorMessage);
                return;
            } catch (FnoNotFoundException ex){
                // A not-found error shows its message and also returns early.
                reportErrorMessage(ex.getMessage());
                return;
            }
        }

        if (doc != null) {
            String code = doc.getDocVersion().getDoc().getCode();
            Integer version = doc.getDocVersion().getVersion();
            Long docId = doc.getId();
            // REVIEW is the default. An ACCEPTED document with no filling status opens in INPUT,
            // and one filled REGISTERED or PARTIALLY opens in COMPLEMENT. Any other combination
            // stays REVIEW, e.g. an accepted, partially filled document opens in COMPLEMENT.
            EditorMode editorMode = EditorMode.REVIEW;
            if (doc.getDocStatus().getId().equals(DocStatusEnum.ACCEPTED.getStatusId())) {
                if (doc.getFillingStatus() == null) {
                    editorMode = EditorMode.INPUT;
                } else if (doc.getFillingStatus().compareTo(DocFillingStatusEnum.REGISTERED) == 0
                        || doc.getFillingStatus().compareTo(DocFillingStatusEnum.PARTIALLY) == 0) {
                    editorMode = EditorMode.COMPLEMENT;
                }
            }
            niOpener.viewDeclaration(code, version, docId, editorMode);
        }
        //формируем сообщение, что документ отсутствует в базе данных
        else {
            // Reached when both lookups return null without throwing.
            JOptionPane.showMessageDialog(contentPanel, DOC_NOT_EXISTS,
                    ERROR, JOptionPane.WARNING_MESSAGE);
        }
        // Runs after both the found and not-found paths so the panel lays out any change.
        contentPanel.validate();
    }

    public void addShowPageEventListener(ZShowPageEventListener showPageListener) {
        this.showPageListener = showPageListener;
    }

    private void reportErrorMessage(String errorMessage) {
        // Error dialogs are anchored to the opener's panel rather than to contentPanel.
        JOptionPane.showMessageDialog(niOpener.getPanel(), errorMessage, GuiBundleHolder.getMessage(DesktopKeyHolder.FNODATAINPUTPAGE_REPORTERRORMESSAGE), JOptionPane.ERROR_MESSAGE);
    }

    public void setContractNumberStr(String contractNumberStr) {
        this.contractNumberStr = contractNumberStr;
    }

    public void setContractDate(Date contractDate) {
        this.contractDate = contractDate;
    }

    private boolean checkRegNumber(String regNumber){
        // The whole text must be twelve digits, one Latin letter, then any number of digits:
        // 123456789012A and 123456789012A77 pass, while 12345678901A or one with a trailing space
        // fails.
        return regNumber.matches("\\d{12}[a-zA-Z]{1}\\d*");
    }
}
