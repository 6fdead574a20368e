/*
 * Loads a Turtle document from a URL and expands its @include directives before handing the text
 * to the Turtle parser. The text of each included file replaces its directive and is expanded the
 * same way, with each file decoded as UTF-8.
 */
package ca.syberia.rdf;

import ca.syberia.util.ResourceHelper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class FileTurtleParser extends TurtleParser
{
   private static final char SLASH = '/';
   private static final String INCLUDE = "@include";

   public FileTurtleParser(URL resource, 
   	                        String base) throws IOException, TurtleException 
   {
      super(getFileContentsWithIncludes(resource), base);
   }
   
   public FileTurtleParser(URL resource) throws IOException, TurtleException 
   {
      this(resource, null);
   }
   
   private static String getFileContentsWithIncludes(URL resource) throws IOException, TurtleException
   {
      return checkForIncludes(resource, getFileContents(resource));
   }
   
   private static String getFileContents(URL resource) throws IOException
   {
      byte[] bytes = ResourceHelper.getContents(resource);
      return new String(bytes, "UTF-8");
   }
   
   private static String checkForIncludes(URL baseResource, String ttlDoc) throws TurtleException
   {
      if(ttlDoc.indexOf(INCLUDE) > -1)
      {
         // Kept outside the loop so the failure message can name the file that was being loaded.
         String resource = null;
         StringBuffer buffer = new StringBuffer();
         try
         {
            int endIncludeIndex = 0;
            int includeIndex = -1;
            while((includeIndex = ttlDoc.indexOf(INCLUDE, endIncludeIndex)) > -1)
            {
               buffer.append(ttlDoc.substring(endIncludeIndex, includeIndex));
               
               int endOfLine = ttlDoc.indexOf('\n', includeIndex);
               if(endOfLine < 0)
               {
                  endOfLine = ttlDoc.length();               
               }
               resource = ttlDoc.substring(includeIndex + INCLUDE.length(), endOfLine).trim();
               final URL includeFile = getChildUrl(baseResource, resource);
               final String contents = getFileContents(includeFile);
               // Nested includes resolve against the top-level resource, not against the including
               // file. A nested failure is a TurtleException, which is an IOException, so it is
               // caught below and wrapped again.
               buffer.append(checkForIncludes(baseResource, contents)); // can include includes
               // +1 to skip the EOL of the include line
               endIncludeIndex = Math.min(endOfLine + 1, ttlDoc.length());
               
               // Ensures the text after the directive starts on its own line when the included
               // text has no final line feed.
               if(buffer.charAt(buffer.length()-1) != '\n')
               {
                  buffer.append('\n');
               }
            }
            buffer.append(ttlDoc.substring(endIncludeIndex));
         }
         catch (IOException e)
         {
            throw new TurtleException("Could not load include file: " + resource + 
                  ". " + (e.getMessage()==null ? e.toString() : e.getMessage()));
         }
         return buffer.toString();
      }
      else
      {
         return ttlDoc;
      }
   }

   /**
    * Replaces the last path segment of the base URL. For example, file:/data/a.ttl with b.ttl
    * gives file:/data/b.ttl.
    */
   private static URL getChildUrl(URL baseResource, String filename) throws MalformedURLException
   {
      String parent = baseResource.toString();
      parent = parent.substring(0, parent.lastIndexOf(SLASH)); // remove last path segment
      return new URL(parent + SLASH + filename);
   }   
}
