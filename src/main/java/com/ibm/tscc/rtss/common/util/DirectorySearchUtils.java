/*
 * Searches a directory tree depth first for the first directory whose own name equals a given
 * string, and returns its path or null when there is none; main chains three such searches.
 */
package com.ibm.tscc.rtss.common.util;

import java.io.File;

public class DirectorySearchUtils {

	private static final String sccsDummy = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
	private static final String sccsCopyRight = "Licensed Materials - Property of IBM\n"
		    + "5724-S24\n"
		    + "(C) Copyright IBM Corporation 2008. All Rights Reserved.\n"
		    + "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n"
		    + "restricted by GSA ADP Schedule Contract with IBM Corp.\n";


    public static String srchAllDirs(File dir,String srchStr)
    {
      if (dir.isDirectory())
        {
          String dirname=dir.getPath();
          // The directory itself is tested before its children, so a root that already matches is
          // returned at once.
          if(dir.getName().equals(srchStr))
          {
            return dirname;
          }
          String[] children = dir.list();
          // A directory that cannot be listed gives null and is skipped.
          for (int i=0; children != null && i < children.length; i++)
            {
              // Children are visited in the order File.list gives, which is not guaranteed, so
              // when several directories match, which one wins may vary.
              String rtrstr=srchAllDirs(new File(dir,children[i]),srchStr);
              if (rtrstr != null)
                  return rtrstr;
            }
          return null;
        }
         else
           return null;
    }

    public static void main(String[] args)
    {

      String dirtoSerch=srchAllDirs(new File("c:\\Program Files\\IBM\\Websphere\\AppServer\\profiles\\AppSrv01"),"installedApps");
      System.out.println("InstalledApps "+dirtoSerch);
      // Each search starts from the path the previous one returned.
      dirtoSerch=srchAllDirs(new File(dirtoSerch),"Runtime");
      System.out.println("Runtime "+dirtoSerch);
      dirtoSerch=srchAllDirs(new File(dirtoSerch),"WEB-INF");
      System.out.println("Found where bnd files are "+dirtoSerch);
    }
}
