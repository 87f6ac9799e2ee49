/*
 * Writes a string's bytes to a file, appending or overwriting, and reports failure as false
 * instead of throwing.
 */
package com.eltetix.statisticssdklib.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件读写工具
 */
public class FileIOUtils {

    /**
     * 将字符串写入文件
     * @param append true 追加到文件末尾，false 覆盖原内容
     * @return 写入成功返回 true
     */
    public static boolean writeFileFromString(File file, String content, boolean append) {
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            // getBytes uses the platform default charset, so the bytes written depend on it.
            out.write(content.getBytes());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
