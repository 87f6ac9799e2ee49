/*
 * Stand-in for Walle's WalleChannelReader (com.meituan.android.walle:library 1.1.x, not served here). Like Walle it
 * reads the installed APK (ApplicationInfo.sourceDir): the JSON value of the entry with ID 0x71777777 in the APK
 * Signing Block, which sits right before the ZIP central directory. Null when there is no APK file, no signing
 * block or no such entry.
 */
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static final String SIG_BLOCK_MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    public static ChannelInfo getChannelInfo(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        if (apkPath == null) return null;
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            String json = readChannelBlock(apk);
            if (json == null) return null;
            JSONObject object = new JSONObject(json);
            Map<String, String> extraInfo = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!"channel".equals(key)) extraInfo.put(key, object.getString(key));
            }
            return new ChannelInfo(extraInfo);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private static String readChannelBlock(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        if (length < EOCD_SIZE) return null;
        // The end of central directory record may be followed by a comment of up to 65535 bytes.
        int tailSize = (int) Math.min(length, EOCD_SIZE + 0xFFFF);
        ByteBuffer tail = read(apk, length - tailSize, tailSize);
        int eocd = -1;
        for (int i = tailSize - EOCD_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE && (tail.getShort(i + 20) & 0xFFFF) == tailSize - EOCD_SIZE - i) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) return null;
        long centralDirOffset = tail.getInt(eocd + 16) & 0xFFFFFFFFL;
        // Block layout: size (8), ID-value pairs, size again (8), magic (16); the sizes leave out the first field.
        if (centralDirOffset < 32) return null;
        ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
        if (!SIG_BLOCK_MAGIC.equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) return null;
        long blockSize = footer.getLong(0);
        if (blockSize < 24 || blockSize + 8 > centralDirOffset) return null;
        ByteBuffer block = read(apk, centralDirOffset - blockSize - 8, (int) blockSize + 8);
        int pairsEnd = block.capacity() - 24;
        int pos = 8;
        while (pos + 12 <= pairsEnd) {
            long pairLength = block.getLong(pos);
            if (pairLength < 4 || pos + 8 + pairLength > pairsEnd) return null;
            if (block.getInt(pos + 8) == CHANNEL_BLOCK_ID) {
                return new String(block.array(), pos + 12, (int) pairLength - 4, StandardCharsets.UTF_8);
            }
            pos += 8 + (int) pairLength;
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
