/*
 * Background worker that loads each eligible file of a load source through LoadFNOServiceImpl and
 * writes progress lines to a text area and the logger. The stop flag is checked before each file,
 * so a file already being loaded finishes first. Whatever the outcome, the finally block schedules
 * work on the Swing event thread that re-enables the load button, disables the stop button and
 * sets the stopped status text.
 */
package com.epam.sono.desktop2.shell.loadfno;

import com.epam.sono.app.exception.MismatchServerBuildException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.shell.ShellKeyHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.SwingUtilities;

public class LoadFnoThread extends Thread {
    private static final String NEW_LINE = "\n";
    private static final Logger LOG = Logger.getLogger(LoadFnoThread.class);

    private FnoTemplateFile loadable;
    private boolean autoPublish;
    private ZwTextArea log;
    private boolean needStop;
    private ZwButton loadButton;
    private ZwButton stopButton;
    private ZwLabel statusLabel;

    public LoadFnoThread(FnoTemplateFile loadable, boolean autoPublish,
            ZwTextArea log, ZwButton loadButton, ZwButton stopButton, ZwLabel statusLabel) {
        super();
        this.loadable = loadable;
        this.autoPublish = autoPublish;
        this.log = log;
        this.loadButton = loadButton;
        this.stopButton = stopButton;
        this.statusLabel = statusLabel;
    }

    @Override
    public void run() {
        try {
            writeLog("Загрузка форм запущена.");
            for (File file : loadable.getFiles()) {
                // A stop request ends the loop and clears the flag; the completion line after the
                // loop is still written.
                if (needStop) {
                    writeLog("Загрузка остановлена.");
                    needStop = false;
                    break;
                }
                if (!isValid(file)) {
                    continue;
                }
                try {
                    writeLog("Загрузка файла " + file.getName());
                    Long id = LoadFNOServiceImpl.getInstance().loadFnoContent(file, autoPublish);
                    // A null id is reported as a server-side processing error.
                    if (id != null) {
                        writeLog("Загрузка файла " + file.getName() + " завершена.");
                    } else {
                        writeLog("Ошибка загрузки файла " + file.getName() + ".",
                                "Ошибка обработки на сервере.");
                    }
                } catch (IndexOutOfBoundsException e) {
                    // Thrown by LoadFNOServiceImpl when the file is longer than Integer.MAX_VALUE
                    // bytes.
                    writeLog("Ошибка размер файла " + file.getName() + " слишком большой.");
                } catch (FileNotFoundException e) {
                    // Caught before IOException because it is a subclass and needs its own
                    // message.
                    writeLog("Ошибка файл " + file.getName() + " не найден.", e);
                } catch (IOException e) {
                    writeLog("Ошибка чтения файла " + file.getName() + ".", e);
                } catch (MismatchServerBuildException e) {
                    writeLog("Ошибка загрузки файла " + file.getName() + ".", e);
                    // This is the only error that aborts the whole run: the remaining files are
                    // skipped and the completion line is not written, though the finally block
                    // still restores the controls. It must be unchecked, since run declares no
                    // exceptions.
                    throw e;
                } catch (Exception e) {
                    // Any other failure is logged and the loop moves on to the next file.
                    writeLog("Ошибка загрузки файла " + file.getName() + ".", e);
                }
            }
            log.append("Загрузка форм завершена.\n");
        } finally {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    loadButton.setEnabled(true);
                    stopButton.setEnabled(false);
                    statusLabel.setText(GuiBundleHolder
                            .getMessage(ShellKeyHolder.LOADFNO_STOPPED));
                }
            };
            // Posted to the event thread because Swing components are meant to be updated only
            // there.
            SwingUtilities.invokeLater(runnable);
        }
    }

    public void setNeedStop(boolean needStop) {
        this.needStop = needStop;
    }

    private void writeLog(String message, Exception e) {
        log.append(message + NEW_LINE);
        LOG.error(message, e, new Object[0]);
    }

    private void writeLog(String message) {
        // An empty error string sends the message to the info level.
        writeLog(message, "");
    }

    private void writeLog(String message, String error) {
        log.append(message + NEW_LINE);
        if (error == null || "".equals(error)) {
            LOG.info(message, new Object[0]);
        } else {
            LOG.error(message, new Object[0]);
            LOG.error(error, new Object[0]);
        }
    }

    /**
     * Accepts only regular files whose text after the last dot matches an entry of
     * MainPage.VALID_FILE_EXT, ignoring case. For example, form.FNO yields FNO, a.tar.gz yields
     * gz, and a name without a dot is rejected.
     */
    private boolean isValid(File file) {
        if (!file.isFile()) {
            return false;
        }
        String extension = "";

        int i = file.getName().lastIndexOf('.');

        if (i == -1) {
            return false;
        } else {
            extension = file.getName().substring(i + 1);
        }

        for (String ext : MainPage.VALID_FILE_EXT) {
            if (extension.equalsIgnoreCase(ext)) {
                return true;
            }
        }
        return false;
    }
}
