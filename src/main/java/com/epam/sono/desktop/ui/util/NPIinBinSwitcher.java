/*
 * Sets the is_iin_bin_required row of the properties table in the local HSQLDB file database to
 * the first command-line argument. It deletes any row of that name, inserts a fresh one with id 1,
 * commits, and then issues SHUTDOWN so the database files are closed before the connection is.
 */
package com.epam.sono.desktop.ui.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class NPIinBinSwitcher {

	public static void main(String[] args) {
		try {
			// The argument is stored as given, and nothing limits it to the 0 or 1 named in the
			// usage text.
			if (args.length>0) {
				String iinflag = args[0];
				Class.forName("org.hsqldb.jdbcDriver" );
				Connection cn = null;
				try {
					cn = DriverManager.getConnection("jdbc:hsqldb:file:../data/sono", "sa", "");
					Statement st = null;
					try {
						st = cn.createStatement();
						try {
							// Deleting by name before inserting keeps a single row for this
							// property across repeated runs.
							st.executeUpdate("delete from properties where property_name = 'is_iin_bin_required'");
							// the flag value is bound as a parameter, never concatenated into the SQL
							PreparedStatement insert = cn.prepareStatement("insert into properties(id, property_name, property_value) values(1, 'is_iin_bin_required', ?)");
							insert.setString(1, iinflag);
							insert.executeUpdate();
							insert.close();
							System.out.println("Iin/Bin flag set to "+iinflag);
							cn.commit();
						}
						catch ( Throwable t) {
							t.printStackTrace();
						} 
					}
					finally {
						if(st != null){
							st.execute("SHUTDOWN");
							st.close();
						}
						else {
							System.out.println("Statement not created");
						}
					}
				} finally{
					if(cn != null){
						cn.close();
					}
					else {
						System.out.println("Connection not created");
					}
				}
			} else {
				System.out.println("Usage: 'IinBinSwitcher 1' to switch Iin/bin on, 'IinBinSwitcher 0' to switch it off");
			}
		} 
		catch (ClassNotFoundException e) {
			System.out.println("Error loading DB driver");
		} catch (SQLException e) {
			System.out.println("Error in statement syntax");
		}
		
	}

}
