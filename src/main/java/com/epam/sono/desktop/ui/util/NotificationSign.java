/*
 * Logs in with a login and password from the command line, then re-signs each notification whose
 * id appears one per line in a given text file, through the notification delegate. The client type
 * is set before login, and login must succeed before the file is touched; on failure the process
 * exits with status -1. Progress goes to standard output, and a final line reports how many ids
 * were parsed and passed to resign.
 */
package com.epam.sono.desktop.ui.util;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.context.ClientTypeEnum;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.app.security.exception.AccountBlockedException;
import com.epam.sono.app.security.exception.FailedPasswordException;
import com.epam.sono.app.security.exception.IpAddressBlockedException;
import com.epam.sono.app.security.exception.PasswordExpiredException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.security.auth.login.FailedLoginException;

public class NotificationSign {



    public static void main(String[] args) throws IOException {
        if (args.length >= 3) {
            ClientContext.getInstance().setClientType(ClientTypeEnum.CLIENT_NI);
            boolean loggedIn = false;
            try{
                // log in
                SecurityContext.getInstance().login(args[0]
                        , args[1]
                        , false);
                loggedIn = true;
            } catch (FailedLoginException e) {
                System.out.println("Login failed. Check username/password.");
            } catch (FailedPasswordException e) {
                System.out.println("Can't login " + e.getMessage());
            } catch (AccountBlockedException e) {
                System.out.println("Can't login. Account is blocked.");
            } catch (PasswordExpiredException e) {
                System.out.println("Can't login. Password expired");
            } catch (IpAddressBlockedException e) {
                System.out.println("Can't login. IP address blocked");
            }
            if (!loggedIn) {
                System.exit(-1);
            }

            // Only an exact fourth argument of -DEBUG turns on the per-id success lines; with five
            // arguments debug stays off.
            boolean debug = (args.length == 4 && args[3].equals("-DEBUG"));

            File file = new File(args[2]);
            // A missing file is only reported here; opening it below then fails, and that handler
            // exits.
            if (!file.exists()) {
                System.out.println("[ERROR] file not found: " + file.getCanonicalPath());
            }
            NotificationDelegate delegate = new NotificationDelegateImpl(true);

            BufferedReader bufferedReader;
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
            } catch (IOException e) {
                System.out.println("[ERROR] file error: " + file.getCanonicalPath());
                e.printStackTrace();
                System.exit(-1);
                return;
            }
            
            String idStr;
            Long id;
            Boolean result;
            Long count = 0L;
            while((idStr = bufferedReader.readLine()) != null) {
                try {
                    // Surrounding spaces are trimmed, but an empty or non-numeric line throws
                    // NumberFormatException and is reported and skipped.
                    id = Long.valueOf(idStr.trim());
                    result = delegate.resign(id);
                    count++;
                    if (!result)
                        System.out.println("[ERROR] notification id= " + id + " NOT resigned");
                    else 
                        if (debug) 
                            System.out.println("[OK] notification id= " + id + " resigned");
                } catch (NumberFormatException e) {
                    System.out.println("[ERROR] '" + idStr + "' is not Long number");
                }
            }
            System.out.println("[DONE] " + count + " notifications");
        } else {
            System.out.println("Too few parameters! Usage: \n run_notifications_sign.bat <login> <password> <id_file_path> -DEBUG");
        }
    }

}
