/*
 * Initialises a FnoConsiderationProtocolPreview and shows it with an empty FnoUOInteractionObject
 * that carries neither a form nor a protocol. It expects the page's panel to hold no components
 * afterwards.
 */
package com.epam.sono.desktop2.modules.fnocompletion.uo.pages;

import static org.junit.Assert.assertEquals;

import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.FnoUOInteractionObject;

import org.junit.Test;

/** UO's consideration protocol preview shown for a document whose form could not be read (AcceptedFnoDialog). */
public class FnoConsiderationProtocolPreviewTest {

    @Test
    public void showWithNeitherFormNorProtocolLeavesThePageEmpty() throws Exception {
        FnoConsiderationProtocolPreview page = new FnoConsiderationProtocolPreview();
        page.init();
        ZShowPageEvent event = new ZShowPageEvent(this, "fno_consideration_protocol_preview_page");
        event.setSendObject(new FnoUOInteractionObject());
        // Any exception here fails the test, so showing must cope with the empty object.
        page.performShowPageEvent(event);
        // No child components means nothing was laid out for the missing data.
        assertEquals(0, page.getPanel().getJComponent().getComponentCount());
    }
}
