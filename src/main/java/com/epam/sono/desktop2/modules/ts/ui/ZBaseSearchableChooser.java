/*
 * Combines a text field and a "..." button into a chooser over a fixed key-to-text map, with a
 * popup list that filters as the user types. Each item is shown as "key - value", and the selected
 * key is recovered by matching the field text against those strings. Typing goes through a
 * document listener into onTextFieldEdited, which fills and opens the popup. Closing the popup
 * normalises the text and notifies change listeners. The showSearchFilter flag is switched off
 * around programmatic text changes so that they do not open the popup.
 */
package com.epam.sono.desktop2.modules.ts.ui;

import com.epam.sono.desktop2.api.combined.ZChoicedWindow;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatedComponent;
import com.epam.sono.desktop2.core.api.validation.Validator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ZBaseSearchableChooser
        extends ZwAbstractComponent
        implements ValidatedComponent {

    private ZwBox body;
    private static final int BUTTON_FIX_WIDTH = 30;
    protected ZwTextField textField;
    protected ZwButton button;
    protected ZChoicedWindow listWindow;
    /**
     * Sorted by key, so popup entries appear in key order; the values are the display strings
     * built by getItemTextValue.
     */
    protected Map<Object, Object> items = new TreeMap();
    /**
     * A reused buffer for filterElements, cleared at the start of each call.
     */
    private List<Object> selectedElements = new ArrayList();
    /**
     * When false, text that matches neither a display string nor a key is cleared when the popup
     * closes.
     */
    private boolean lenient = false;
    private ChooserFocusListener focusListener = new ChooserFocusListener();
    private boolean showSearchFilter = true;

    private List<ActionListener> changeSelectedItemListeners = new ArrayList();

    public ZBaseSearchableChooser(Map<String, String> items) {
        this.textField = ComponentFactory.textField();
        this.button = ComponentFactory.button("...");
        this.button.setFixWidth(BUTTON_FIX_WIDTH);
        this.body = ContainerFactory.box(true, false);
        this.body.setAlignmentY(0.5F);
        this.body.add(this.textField);
        this.body.add(this.button);

        // Keys are copied unchanged while values are replaced by their display form; for example,
        // entry 01 -> North becomes 01 -> "01 - North".
        for (Map.Entry<String, String> entry : items.entrySet()) {
            this.items.put(entry.getKey(), getItemTextValue(entry));
        }
        // The window starts with the raw values, not the display strings; the button and the
        // search filter both replace its items before showing it.
        initWindowToChoice(items.values().toArray());
        initialize();
    }

    private String getItemTextValue(Map.Entry<String, String> entry) {
        return String.format("%s - %s", new Object[]{entry.getKey(), entry.getValue()});
    }

    public void switchToDefaultValue() {
        // The flag is off here so that the reset text does not open the search popup.
        this.showSearchFilter = false;
        this.textField.switchToDefaultValue();
        this.showSearchFilter = true;
    }

    /**
     * A key that is not in the map leaves the field text unchanged.
     */
    public void setDefaultValue(Object value) {
        this.showSearchFilter = false;
        if (this.items.containsKey(value)) {
            this.textField.setDefaultValue(this.items.get(value));
        }
        this.showSearchFilter = true;
    }

    public JComponent getJComponent() {
        return this.body.getJComponent();
    }

    public void setToolTipText(String message) {
        this.textField.setToolTipText(message);
    }

    public void initWindowToChoice(Object[] setOfItems) {
        this.listWindow = new ZChoicedWindow(setOfItems) {
            // Runs on every close. Text already equal to a display string is left alone, text
            // equal to a key is swapped for its display string, and any other text is cleared
            // unless lenient is true.
            public void closeListWindow() {
                super.closeListWindow();
                // The focus listener is needed only while the popup is open; onTextFieldEdited
                // registers it again on the next edit.
                ZBaseSearchableChooser.this.textField.textField().removeFocusListener(ZBaseSearchableChooser.this.focusListener);
                String text = ZBaseSearchableChooser.this.textField.getText();
                if (!ZBaseSearchableChooser.this.items.containsValue(text)) {
                    Object visible = ZBaseSearchableChooser.this.items.get(text);
                    if (visible != null) {
                        ZBaseSearchableChooser.this.showSearchFilter = false;
                        ZBaseSearchableChooser.this.textField.setText(visible.toString());
                        ZBaseSearchableChooser.this.showSearchFilter = true;
                        ZBaseSearchableChooser.this.fireChangeSelectedItemListener();
                    } else if (!ZBaseSearchableChooser.this.lenient) {
                        // Clearing fires the document listener, but onTextFieldEdited ignores
                        // empty text, so the popup does not reopen.
                        ZBaseSearchableChooser.this.textField.setText("");
                        ZBaseSearchableChooser.this.fireChangeSelectedItemListener();
                    }
                }
            }

            public void actionSelectedItem() {
                ZBaseSearchableChooser.this.fireChangeSelectedItemListener();
            }
        };
        this.listWindow.init(this.textField);
        this.button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Shows the full list in display form, whatever has been typed.
                ZBaseSearchableChooser.this.listWindow.setItems(ZBaseSearchableChooser.this.items.values().toArray());
                ZBaseSearchableChooser.this.listWindow.show(ZBaseSearchableChooser.this.textField.textField().getParent(), true);
            }
        });
    }

    /**
     * Returns the key whose display string equals the text, or an empty string when none matches.
     */
    public String getValue() {
        return getSelectedKey();
    }

    private void initialize() {
        this.textField.textField().getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                ZBaseSearchableChooser.this.onTextFieldEdited();
            }

            public void removeUpdate(DocumentEvent e) {
                ZBaseSearchableChooser.this.onTextFieldEdited();
            }

            public void changedUpdate(DocumentEvent e) {
                ZBaseSearchableChooser.this.onTextFieldEdited();
            }
        });
    }

    private void onTextFieldEdited() {
        // Empty text does not open the popup.
        if ((this.showSearchFilter) && (this.textField.getText().length() > 0)) {
            this.listWindow.setItems(filterElements(this.textField.getText()));
            this.listWindow.show(this.textField.textField().getParent(), false);
            // Removing before adding keeps the listener registered only once, even though this
            // runs on every keystroke.
            this.textField.textField().removeFocusListener(this.focusListener);
            this.textField.textField().addFocusListener(this.focusListener);
            // Keeps focus on the text field after the popup is shown, so the next focus loss
            // reaches the listener added above.
            this.textField.textField().requestFocus();
        }
    }

    public void setSelectedItem(Object key) {
        this.showSearchFilter = false;

        // Scans every entry; an unknown key changes nothing and fires no event.
        for (Map.Entry<Object, Object> entry : this.items.entrySet()) {
            if (entry.getKey().equals(key)) {
                this.textField.setText(entry.getValue().toString());
                fireChangeSelectedItemListener();
            }
        }

        this.showSearchFilter = true;
    }

    protected Object[] filterElements(String text) {
        // Matching is a case-insensitive prefix test on the display string. With items "01 -
        // North" and "02 - South", typing "0" keeps both and "01" keeps only the first. Typing
        // "north" keeps none, because each string starts with its key.
        text = text.trim().toLowerCase();
        this.selectedElements.clear();
        // A single-space entry always comes first, ahead of the matches.
        this.selectedElements.add(" ");

        for (Map.Entry<Object, Object> entry : this.items.entrySet()) {
            String entryString = entry.getValue().toString().toLowerCase();
            if (entryString.startsWith(text)) {
                this.selectedElements.add(entry.getValue());
            }
        }
        return this.selectedElements.toArray();
    }

    private String getSelectedKey() {
        // A linear reverse lookup by display string; the first match in key order wins.
        for (Map.Entry<Object, Object> entry : this.items.entrySet()) {
            if (entry.getValue().toString().equals(this.textField.getText())) {
                return entry.getKey().toString();
            }
        }
        return "";
    }

    public void addValidators(Validator... validators) {
        this.textField.addValidators(validators);
    }

    public void removeValidators() {
        this.textField.removeValidators();
    }

    public void disableValidators() {
        this.textField.disableValidators();
    }

    public void enableValidators() {
        this.textField.enableValidators();
    }

    public void disableValidators(Validator... validators) {
        this.textField.disableValidators(validators);
    }

    public void disableClassesValidators(Class<? extends Validator>... classValidators) {
        this.textField.disableClassesValidators(classValidators);
    }

    public boolean validate() {
        return this.textField.validate();
    }

    public boolean validate(Validator... validators) {
        return this.textField.validate(validators);
    }

    /**
     * Closes the popup when focus leaves the text field permanently, except when focus moves into
     * the popup's own list.
     */
    private class ChooserFocusListener
            extends FocusAdapter {
        protected ChooserFocusListener() {
        }

        public void focusLost(FocusEvent e) {
            // Temporary focus losses, such as switching to another window, keep the popup open.
            if ((!e.isTemporary()) && (
                    (e.getOppositeComponent() == null) ||
                            (e.getOppositeComponent() != ZBaseSearchableChooser.this.listWindow.list().list()))) {
                ZBaseSearchableChooser.this.listWindow.closeListWindow();
            }
        }
    }

    public void addChangeSelectedItemListener(ActionListener listener) {
        this.changeSelectedItemListeners.add(listener);
    }

    public void removeChangeSelectedItemListener(ActionListener listener) {
        this.changeSelectedItemListeners.remove(listener);
    }

    protected void fireChangeSelectedItemListener() {
        // Dispatch iterates over a copy, so listeners may add or remove listeners during the
        // callback.
        ActionListener[] listeners = new ActionListener[this.changeSelectedItemListeners.size()];
        this.changeSelectedItemListeners.toArray(listeners);
        for (ActionListener listener : listeners) {
            // 1001 is ActionEvent.ACTION_PERFORMED. The command string is the currently selected
            // key, or empty when the text matches no item.
            listener.actionPerformed(new ActionEvent(this, 1001, getSelectedKey()));
        }
    }
}
