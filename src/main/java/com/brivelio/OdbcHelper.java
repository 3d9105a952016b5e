/*
 * Wraps one JDBC connection and a single reusable Statement for text queries. connect must succeed
 * before query or disconnect; otherwise those calls fail inside their try blocks and return an
 * empty string or false. Each method catches all exceptions, prints the stack trace and reports
 * failure through its return value.
 */
package com.brivelio;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

class OdbcHelper
{
  private Connection conn;
  private Statement stmt;

  public boolean connect(String alias, String dbDriver, String user, String password)
  {
    boolean res= false;
    try
    {
      // A blank driver name loads an ODBC bridge driver class chosen by the java.vendor property;
      // a non-blank one is trimmed and loaded as given.
      if (dbDriver.trim().length()==0)
      {
        if (System.getProperty("java.vendor").indexOf("Microsoft")>=0)
          Class.forName("com.ms.jdbc.odbc.JdbcOdbcDriver");
        else Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
      }
      else Class.forName(dbDriver.trim());

      // An alias without a colon becomes jdbc:odbc:alias; anything containing a colon is used as a
      // complete JDBC URL.
      String dbURL= (alias.toUpperCase().indexOf(":")<0) ? "jdbc:odbc:"+ alias : alias;
      conn = DriverManager.getConnection(dbURL, user, password);
      stmt = conn.createStatement();
      res= true;
    } // try
    catch (Exception e) { e.printStackTrace(); }
    return res;
  } // connect

  public boolean disconnect()
  {
    boolean res= false;
    try
    {
      // The finally closes the connection even when closing the statement throws.
      try { stmt.close(); }
      finally { conn.close(); }
      stmt= null;
      res= true;
    } // try
    catch (Exception e) { e.printStackTrace(); }
    return res;
  } // disconnect

  public String query(String sql)
  {
    String res= "";
    try
    {
      // Joins the first column of every row with |, with SQL NULL as empty: rows a, NULL, b give
      // a||b, and no rows give an empty string.
      ResultSet rs = stmt.executeQuery(sql);
      int rowCount= 0;
      while(rs.next())
      {
        if (rowCount>0) res+= "|";

        String thisItem= rs.getString(1);
        if (rs.wasNull()) thisItem= "";
        res+= thisItem;
        rowCount++;
      } // while
      rs.close();
    } // try
    catch (Exception e) { e.printStackTrace(); res= ""; }
    return res;
   } // query
} // OdbcHelper
