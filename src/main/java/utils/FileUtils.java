package utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Keeps a short text (the device id) in a file.
 */
public class FileUtils {

    /**
     * Writes the text to dirPath/fileName and returns it, or "文件存储失败" when it can't be written.
     */
    public static String writeTxtToFile(String strcontent, String dirPath, String fileName) {
        try {
            File dir = new File(dirPath);
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            out.write(strcontent.getBytes("UTF-8"));
            out.close();
            return strcontent;
        } catch (Exception e) {
            return "文件存储失败";
        }
    }

    /**
     * The file's text, "" when there is no file or it can't be read.
     */
    public static String getFileContent(File file) {
        try {
            return new String(StreamTool.read(new FileInputStream(file)), "UTF-8").trim();
        } catch (Exception e) {
            return "";
        }
    }
}
