/*
 * Builds and caches chapter lists for books, keyed by article id in a shared static map.
 * getCatalog and setBkshopCatalog fill the cache from DataBaseManager.findCatalog on a miss, but
 * only with a non-empty result, while setLocalCatalog stores a list the caller supplies. openBook
 * parses a local text file: it maps the whole file into memory, detects its charset, then walks it
 * one line at a time with readParagraphForward, keeping lines that match GREP_TITLE together with
 * their starting byte offset. openBook and readParagraphForward share the static buffer, length
 * and charset fields, so readParagraphForward depends on openBook having set them, and each
 * openBook call replaces them.
 */
package com.quabelix.bookos.utils;

import android.content.Context;

import com.quabelix.bookos.bean.CatalogEntity;
import com.quabelix.bookos.manager.DataBaseManager;

import cn.xddai.chardet.CharsetDetector;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 提取目录相关工具类
 *
 */
public class CatalogUtil {

    /**
     * Cache of chapter lists keyed by article id; getCatalog serves a cached list directly without
     * querying the database again.
     */
    public static Map<String, List<CatalogEntity>> catalogMap = new HashMap<String, List<CatalogEntity>>();

    //获取下载的书城目录
    public static boolean setBkshopCatalog(Context mContext, String articleid) {

        boolean bkStatus = isExist(articleid);

        if (!bkStatus) {
            // On a cache miss, queries the database; a null or empty result is not cached, so the
            // next call queries again.
            List<CatalogEntity> catalogEntities = DataBaseManager.getInstance().findCatalog(articleid);

            if (catalogEntities != null && catalogEntities.size() > 0) {
                catalogMap.put(articleid, catalogEntities);
                return false;
            }
            return false;
        }
        return false;
    }

    //设置本地解析书目录
    public static boolean setLocalCatalog(Context mContext, String articleid, List<CatalogEntity> catalogEntities) {
        boolean bkStatus = isExist(articleid);

        // The caller's list is stored only when the id is not yet cached and the list is
        // non-empty; an existing entry is never replaced.
        if (!bkStatus) {
            if (catalogEntities != null && catalogEntities.size() > 0) {
                catalogMap.put(articleid, catalogEntities);
                return false;
            }
            return false;
        }
        // Reached only when an entry for this id already existed.
        return true;
    }

    /**
     * Tests presence with get, so an id mapped to null counts as absent.
     */
    public static boolean isExist(String articleid) {
        if (catalogMap.get(articleid) != null) {
            return true;
        }
        return false;

    }

    /**
     * Returns the cached list, or else the database result, which can be null or empty when the
     * book has no stored catalog.
     */
    public static List<CatalogEntity> getCatalog(Context mContext, String articleid) {
        List<CatalogEntity> catalogEntities = null;
        boolean bkStatus = isExist(articleid);
        if (!bkStatus) {
            catalogEntities = DataBaseManager.getInstance().findCatalog(articleid);
            if (catalogEntities != null && catalogEntities.size() > 0)
                catalogMap.put(articleid, catalogEntities);
        } else {
            catalogEntities = catalogMap.get(articleid);
        }
        return catalogEntities;
    }

    //匹配标题的正则表达式
    public static final String GREP_TITLE = "^[\\s|\t| ]*[\\第][\\d*\\一*\\二*\\三*\\四*\\五*\\六*\\七*\\八*\\九*\\十*\\零*\\百*\\千*\\万*]+[\\章|节|卷|部分]";
    private static final String dataNum = "[\\d*\\一*\\二*\\三*\\四*\\五*\\六*\\七*\\八*\\九*\\十*\\零*\\百*\\千*\\万*]";
    private static MappedByteBuffer m_mbBuf = null;// 将要打开的文件映射到内存中
    private static int m_mbBufLen = 0;// 文件大小

    private static String m_strCharsetName = "GBK";

