/*
 * Text pane that shifts its painting down by the free height between the component and the
 * preferred height of its UI, which gives top, middle or bottom vertical alignment of the content.
 */
package com.epam.sono.desktop.ui.common.control;

import com.epam.sono.business.entity.fnodom.layout.viewitem.TextVAlignmentEnum;

import java.awt.Graphics;

import javax.swing.JTextPane;

/**
 * Text pane that places its text at the top, middle or bottom of its height.
 */
public class TextPane extends JTextPane {

    private static final long serialVersionUID = 1L;

    private TextVAlignmentEnum valignment = TextVAlignmentEnum.DEFAULT;

    public void setValignment(TextVAlignmentEnum valignment) {
        // Null resets to DEFAULT, so paintComponent always compares against a real constant.
        this.valignment = valignment == null ? TextVAlignmentEnum.DEFAULT : valignment;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        int free = getHeight() - getUI().getPreferredSize(this).height;
        // Example: height 100 with preferred height 40 gives free 60, so MIDDLE shifts by 30 and
        // BOTTOM by 60; other alignments, or no free space, paint unshifted.
        int shift = free <= 0 ? 0 : valignment == TextVAlignmentEnum.MIDDLE ? free / 2
                : valignment == TextVAlignmentEnum.BOTTOM ? free : 0;
        if (shift == 0) {
            super.paintComponent(g);
            return;
        }
        // A copy of the Graphics is translated and then disposed, so the caller's Graphics keeps
        // its origin.
        Graphics moved = g.create();
        moved.translate(0, shift);
        super.paintComponent(moved);
        moved.dispose();
    }
}
