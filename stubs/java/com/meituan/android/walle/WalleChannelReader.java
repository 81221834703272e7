// Stand-in for Walle (com.meituan.android.walle:library): reads the channel that the Walle packer wrote
// into the installed APK's signing block (id 0x71777777, a JSON object with a "channel" key).
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public final class WalleChannelReader {

    static final int APK_CHANNEL_BLOCK_ID = 0x71777777;
    private static final String CHANNEL_KEY = "channel";
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int EOCD_SIG = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;

    private WalleChannelReader() {
    }

    /** The channel written into the APK, or defaultChannel when there is none. */
    public static String getChannel(Context context, String defaultChannel) {
        ChannelInfo channelInfo = getChannelInfo(context);
        if (channelInfo == null) {
            return defaultChannel;
        }
        return channelInfo.getChannel();
    }

    public static ChannelInfo getChannelInfo(Context context) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        File apk = new File(apkPath);
        if (!apk.isFile()) {
            return null;
        }
        try {
            String raw = readBlock(apk, APK_CHANNEL_BLOCK_ID);
            if (raw == null) {
                return null;
            }
            JSONObject json = new JSONObject(raw);
            return new ChannelInfo(json.getString(CHANNEL_KEY));
        } catch (Exception e) {
            return null;
        }
    }

    private static String getApkPath(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return info == null ? null : info.sourceDir;
        } catch (Throwable t) {
            return null;
        }
    }

    /** The value of the id-value pair with that id in the APK Signing Block, as UTF-8, or null. */
    static String readBlock(File apk, int id) throws IOException {
        RandomAccessFile file = new RandomAccessFile(apk, "r");
        try {
            long fileSize = file.length();
            if (fileSize < EOCD_MIN_SIZE) {
                return null;
            }
            // End of central directory: its 2-byte comment length ends the fixed part.
            long eocd = -1;
            int maxComment = (int) Math.min(0xffff, fileSize - EOCD_MIN_SIZE);
            for (int comment = 0; comment <= maxComment; comment++) {
                long pos = fileSize - EOCD_MIN_SIZE - comment;
                if (readInt(file, pos) == EOCD_SIG && (readShort(file, pos + 20) & 0xffff) == comment) {
                    eocd = pos;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            long cdOffset = readInt(file, eocd + 16) & 0xffffffffL;
            if (cdOffset < 32) {
                return null;
            }
            // The block ends with its size (8 bytes) and the 16-byte magic, right before the central directory.
            ByteBuffer footer = read(file, cdOffset - 24, 24);
            long blockSize = footer.getLong(0);
            if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
                return null;
            }
            long blockStart = cdOffset - blockSize - 8;
            if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE - 8) {
                return null;
            }
            ByteBuffer block = read(file, blockStart, (int) (blockSize + 8));
            if (block.getLong(0) != blockSize) {
                return null;
            }
            // The id-value pairs lie between the leading size and the trailing size and magic.
            int position = 8;
            int end = block.capacity() - 24;
            while (position + 12 <= end) {
                long length = block.getLong(position);
                if (length < 4 || length > end - position - 8) {
                    return null;
                }
                int pairId = block.getInt(position + 8);
                if (pairId == id) {
                    byte[] value = new byte[(int) length - 4];
                    block.position(position + 12);
                    block.get(value);
                    return new String(value, Charset.forName("UTF-8"));
                }
                position += 8 + (int) length;
            }
            return null;
        } finally {
            file.close();
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static int readInt(RandomAccessFile file, long offset) throws IOException {
        return read(file, offset, 4).getInt(0);
    }

    private static short readShort(RandomAccessFile file, long offset) throws IOException {
        return read(file, offset, 2).getShort(0);
    }
}
