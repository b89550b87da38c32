/*
 * Check box that is never opaque and paints itself at 40% opacity by drawing through an SRC_OVER
 * alpha composite.
 */
package com.epam.sono.desktop.ui.common.control;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class TransparentCheckBox extends CustomizedIconCheckBox {

    private static final long serialVersionUID = -6174092937445989794L;
    private float alpha = 0.4f;

    public TransparentCheckBox() {
        super();
    }

    public TransparentCheckBox(boolean b) {
        super(b);
    }

    @Override
    public void setOpaque(boolean isOpaque) {
        // The argument is ignored, so the box always stays transparent to its background.
        super.setOpaque(false);
    }

    @Override
    public void paint(Graphics g) {
        // Works on a copy of the Graphics so the composite does not carry over to the caller; the
        // copy is disposed after painting.
        Graphics2D graphics2D = (Graphics2D) g.create();
        AlphaComposite TransparecyLevel = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
        graphics2D.setComposite(TransparecyLevel);
        super.paint(graphics2D);
        graphics2D.dispose();
    }
}
