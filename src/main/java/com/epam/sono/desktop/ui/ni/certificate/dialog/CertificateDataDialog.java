/*
 * Base for modal dialogs that display a certificate's payer and tax-committee data as read-only
 * fields, and let a subclass add a series/number input panel and any extra components. getContent
 * stacks three parts: an 8-row label/value grid, the subclass's series/number panel in a bordered
 * panel, then the optional components in list order. Subclasses keep series, number and
 * numberValid up to date. validate then checks them locally before validateOnServer, which
 * subclasses may override.
 */
package com.epam.sono.desktop.ui.ni.certificate.dialog;

import com.epam.sono.app.model.registration.certificate.Certificate;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.ni.OptionDialog;
import com.epam.sono.desktop.ui.util.SpringUtilities;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SpringLayout;

public abstract class CertificateDataDialog extends OptionDialog {

    private Certificate certificate;
    /**
     * Pixel width given to every value field and text area in the grid.
     */
    private final int EDIT_WIDTH = 340;
    /** Series and number entered in the series/number panel. */
    protected String series, number;
    /** Last validation result of the number field. */
    protected boolean numberValid;

    /**
     * Uses null as the cancel option.
     */
    public CertificateDataDialog(JComponent parent, String title, String confirmOption, Certificate certificate) {
        this(parent, title, confirmOption, null, certificate);
    }

    public CertificateDataDialog(JComponent parent, String title, String confirmOption, String cancelOption, Certificate certificate) {
        super(parent, title, confirmOption, cancelOption);
        // Rejected here because getContent reads every displayed value from the certificate.
        if (certificate == null) {
            throw new IllegalArgumentException("Certificate cannot be null");
        }
        this.certificate = certificate;
    }

    /**
     * Placed at the west side of a bordered panel below the data grid.
     */
    protected abstract ZwAbstractComponent getSeriesNumberPanel();

    /**
     * Added below the series/number panel in list order; the result must not be null because
     * getContent loops over it directly.
     */
    protected abstract List<ZwAbstractComponent> getOptionalComponent();

    @Override
    protected JComponent getContent() {
        ZwBox box = ContainerFactory.box(false, false);
        ZwPanel grid = ContainerFactory.panelNoLayoutMgr();
        // SpringLayout is used so makeCompactGrid can line up the label and value columns below.
        grid.setLayout(new SpringLayout());

        grid.add(ComponentFactory.label(
                DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_INNBIN,
                true));
        grid.add(createZTextField(certificate.getInnbin(), EDIT_WIDTH));

        grid.add(ComponentFactory.label(
                DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_LABEL_RNN,
                true));
        grid.add(createZTextField(certificate.getPayerRnn(), EDIT_WIDTH));

        grid.add(ComponentFactory.label(
                DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_LABEL_PAYER_NAME,
                true));
        grid.add(createZTextArea(certificate.getPayerName(), EDIT_WIDTH));

        grid.add(ComponentFactory.label(
                DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_LABEL_TAX_COMMITTE_NAME,
                true));
        // Shows the Kazakh committee name only when the default locale is Kazakh, otherwise the
        // other name.
        grid.add(createZTextArea(LocaleUtil.defaultLocaleIsKazakh() ? certificate.getTaxCommitteeKazName() : certificate.getTaxCommitteeName(), EDIT_WIDTH));

        grid.add(ComponentFactory.label(
                DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_LABEL_TAX_COMMITTE_IIN,
                true));
        grid.add(createZTextField(certificate.getTaxCommitteeIin(), EDIT_WIDTH));

        grid.add(ComponentFactory.label(
                DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_LABEL_TAX_COMMITTE_RNN,
                true));
        grid.add(createZTextField(certificate.getTaxCommitteeRnn(), EDIT_WIDTH));

        grid.add(ComponentFactory.label(
                DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_LABEL_REGISTRATION_DATE,
                true));
        grid.add(createZTextField(DateFormat.simpleFormat(certificate.getRegistrationDate()), EDIT_WIDTH));

        grid.add(ComponentFactory.label(
                DesktopKeyHolder.CERTIFICATEDATADIALOGCONST_LABEL_ISSUE_DATE,
                true));
        grid.add(createZTextField(DateFormat.simpleFormat(certificate.getIssueDate()), EDIT_WIDTH));

        // The grid is 8 rows by 2 columns with 5-pixel margins and padding; the row count must
        // match the eight label/value pairs added above, so adding a field means changing 8.
        SpringUtilities.makeCompactGrid(grid.getJComponent(), 8, 2, 5, 5, 5, 5);
        box.add(grid);

        ZwBorderedPanel bp = ContainerFactory.panelBordered();
        bp.addWest(getSeriesNumberPanel());
        box.add(bp);

        List<ZwAbstractComponent> optionalComponents = getOptionalComponent();
        for (ZwAbstractComponent component : optionalComponents) {
            box.add(component);
        }

        return box.getJComponent();
    }

    private ZwTextField createZTextField(String value, int width) {
        ZwTextField field = ComponentFactory.textField(width);
        field.setText(value);
        field.setEmptyBorder();
        field.getJComponent().setBackground(GuiDecoration.DEFAULT_PANEL);
        // Puts the caret at the start, so a value longer than the field shows its beginning.
        field.textField().moveCaretPosition(0);
        field.setEditable(false);
        return field;
    }

    private ZwTextArea createZTextArea(String value, int width) {
        ZwTextArea field = ComponentFactory.textArea();
        field.setFixWidth(width);
        field.setLineWrap(true);
        field.setWrapStyleWord(true);
        field.setText(value);
        field.setEmptyBorder();
        JComponent comp = field.getJComponent();
        comp.setBackground(GuiDecoration.DEFAULT_PANEL);
        field.setCaretPosition(0);
        field.setEditable(false);
        FontMetrics fontMetrics = comp.getFontMetrics(comp.getFont());
        int textSize = fontMetrics.stringWidth(value);
        // Sizes the height to the estimated number of wrapped lines. For example, text 700 pixels
        // wide in a 340-pixel area gives 700/340 + 1 = 3 lines, so the height is 3 times the
        // font's line height.
        field.setPreferredSize(new Dimension(width, fontMetrics.getHeight() * ((textSize / width) + 1)));
        return field;
    }

    /**
     * @return the error to show for the entered series and number (empty, or a number that failed
     *         its validation), else that of validateOnServer; null if they are fine
     */
    protected ErrorDialog validate() {
        // Checks run in order: empty input first, then the local number check, and only then the
        // server, so the server is never asked about incomplete or invalid input.
        if (StringUtil.isEmptyStringTrim(series) || StringUtil.isEmptyStringTrim(number)) {
            return new ErrorDialog(getParent(), ErrorDialog.MESSAGE_EMPTY_FIELDS);
        }
        if (!numberValid) {
            return new ErrorDialog(getParent(), ErrorDialog.MESSAGE_INCORRECT_FIELDS);
        }
        return validateOnServer();
    }

    /**
     * Check of the series and number against the server; none by default.
     */
    protected ErrorDialog validateOnServer() {
        // A null result makes validate treat the input as accepted.
        return null;
    }

    /**
     * No icon is shown in the dialog.
     */
    @Override
    protected Icon getIcon() {
        return null;
    }

}