    /**
     * 获取章节目录
     */
    public static List<CatalogEntity> openBook(String strFilePath) throws IOException {
        File file = new File(strFilePath);
        List<CatalogEntity> catalog = new ArrayList<>();
        long lLen = file.length();
        m_mbBufLen = (int) lLen;
        RandomAccessFile raf = new RandomAccessFile(file, "r"); //以只读的方式打开文件
        // The mapping stays usable after the RandomAccessFile is closed on the next line.
        m_mbBuf = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, lLen); //将文件所有字节映射到内存中
        raf.close();
        CharsetDetector charDet = new CharsetDetector();
        FileInputStream in = new FileInputStream(file);
        String[] charsetNames = charDet.detectAllCharset(in);
        in.close();
        // The first detected charset wins, with GBK when the detector reports none; the name also
        // decides how readParagraphForward finds line breaks.
        m_strCharsetName = charsetNames.length > 0 ? charsetNames[0] : "GBK";
        byte[] parabuffer = null;
        int nFromPos = 0;
        for (int i = 0; i < m_mbBufLen; ) {
            parabuffer = readParagraphForward(i); // 按行读取
            String text = null;
            try {
                // An unsupported charset name falls back to the platform default charset.
                text = new String(parabuffer, m_strCharsetName);
            } catch (UnsupportedEncodingException e) {
                text = new String(parabuffer);
            }

            // Only one kind of break is stripped: CRLF if present, else LF, else tabs, so tabs
            // stay in a line that also has a newline.
            if (text.indexOf("\r\n") != -1) {
                text = text.replaceAll("\r\n", "");
            } else if (text.indexOf("\n") != -1) {
                text = text.replaceAll("\n", "");
            } else if (text.indexOf("\t") != -1) {
                text = text.replaceAll("\t", "");
            }

            // Lines that were only a line break are empty here and are skipped.
            if (text != null && text.length() > 0) {
                if (Pattern.compile(GREP_TITLE).matcher(text).find()) {
                    CatalogEntity catalogbean = new CatalogEntity(); //目录实体
                    // begin is the byte offset of the line's first byte in the file, not a
                    // character index.
                    catalogbean.setBegin(nFromPos);
                    catalogbean.setText(text);
                    catalog.add(catalogbean);
                }
            }

            // Advances past the whole line including its newline bytes, so the next line starts
            // where this one ended.
            i += parabuffer.length;
            nFromPos = i;
        }
        return catalog;
    }

    /**
     * 按行读取
     *
     * @param nFromPos 开始位置
     */
    private static byte[] readParagraphForward(int nFromPos) {
        // Returns the bytes from nFromPos up to and including the next newline, or to the end of
        // the buffer.
        int nStart = nFromPos;
        int i = nStart;
        byte b0, b1;
        // UTF16-LE
        if (m_strCharsetName.equals("UTF-16LE")) {
            // UTF-16 is read in byte pairs to stay aligned on code units; in little-endian a
            // newline is 0A 00, so "A\n" as 41 00 0A 00 returns 4 bytes.
            while (i < m_mbBufLen - 1) {
                b0 = m_mbBuf.get(i++);
                b1 = m_mbBuf.get(i++);
                if (b0 == 0x0a && b1 == 0x00) {
                    break;
                }
            }
        } else if (m_strCharsetName.equals("UTF-16BE")) { // UTF16-BE
            while (i < m_mbBufLen - 1) {
                b0 = m_mbBuf.get(i++);
                b1 = m_mbBuf.get(i++);
                if (b0 == 0x00 && b1 == 0x0a) {
                    break;
                }
            }
        } else {
            while (i < m_mbBufLen) {
                b0 = m_mbBuf.get(i++);
                if (b0 == 0x0a) {
                    break;
                }
            }
        }
        // If nothing could be read, such as one odd trailing byte left in a UTF-16 file, the rest
        // of the buffer is taken so the caller's loop always advances.
        if (i == nStart && i < m_mbBufLen) {
            i = m_mbBufLen;
        }
        int nParaSize = i - nStart;
        byte[] buf = new byte[nParaSize];
        for (i = 0; i < nParaSize; i++) {
            try {
                buf[i] = m_mbBuf.get(nFromPos + i);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return buf;
    }
}
