/*
 * Edits a list of rules and a table of budget codes, and writes edits back to the rules. Picking a
 * rule in the list loads its formula and auto flag into the editors, and any change to either one
 * is stored into the selected rule at once. The panel has no save or cancel step. The close button
 * only disposes the dialog that owns the panel. Adding and removing codes acts on the shared table
 * model, separate from the list selection.
 */
package com.epam.sono.desktop.ui.repdesigner.rules;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Rules editor of the rules dialog: the list of rules (add, remove), the formula and auto flag of
 * the selected rule, and the table of budget codes with their conditions (add, remove). Texts
 * come from the Russian rules bundle, as in RulesDialog.
 */
public class RulesPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the rules shown in the list; the list reads them through this model.
     */
    private final RuleListModel ruleListModel = new RuleListModel();
    /**
     * Holds the budget codes and conditions shown in the codes table.
     */
    private final RuleTableModel ruleTableModel = new RuleTableModel();
    private final JList rules = new JList(ruleListModel);
    private final JTextArea formula = new JTextArea(5, 30);
    private final JCheckBox auto;
    private final JTable codes = new JTable(ruleTableModel);

    public RulesPanel(final JDialog owner) {
        super(new BorderLayout());
        // The locale is fixed to Russian, so the texts do not follow the default locale; a missing
        // key makes getString throw MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("i18n.repdesigner.rules", new Locale("ru"));
        auto = new JCheckBox(bundle.getString("rulespanel.auto"));
        // Single selection keeps selected() and the delete button acting on exactly one rule.
        rules.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JPanel left = new JPanel(new BorderLayout());
        left.add(new JScrollPane(rules), BorderLayout.CENTER);
        left.add(buttons(button(bundle, "rulespanel.addrule", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ruleListModel.addRule();
                // Selecting the last index fires the selection listener, which loads that rule
                // into the editors.
                rules.setSelectedIndex(ruleListModel.getSize() - 1);
            }
        }), button(bundle, "rulespanel.deleterule", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getSelectedIndex gives -1 when nothing is selected, and that value is passed to
                // removeRule unchanged.
                ruleListModel.removeRule(rules.getSelectedIndex());
            }
        })), BorderLayout.SOUTH);

        JPanel formulaPanel = new JPanel(new BorderLayout());
        formulaPanel.add(new JScrollPane(formula), BorderLayout.CENTER);
        formulaPanel.add(auto, BorderLayout.SOUTH);
        JPanel codesPanel = new JPanel(new BorderLayout());
        codesPanel.add(new JScrollPane(codes), BorderLayout.CENTER);
        codesPanel.add(buttons(button(bundle, "rulespanel.addkbk", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The new row starts with an empty code and an empty condition.
                ruleTableModel.addBudgetCode("", "");
            }
        }), button(bundle, "rulespanel.deletekbk", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getSelectedRow gives -1 when no row is selected; that value goes to
                // removeBudgetCode as is.
                ruleTableModel.removeBudgetCode(codes.getSelectedRow());
            }
        })), BorderLayout.SOUTH);
        // A 2-by-1 grid gives the formula and the codes table equal halves of the right side.
        JPanel right = new JPanel(new GridLayout(2, 1));
        right.add(formulaPanel);
        right.add(codesPanel);

        add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right), BorderLayout.CENTER);
        add(buttons(button(bundle, "rulespanel.close", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                owner.dispose();
            }
        })), BorderLayout.SOUTH);

        // With no selection the editors are emptied and disabled; otherwise they show the chosen
        // rule and are enabled.
        rules.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                RuleListModel.Rule rule = selected();
                formula.setText(rule == null ? "" : rule.getFormula());
                auto.setSelected(rule != null && rule.isAuto());
                formula.setEnabled(rule != null);
                auto.setEnabled(rule != null);
            }
        });
        // All three document events call store, so typing, deleting and attribute changes all
        // reach the rule.
        formula.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                store();
            }

            public void removeUpdate(DocumentEvent e) {
                store();
            }

            public void changedUpdate(DocumentEvent e) {
                store();
            }
        });
        // The action fires on a user click, but not on setSelected from the selection listener.
        auto.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                store();
            }
        });
        // No rule is selected when the panel opens, so both editors start disabled.
        formula.setEnabled(false);
        auto.setEnabled(false);
    }

    private RuleListModel.Rule selected() {
        // The raw JList returns Object, so a cast is needed; the result is null when nothing is
        // selected.
        return (RuleListModel.Rule) rules.getSelectedValue();
    }

    /**
     * Writes the formula and the flag together on every change; it does nothing when no rule is
     * selected.
     */
    private void store() {
        RuleListModel.Rule rule = selected();
        if (rule != null) {
            rule.setFormula(formula.getText());
            rule.setAuto(auto.isSelected());
        }
    }

    private static JButton button(ResourceBundle bundle, String key, ActionListener listener) {
        JButton button = new JButton(bundle.getString(key));
        button.addActionListener(listener);
        return button;
    }

    /**
     * Lays the buttons out right-aligned, in the order given.
     */
    private static JPanel buttons(JButton... buttons) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (JButton button : buttons) {
            panel.add(button);
        }
        return panel;
    }
}
