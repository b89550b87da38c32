/*
 * Fallback renderer that shows a widget as an empty JPanel; the context returns it for field types
 * it has no renderer for.
 */
package com.epam.sono.desktop.ui.common.fno.page;

import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DefaultFNOFieldRenderer extends AbstractFNOFieldRenderer {
    protected DefaultFNOFieldRenderer(FNOFieldRendereringContext context) {
        super(context);
    }

    @Override
    protected JComponent createComponent(Widget widget) {
        return new JPanel();
    }
}
