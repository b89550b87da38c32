/*
 * Generates storno registries for a batch of documents whose ids are listed one per line in a text
 * file. It checks and opens the file before logging in, so a bad path exits with status -1 before
 * any login attempt. For each id it looks up the document status and picks the storno type from
 * it: recalled documents get STORNO_RECALL, all others STORNO_CORRECTION. A final line reports how
 * many documents reached registry generation without a NoInitialIDFoundException.
 */
package com.epam.sono.desktop.ui.util;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.context.ClientTypeEnum;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.InisChargeInteractionDelegate;
import com.epam.sono.app.delegate.InisChargeInteractionDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.app.security.exception.AccountBlockedException;
import com.epam.sono.app.security.exception.FailedPasswordException;
import com.epam.sono.app.security.exception.IpAddressBlockedException;
import com.epam.sono.app.security.exception.PasswordExpiredException;
import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.security.auth.login.FailedLoginException;

public class RunBatchStornoGenerating {



    public static void main(String[] args) throws IOException {
        // Any argument count other than exactly three, more as well as fewer, goes to the usage
        // message and exits with status -1.
        if (args.length == 3) {
            File file = new File(args[2]);
            if (!file.exists()) {
                System.out.println("[ERROR] file not found: " + file.getCanonicalPath());
                System.exit(-1);
            }
            BufferedReader bufferedReader;
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
            } catch (IOException e) {
                System.out.println("[ERROR] file error: " + file.getCanonicalPath());
                e.printStackTrace();
                System.exit(-1);
                return;
            }

            // The client type is set before login, the same order the other login tools in this
            // package use.
            ClientContext.getInstance().setClientType(ClientTypeEnum.CLIENT_NI);
            boolean loggedIn = false;
            try{
                // log in
                SecurityContext.getInstance().login(args[0]
                        , args[1]
                        , false);
                loggedIn = true;
            } catch (FailedLoginException e) {
                System.out.println("[ERROR] login failed. Check username/password.");
            } catch (FailedPasswordException e) {
                System.out.println("[ERROR] login failed " + e.getMessage());
            } catch (AccountBlockedException e) {
                System.out.println("[ERROR] login failed. Account is blocked.");
            } catch (PasswordExpiredException e) {
                System.out.println("[ERROR] login failed. Password expired");
            } catch (IpAddressBlockedException e) {
                System.out.println("[ERROR] login failed. IP address blocked");
            }
            if (!loggedIn) {
                System.exit(-1);
            }
            InisChargeInteractionDelegate delegate = new InisChargeInteractionDelegateImpl();
            FnoDataDelegate fdDelegate = new FnoDataDelegateImpl();
            String idStr;
            Long id;
            TabDocStatus status;
            Long count = 0L;
            // Each line is handled on its own: a bad number or a NoInitialIDFoundException is
            // printed and the loop moves on, while any other exception from the delegates ends the
            // run.
            while ((idStr = bufferedReader.readLine()) != null) {
                try {
                    id = Long.valueOf(idStr.trim());
                    System.out.println("[INFO] Starting storno for Document with id=" + id);
                    try{
                        // A null status means no document was found for this id, and the id is
                        // reported without being counted.
                        status = fdDelegate.findDocStatusIdByDocId(id);
                        if (status!=null) {
                            System.out.println("[INFO] Document found, status is " + status.getId());
                            // The status id is compared with the RECALLED status id by equals, so
                            // a recalled document gets a recall storno and every other status,
                            // whatever it is, gets a correction storno.
                            if (status.getId().equals(DocStatusEnum.RECALLED.getStatusId())) {
                                System.out.println("[INFO] storno mode = RECALL");
                                delegate.generateStornoRegistry(id, StornoRegistryTypeEnum.STORNO_RECALL);
                                System.out.println("[OK] Document processed");
                            } else {
                                System.out.println("[INFO] storno mode = CORRECTION");
                                delegate.generateStornoRegistry(id, StornoRegistryTypeEnum.STORNO_CORRECTION);
                                System.out.println("[OK] Document processed");
                            }
                            // Only ids whose registry generation returned normally are counted.
                            count++;
                        } else {
                            System.out.println("[ERROR] Document not found, status is null");
                        }
                    }catch (NoInitialIDFoundException e){
                        // The exception's message is printed as is, with no [ERROR] prefix, and
                        // the id is not counted.
                        System.out.println(e.getMessage());
                    }
                } catch (NumberFormatException e) {
                    System.out.println("[ERROR] '" + idStr + "' is not a valid id.");
                }
            }
            System.out.println("[OK] Finished, " + count + " documents processed");
        } else {
            System.out.println("[ERROR] Too few parameters.\n\n Usage:\nrun_batch_storno_generating <login> <password> <id_file_path>");
            System.exit(-1);
        }
    }

}
