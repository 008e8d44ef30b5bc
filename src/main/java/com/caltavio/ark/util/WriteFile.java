/*
 * Appends a string, encoded with the default charset, to a fixed text file under the external
 * storage root; each call opens, writes and closes the file.
 */
package com.caltavio.ark.util;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WriteFile {
	public static void mywrite(String str) {

        String fileDirPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/cr88/download" +  "/city.txt";
        File file = new File(fileDirPath);
        OutputStream os = null;
        try {
            // true opens the file in append mode, so each call adds to the end. If the folder is
            // missing or not writable, the open fails, the error is printed and nothing is
            // written.
            os = new FileOutputStream(file,true);
            byte [] data = str.getBytes();
            os.write(data, 0, data.length);
            os.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println("文件没有找到！");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("写入文件失败！");
        }finally{
            if(os != null){
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("关闭输出流失败！");
                }
            }
        }

    }
}
