/*
 * Builds a titled search box with a labeled text field, two option checkboxes (exact, case
 * sensitive) and a Find/Cancel toolbar. It passes the trimmed text and both checkbox states to the
 * SearcherForTree it was built with. No child component exists until init runs, so init must be
 * called before the panel is shown or cancelled. Cancel resets the inputs and hides the panel.
 */
package com.epam.sono.desktop2.modules.fnocompletion.np.pages;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class SearchPanel extends ZwBox {
    private ZwCheckbox exactSearchCheckbox;
    private ZwCheckbox caseSensitiveCheckbox;
    private ZLabeledTextField searchStringField;
    /**
     * Supplied by the constructor and used only inside the Find listener. It is the only link
     * between this panel and the tree it searches.
     */
    private SearcherForTree searcher;

    public SearchPanel(SearcherForTree searcher) {
        super(false, false);
        this.searcher = searcher;
    }

    /**
     * Call this once after construction. The component fields stay null until it runs, and a
     * second call would add a second set of components to the box.
     */
    public void init() {
        setTitle(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.SEARCH_PANEL_SETTITLE));
        searchStringField = ZFactory.labeledTextField(FnoCompletionKeyHolder.SEARCH_PANEL_SEARCH_STRING_FIELD);
        add(searchStringField);
        strut();

        ZwBox checkBoxBar = ContainerFactory.box(true, false);
        exactSearchCheckbox = ComponentFactory.checkBox(FnoCompletionKeyHolder.SEARCHPANEL_EXACTSEARCHCHECKBOX, false);

        caseSensitiveCheckbox = ComponentFactory.checkBox(FnoCompletionKeyHolder.SEARCHPANEL_CASESENSITIVECHECKBOX, false);
        checkBoxBar.add(exactSearchCheckbox);
        checkBoxBar.strut();
        checkBoxBar.add(caseSensitiveCheckbox);
        add(checkBoxBar);
        strut();

        ZwBox toolbar = ContainerFactory.box(true, false);
        ZwButton searchBtn = ComponentFactory.button(CommonKeyHolder.FIND, "/find_2.png");
        // The same listener serves both the mouse click and the Enter key. The text is trimmed, so
        // input of only spaces becomes "" and the searcher just clears the tree selection.
        ActionListener searchListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                searcher.search(searchStringField.getText().trim(),
                        exactSearchCheckbox.isSelected(),
                        caseSensitiveCheckbox.isSelected());
            }
        };
        searchBtn.addActionListener(searchListener);
        // WHEN_FOCUSED means Enter starts a search only while the Find button itself has focus,
        // not while the caret is in the text field.
        searchBtn.registerKeyboardAction(searchListener,
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
                JComponent.WHEN_FOCUSED);

        ZwButton cancelBtn = ComponentFactory.button(CommonKeyHolder.ABOLITION);
        cancelBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        toolbar.add(searchBtn);
        toolbar.add(cancelBtn);
        add(toolbar);
    }

    /**
     * Resets the field and both checkboxes before hiding, so reopening shows a blank form. The
     * tree selection left by the last search is not touched.
     */
    private void cancel() {
        searchStringField.setText("");
        exactSearchCheckbox.setChecked(false);
        caseSensitiveCheckbox.setChecked(false);
        setVisible(false);
    }

}
