/*
 * Writes indented progress text into a Swing text area, where each tab level adds one fixed run of
 * spaces. Every write moves the caret to the end, so the area keeps scrolling to the newest text.
 */
package com.epam.sono.desktop.ui.repdesigner.fnoactions.unload;

import javax.swing.JTextArea;

public class FnoUnloadTraceWriter {

    private JTextArea traceArea;
    public static final int TAB_ONE = 1;
    public static final int TAB_TWO = 2;
    public static final int TAB_THREE = 3;
    public static final int TAB_FOUR = 4;
    public static final int TAB_FIVE = 5;

    private static final String SINGLE_TAB_VALUE = "     ";

    public FnoUnloadTraceWriter(JTextArea traceArea) {
        this.traceArea = traceArea;
    }

    public void writeMessage(String message) {
        writeMessage(0, message);
    }

    public void writeLnMessage(String message) {
        writeLnMessage(0, message);
    }

    /**
     * Example: tab 2 puts two copies of SINGLE_TAB_VALUE before the message, and a tab of zero or
     * less adds no indent.
     */
    public void writeMessage(int tab, String message) {
        StringBuilder sb = new StringBuilder();

        for(int i = 0; i < tab; i++) {
            sb.append(SINGLE_TAB_VALUE);
        }

        sb.append(message);

        traceArea.append(sb.toString());
        traceArea.setCaretPosition(traceArea.getText().length());
    }

    /**
     * The newline comes after the indented message, so the next write starts a fresh line.
     */
    public void writeLnMessage(int tab, String message) {
        writeMessage(tab, message);
        endMessage();
    }

    /**
     * Same as writeMessage with no indent, but without building a prefix.
     */
    public void appendMessage(String message) {
        traceArea.append(message);
        traceArea.setCaretPosition(traceArea.getText().length());
    }

    public void appendLnMessage(String message) {
        appendMessage(message);
        endMessage();
    }

    public void endMessage() {
        traceArea.append("\n");
        traceArea.setCaretPosition(traceArea.getText().length());
    }

    /**
     * Empties the area, leaving the caret at position zero.
     */
    public void clear() {
        traceArea.setText("");
        traceArea.setCaretPosition(traceArea.getText().length());
    }
}
