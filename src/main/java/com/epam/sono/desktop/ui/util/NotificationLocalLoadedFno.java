/*
 * Lists every FNO record in the local HSQLDB file database with its document code, version and
 * revision number, one tab-separated line per row. The database path is relative, so it resolves
 * against the working directory the tool is started from.
 */
package com.epam.sono.desktop.ui.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class NotificationLocalLoadedFno {

	public static void main(String[] args) {
		try {
			Class.forName("org.hsqldb.jdbcDriver" );
			Connection cn = null;
			try {
				cn = DriverManager.getConnection("jdbc:hsqldb:file:../data/sono", "sa", "");
				Statement st = null;
				try {
					st = cn.createStatement();
					ResultSet rs = null;
					try	{
						// The WHERE clause acts as an inner join, so an FNO whose version,
						// document or revision row is absent is not listed.
						rs = st.executeQuery("SELECT TAB_DOC.CODE,TAB_DOC_VERSION.VERSION,REVISION.REVISION_NUMBER FROM TAB_DOC, TAB_DOC_VERSION, FNO, REVISION WHERE (TAB_DOC.ID=TAB_DOC_VERSION.DOC_ID) AND (TAB_DOC_VERSION.ID=FNO.DOC_VERSION_ID) AND (FNO.REVISION_ID=REVISION.ID)");
						while (rs.next()) {
							System.out.print("Code: "+rs.getString(1)+"\t");
							System.out.print("Version: "+rs.getString(2)+"\t");
							System.out.println("Revision: "+rs.getString(3));
						}
					}
					finally	{
						if(rs != null){
							rs.close();
						}
						else{
							// A null result set here means the query itself threw, and that
							// SQLException still reaches the outer handler after the closes.
							System.out.println("error reading from DB");
						}
					}
				}
				finally	{
					if(st != null){
						st.close();
					}
					else{
						System.out.println("Statement not created");
					}
				}
			}
			finally {
				if(cn != null){
					cn.close();
				}
				else{
					System.out.println("Connection not created");
				}
			}
		}
		catch (ClassNotFoundException e) {
			System.out.println("Error loading DB driver");
		} catch (SQLException e) {
			System.out.println("Error in statement syntax");
		}
	}
}
