/*
 * Logs in with the command-line login and password, then, for each document id listed one per line
 * in a text file, asks the data delegate to find the server-side document for transformation. The
 * value that call returns is discarded. A final line reports how many ids were parsed and passed
 * on.
 */
package com.epam.sono.desktop.ui.util;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.context.ClientTypeEnum;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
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

public class TransformedData {

	public static void main(String[] args) throws IOException {
		// Any argument count other than exactly three prints the usage text and ends main without
		// logging in.
		if (args.length == 3) {
			ClientContext.getInstance().setClientType(ClientTypeEnum.CLIENT_NI);
			boolean loggedIn = false;
			try{
				SecurityContext.getInstance().login(args[0],
						args[1],
						false);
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

			File file = new File(args[2]);
			// A missing file is only reported here; the FileReader below then fails, and that
			// handler exits with status -1.
			if (!file.exists()) {
				System.out.println("[ERROR] file not found: " + file.getCanonicalPath());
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

			FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

			String idStr;
			Long id;
			Long count = 0L;
			while((idStr = bufferedReader.readLine()) != null) {
				try {
					id = Long.valueOf(idStr.trim());
					fnoDataDelegate.findDocumentOnServerByDocIdForTransform(id);
					// The count covers every id whose call returned normally; non-numeric or empty
					// lines are reported and skipped, and any other exception from the delegate
					// ends the loop.
					count++;
				} catch (NumberFormatException e) {
					System.out.println("[ERROR] '" + idStr + "' is not Long number");
				}
			}
			System.out.println("[DONE] " + count + " transforms");
		} else {
			System.out.println("Too few parameters! Usage: \n run_transformed_data.bat <login> <password> <id_file_path>");
		}
	}

}
