/*
 * Renders text input fields and supplies the guided-field support that the numeric renderer
 * reuses. createComponent returns an editable combo box for a simple guide, or a text field for a
 * non-simple guide or a plain field. createRelatedComponent adds a "..." lookup button only in the
 * non-simple case, so the two methods must apply the same tests. createListeners then forwards
 * focus, action and key events to the rendering context, each against the component
 * createComponent returned. The listeners and the etched border are single instances shared by
 * every component this renderer builds.
 */
package com.epam.sono.desktop.ui.common.fno.page;

import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.desktop.ui.common.dialogs.GuideDialog;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.CForm;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuideToFno;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuideToFnoImpl;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

class TextFNOFieldRenderer extends AbstractFNOFieldRenderer {

    private static final Color BORDER_COLOR = new Color(128, 255, 255);

    private GuideToFno guideHelper = new GuideToFnoImpl();
    private GuideLookupButtonListener lookupButtonListener = new GuideLookupButtonListener();
    private TextComponentKeyAdapter textComponentsKeyListener = new TextComponentKeyAdapter();
    private ComboBoxActionListener comboBoxActionListener= new ComboBoxActionListener();
    private Border componentBorder = BorderFactory.createEtchedBorder(BORDER_COLOR, BORDER_COLOR);

    /**
     * Character limit used in place of the field's own length for the area field on
     * page_003_01_01.
     */
    private static final int FNO_003_AREA_LENGTH = 50;


    protected TextFNOFieldRenderer(FNOFieldRendereringContext renderingContext) {
        super(renderingContext);
    }

    @Override
    protected JComponent createComponent(Widget widget) {
        JComponent component = null;
        InputField inputField = (InputField)widget;

        // A field counts as guided only when both reference keys are set; if either is null it is
        // treated as plain text.
        if (inputField.getReferenceKey() != null && inputField.getReferenceColumnKey() != null) {
            if (inputField.isReferenceSimple()) {
                component = createComponentForSimpleGuidedField(inputField);
            } else {
                component = new JTextField();
                setTextModel(inputField, (JTextField)component);
            }
        } else {
            component = new JTextField();
            setTextModel(inputField, (JTextField)component);
        }

        createBorder(inputField, component);

        return component;
    }

    @Override
    protected JComponent createRelatedComponent(Widget widget, JComponent mainComponent) {
		InputField inputField = (InputField)widget;
		return inputField.getReferenceKey() != null && inputField.getReferenceColumnKey() != null ?
            (inputField.isReferenceSimple() ? null : createRelatedComponentForGuidedField(inputField,
                (JTextField) mainComponent)) : null;
	}

	@Override
	protected void createListeners(Widget widget, JComponent component) {
        // Focus is tracked on the combo box's editor, since the editor is what receives focus. If
        // a value is already selected it is reported to the context once, right away. The
        // validation listener is added after that, so it does not run for the initial value.
        if (component instanceof JComboBox) {
            JComboBox comboBox = (JComboBox)component;
            comboBox.getEditor().getEditorComponent().addFocusListener(componentFocusListener);
            if (comboBox.getSelectedItem() != null) {
                renderingContext.fireActionPerformed(component);
            }
            comboBox.addActionListener(comboBoxActionListener);
        } else {
            // Any component that is not a combo box is cast to JTextField, and Enter presses in it
            // reach the shared action listener.
            JTextField textField = (JTextField)component;
            textField.addFocusListener(componentFocusListener);
            textField.addActionListener(componentActionListener);
        }
        // Subclasses override addKeyListener to swap in their own key handling.
        addKeyListener(component);
	}

    protected void addKeyListener(JComponent component) {
        // A combo box receives keys in its editor.
        (component instanceof JComboBox ? ((JComboBox)component).getEditor().getEditorComponent() : component)
                .addKeyListener(textComponentsKeyListener);
    }

    /**
     * The model is filled with the simple guide's values and its selection is then cleared, so the
     * box starts empty. Because the box is editable, the user can type text that is not in the
     * list, and ComboBoxActionListener highlights such text; the length limit goes on the editor's
     * text field.
     */
    protected JComponent createComponentForSimpleGuidedField(InputField inputField) {
        JComboBox comboBox = new JComboBox();
        ComboBoxModel model = new DefaultComboBoxModel(
                guideHelper.getSimpleGuideValuesArray(inputField.getReferenceKey(), inputField.getReferenceColumnKey()));
        model.setSelectedItem(null);
        comboBox.setModel(model);
        comboBox.setEditable(true);
        setTextModel(inputField, (JTextField)comboBox.getEditor().getEditorComponent());
        return comboBox;
    }

