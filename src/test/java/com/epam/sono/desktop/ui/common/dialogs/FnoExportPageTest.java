package com.epam.sono.desktop.ui.common.dialogs;

import static org.junit.Assert.assertNotNull;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.event.ApplicationEventType;
import com.epam.sono.app.event.ProsessingResult;
import com.epam.sono.app.helper.fno.export.NPFNOExportStrategy;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** The export step of a declaration save reports an export that did not happen. */
public class FnoExportPageTest {

    @Test
    public void signedExportRefusedAtTheKeyRequestFailsTheExportStep() throws Exception {
        // The user refuses the key store request when the taxpayer session starts (its own JVM, see pom.xml).
        ClientContext.getInstance().addEventProcessor(ApplicationEventType.NP_TAX_PAYER_SESSION_START,
                event -> ProsessingResult.NEGATIVE);
        File file = new File(Files.createTempDirectory("export").toFile(), "fno.xml");
        final FnoExportPage page = new FnoExportPage(file, new NPFNOExportStrategy(false), new FnoModel(), null);
        final BusinessException[] failure = new BusinessException[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                page.startExportStep(null);
            } catch (BusinessException e) {
                failure[0] = e;
            }
        });
        assertNotNull("the refused export passed for a successful one", failure[0]);
    }
}
