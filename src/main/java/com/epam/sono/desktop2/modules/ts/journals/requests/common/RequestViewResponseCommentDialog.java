/*
 * Modal, read-only viewer for a declaration request's response comment. The constructor puts the
 * comment into a wrapping, non-editable text area inside a scroll pane, then titles and sizes the
 * dialog at 400 by 400. show() centres and displays it.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.common;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.DeclarationRequest;

public class RequestViewResponseCommentDialog extends ZwDialog {

    private static final int WIDTH = 400;
    private static final int HEIGHT = 400;

    /**
     * The text area receives its response comment once, at construction. Later changes to the
     * request's comment are not shown in an open dialog.
     */
    private final DeclarationRequest request;

    public RequestViewResponseCommentDialog(DeclarationRequest request) {
        super(SonoClientNI.getApplicationFrame(), true);
        this.request = request;

        ZwPanel contentPanel = ContainerFactory.box(false);

        ZwTextArea textArea = new ZwTextArea();
        textArea.setLineWrap(true);
        textArea.setEditable(false);
        textArea.setText(request.getResponseComment());

        ZwScrollPane scrollPane = new ZwScrollPane(textArea);
        contentPanel.add(scrollPane);
        dialog.setTitle(GuiBundleHolder.getMessage(TSKeyHolder.REQUEST_JOURNAL_VIEW_RESPONSE_COMMENT_DIALOG_TITLE));
        dialog.add(contentPanel.getJComponent());
        dialog.setSize(WIDTH, HEIGHT);
        addZwComponent(contentPanel);
    }

    public void show() {
        GuiUtils.centerAndShow(dialog);
    }
}