    protected void createBorder(InputField inputField, JComponent component) {
		//check kbk != null
		if(null != inputField.getKBK() && 0 != inputField.getKBK()){											
				component.setBorder(componentBorder);
		}
	}

    protected JComponent createRelatedComponentForGuidedField(InputField inputField, JTextField textField) {
        // The button carries the field and its text field, so the one shared listener knows which
        // field to fill.
        GuideLookupButton button = new GuideLookupButton("...", inputField, textField);
        button.addActionListener(lookupButtonListener);
        return button;
    }

    private void setTextModel(InputField inputField, JTextComponent component) {
		// A null or non-positive length leaves the component's default unlimited document in
		// place. For the area field on page_003_01_01 the limit is 50, whatever length the field
		// declares; this check needs getSheet to return a non-null sheet.
		if (inputField.getLength() != null && inputField.getLength() > 0) {
            if ("page_003_01_01".equals(inputField.getSheet().getPageName()) && "area".equals(inputField.getFieldName())) {
                component.setDocument(ComponentFactory.getDocumentFactory().getLimitedDocument(FNO_003_AREA_LENGTH));
            } else {
                component.setDocument(ComponentFactory.getDocumentFactory().getLimitedDocument(inputField.getLength()));
            }
		}
	}

    private static class GuideLookupButton extends JButton {
		private static final long serialVersionUID = -4369611015541155795L;
		
		private InputField inputField;
        private JTextField textField;
        public GuideLookupButton(String text, InputField inputField, JTextField textField) {
            super(text);
            this.inputField = inputField;
            this.textField = textField;

        }
        public InputField getInputField() {
			return inputField;
		}
		public JTextField getTextField() {
			return textField;
		}
    }

    private class GuideLookupButtonListener implements ActionListener
    {
        /**
         * Each click opens a new guide dialog for the clicked button's field and text field, set
         * to the form's year.
         */
        public void actionPerformed(ActionEvent e) {
            GuideLookupButton sourceButton = (GuideLookupButton) e.getSource();
            GuideDialog dialog = new GuideDialog();
            dialog.setFormYear(getFormYear());
            dialog.showDialog(sourceButton.getInputField(), sourceButton.getTextField());
        }
    }

    private class TextComponentKeyAdapter extends KeyAdapter {
        @Override
        public void keyTyped(KeyEvent e) {
            JComponent component = sourceComponent(e);
            renderingContext.fireKeyTyped(component, e);
        }
        @Override
        public void keyPressed(KeyEvent e) {
            JComponent component = sourceComponent(e);
            renderingContext.fireKeyPressed(component, e);
        }
        /**
         * Keys typed in a combo box's editor are reported against the combo box itself, which is
         * the component createComponent returned.
         */
        private JComponent sourceComponent(KeyEvent e) {
            JComponent component = (JComponent)e.getSource();
            return component.getParent() instanceof JComboBox ? (JComboBox)component.getParent() : component;
        }
    }

    private class ComboBoxActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JComboBox component = (JComboBox)e.getSource();
            renderingContext.fireActionPerformed(component);
            String enteredVal = (String) component.getSelectedItem();
            boolean valueCorrect = true;
            if (enteredVal != null && enteredVal.length() > 0) {
                valueCorrect = false;
                for (int i = 0; i < component.getItemCount(); i++) {
                    if (enteredVal.equals(component.getItemAt(i))) {
                        valueCorrect = true;
                        break;
                    }
                }
            }
            component.getEditor().getEditorComponent().setBackground(!valueCorrect ? Color.GRAY : null);
            component.getEditor().getEditorComponent().setForeground(!valueCorrect ? Color.WHITE : null);
        }
    }

    /**
     * The year is taken from the declaration's form data. With no page, or when the helper throws
     * BusinessException, the current year is used instead. A page is expected to have a form, a
     * declaration and a model along the chain.
     */
    private int getFormYear() {
        int year;
        CFnoPage fnoPage = renderingContext.getFnoPage();
        if (fnoPage != null) {
            CForm form = fnoPage.getForm();
            CDeclaration declaration = form.getDeclaration();
            FnoModel fnoModel = declaration.getFnoModel();
            FnoData fnoData = fnoModel.getFnoData();
            try {
                year = FnoDataHelper.getFormYear(fnoData);
            } catch (BusinessException e) {
                year = DateUtil.getYear(new Date());
            }
        } else {
            year = DateUtil.getYear(new Date());
        }
        return year;
    }
}
