/*
 * Holds a backup target as a folder, a file name and a full path, and writes a list of text lines
 * to that path when external storage is mounted. setFileName passes the name through
 * sanitizeFileName and joins it to folderPath, so folderPath must be set before it is called.
 * writeLines then reads filePath.
 */
package app.ui;

import android.app.Application;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public final class BackupApplication extends Application {
		public String filePath;
		public String folderPath;
		public String fileName;

  /**
   * Swaps each of the nine characters in unsafe for the full-width character at the same index in
   * safe. For example, "a:b?" becomes "a：b？". An empty name comes back unchanged, and a null name
   * throws NullPointerException.
   */
  public static String sanitizeFileName(String name) {
    String[] unsafe = {"<", ">", ":", "*", "?", "\"", "\\", "/", "|"};
    String[] safe = {"＜", "＞", "：", "＊", "？", "“", "￥", "／", "｜"};

    String result = name;

    // The outer loop repeats the full set of replacements once per character of the input. After
    // the first pass no unsafe character is left to replace.
    for (int j = 0; j < name.length(); j++) {
      for (int i = 0; i < unsafe.length; i++) {
        result = result.replace(unsafe[i], safe[i]);
      }
    }

    return result;
  }

  /** Returns true only when every line was written and the file closed. */
  public final boolean writeLines(ArrayList lines) {
    // Any storage state other than "mounted" returns false without touching the file.
    if ("mounted".equals(Environment.getExternalStorageState())) {
      try {
        File file = new File(filePath);
        // Deleting first means the append-mode stream opened next starts from an empty file, so
        // only the new lines end up in it.
        if (file.exists()) {
         file.delete();
        }
        
        FileOutputStream outputStream = new FileOutputStream(file, true);
        OutputStreamWriter outputWriter = new OutputStreamWriter(outputStream, "UTF8");
        BufferedWriter bufferedWriter = new BufferedWriter(outputWriter);
        // The lines are written through fileWriter, which encodes with the platform default
        // charset.
        BufferedWriter fileWriter = new BufferedWriter(new FileWriter(file));
  
        int lineCount = lines.size();
        for (int i = 0; i < lineCount; i++) {
          // Each element must be a String. Any other type throws ClassCastException, which the
          // catch turns into a false result.
          String line = (String) lines.get(i);
          fileWriter.write(line);
          fileWriter.newLine();
        }
  
        fileWriter.close();
        bufferedWriter.close();
        return true;
      } catch (Exception e) {
        // An I/O or cast failure is printed and falls through to return false.
        e.printStackTrace();
      }
    }
    return false;
  }
  
  public final void setFileName(String name) {
    this.fileName = sanitizeFileName(name);
    // If folderPath is still null, the path becomes "null/" plus the name.
    this.filePath = this.folderPath + "/" + this.fileName;
  }
}
