/*
 * Collects field and message pairs and shows them together in one modal dialog owned by the
 * application frame. add resolves the field label and message pattern from the GUI bundle, fills
 * the pattern with parameters, and stores the pair under an increasing integer key in an
 * insertion-ordered map. show builds the content from whatever has been collected at that moment:
 * a bold field label, its message, and a close button that hides the dialog. clear and hasErrors
 * let callers reuse one dialog and decide whether showing is needed at all.
 */
package com.epam.sono.desktop2.modules.ts.ui;

import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.BundleHolder;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 *         This is a modal message dialog for bulk errors showing
 */
public class ErrorMessageDialog extends ZwDialog {
    /**
     * A LinkedHashMap keyed by a counter keeps the order in which errors were added, and two
     * errors for the same field label do not overwrite each other.
     */
    private final Map<Integer, ErrorPair> errorMap;
    private static final String DELMITIER = ": ";

    /**
     * Pre-incremented before each put, so the first key is 1; clear does not reset it.
     */
    private int lastKey = 0;

    public ErrorMessageDialog() {
        this(GuiBundleHolder.class, TSKeyHolder.VALIDATION_MESSAGE_BOX_TITLE);
    }

    /**
     * The title comes from the given bundle holder; the true argument makes the dialog modal, and
     * its size is fixed at 600 by 220 and not resizable.
     */
    public <E extends Enum<E> & BundleHolder> ErrorMessageDialog(Class<E> holder, ResourceKeyHolder title) {
        super(SonoClientNI.getApplicationFrame(), true);
        errorMap = new LinkedHashMap<Integer, ErrorPair>();

        dialog.setTitle(BundleHelper.getMessage(holder, title));
        dialog.setSize(600, 220);
        dialog.setResizable(false);
    }

    /**
     * Shortcut for a single error: default title, then one entry with no message parameters.
     */
    public ErrorMessageDialog(ResourceKeyHolder fieldKey, ResourceKeyHolder messageKey) {
        this();
        add(fieldKey, messageKey);
    }

    /**
     * Only the message is passed through MessageFormat, so a pattern "max {0} chars" with 20 gives
     * "max 20 chars"; the field label is used as resolved.
     */
    public void add(ResourceKeyHolder fieldKey, ResourceKeyHolder messageKey, Object... params) {
        String key = GuiBundleHolder.getMessage(fieldKey);
        String message = MessageFormat.format(GuiBundleHolder.getMessage(messageKey), params);
        addMessage(key, message);
    }

    /**
     * Despite the parameter names, this receives display texts, because add passes already
     * resolved strings; subclasses can add localized text directly.
     */
    protected void addMessage(String fieldKey, String messageKey) {
        errorMap.put(++lastKey, new ErrorPair(fieldKey, messageKey));
    }

    /**
     * Changes only the width and keeps the current height.
     */
    public void setWidth(int width) {

        if (dialog.getWidth() != width) {
            dialog.setSize(width, dialog.getHeight());
        }
    }

    /**
     * Builds new components from the current map on each call, so errors added after show appear
     * only on the next call.
     */
    public void show() {
        ZwPanel panel = new ZwPanel();
        ZwBox box = ContainerFactory.box(false, false);

        for (Integer number : errorMap.keySet()) {
            ErrorPair errorPairValue = errorMap.get(number);

            ZwLabel columnLabel = new ZwLabel(errorPairValue.getKey().concat(DELMITIER));

            columnLabel.getJComponent().setFont(new Font("TimesRoman", Font.BOLD, 12));

            String value = errorPairValue.getMessage();
            // Messages longer than 90 characters are wrapped in an HTML div 500 pixels wide so the
            // Swing label breaks them into several lines instead of one long line.
            if (value.length() > 90) {
                value = String.format("<html><div WIDTH=%d>%s</div><html>", 500, value);
            }
            ZwLabel valueLabel = new ZwLabel(value);
            box.add(columnLabel);
            box.add(valueLabel);
            // Adds spacing after each error entry.
            box.strut();
        }

        ZwPanel backGroundPanel = new ZwPanel();
        backGroundPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        backGroundPanel.add(box);
        // The left-aligned flow panel keeps the box at its natural width inside a 590 by 150
        // scroll pane, so long lists scroll within the fixed-size dialog.
        ZwScrollPane jscrlpBox = new ZwScrollPane(backGroundPanel);

        jscrlpBox.setPreferredSize(new Dimension(590, 150));
        panel.add(jscrlpBox);
        panel.setPreferredSize(new Dimension(590, 150));

        ZwButton okButton = ComponentFactory.button(CommonKeyHolder.CLOSE);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only hides the dialog; collected errors remain until clear is called.
                dialog.setVisible(false);
            }
        });
        panel.add(okButton);

        dialog.add(panel.getJComponent());
        GuiUtils.centerAndShow(dialog);
    }

    public void clear() {
        errorMap.clear();
    }

    /**
     * True while at least one error has been added since the last clear.
     */
    public boolean hasErrors() {
        return !errorMap.isEmpty();
    }

    private class ErrorPair {
        private String key;
        private String message;

        private ErrorPair(String key, String message) {
            this.key = key;
            this.message = message;
        }

        public String getKey() {
            return key;
        }

        public String getMessage() {
            return message;
        }
    }
}
