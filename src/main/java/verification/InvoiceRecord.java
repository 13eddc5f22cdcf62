/*
 * Holds a result code and an invoice count read from a tagged response, and maps the code to a
 * message. It also offers static helpers that write text files.
 */
package verification;

import app.util.AppUtil;

import HTTP_URL.Igicu;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class InvoiceRecord {

   public String code;
public String invoiceCount;
/**
 * Writes folder/fileName.txt after making sure the folder exists. With append set to true the text
 * is added at the end; with false the content is replaced. I/O errors are only printed.
 */
public static void writeTextFile(String content, String folder, String fileName, boolean append) {
      ensureDirectory(folder);
      File file = new File(folder + "/" + fileName + ".txt");

      try {
         file.createNewFile();
         try (FileWriter fw = new FileWriter(file, append)) {
            fw.write(content);
            fw.flush();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

   }
   /**
    * mkdirs also creates any missing parent folders, and the File is returned whether or not
    * creation succeeded.
    */
   static File ensureDirectory(String folder) {
      File file = new File(folder);
      boolean created;
      if (!file.exists()) {
         created = file.mkdirs();
         System.out.println("File created: " + created);
      }

      return file;
   }
 public InvoiceRecord(String response) {
        this.code = Igicu.getTagValue("CD", response);
        this.invoiceCount = Igicu.getTagValue("INVCT", response);
   }
   
   

   public String lookup() {
      // The message is looked up by code in the collection returned by AppUtil.validationMessages.
      return (String)AppUtil.validationMessages().get(this.code);
   }
}
