/*
 * Works out a downloaded file's name and extension from an HTTP Content-Disposition header,
 * falling back to the request URL and the Content-Type. parseFileNameFromContentDisposition walks
 * the header's segments split on ";". It tries the extended filename*= form with its charset
 * before the plain filename= form, which it decodes with UriUtils and then JavaMail's MimeUtility.
 * guessFileNameIntelligent adds the URL path and Android's URLUtil and MimeTypeMap on top of that
 * to build a name ending in an extension. handleLightAppFileNameAndExt writes that result into a
 * KdFileInfo. Both regex patterns are compiled once in static blocks and shared by all calls.
 */
package com.evlenor.filepreview;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.evlenor.ocp.qmspro.R;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeUtility;

/**
 * Description: 媒体类型信息解析工具类
 */
public class MediaDispositionFormat {
    /**
     * Matches the extended form filename*=value, quoted or bare. Group 2 is the value, and the \1
     * backreference requires a closing quote only when an opening one was matched. A quoted value
     * cannot contain quotes, and the trailing $ makes the value run to the end of the segment.
     */
    private static final Pattern CONTENT_DISPOSITION_FILENAME_PATTERN_RFC;

    /**
     * Same shape for plain filename=value.
     */
    private static final Pattern CONTENT_DISPOSITION_FILENAME_PATTERN_COMMON;

    static {
        CONTENT_DISPOSITION_FILENAME_PATTERN_RFC = Pattern
                .compile("\\s*filename\\*\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", Pattern.CASE_INSENSITIVE);
    }

    static {
        CONTENT_DISPOSITION_FILENAME_PATTERN_COMMON = Pattern
                .compile("\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", Pattern.CASE_INSENSITIVE);
    }

    /**
     * Method：getFileName
     * Description：getFileName from http response's header 解析返回ContentDisposition中的文件名字
     *
     * @param contentDisposition
     * @return
     */
    public static String getFileName(String contentDisposition) {
        // Null for a null or empty header, and also when no segment yields a name.
        String fileName = null;
        if (!TextUtils.isEmpty(contentDisposition)) {
            fileName = parseFileNameFromContentDisposition(contentDisposition);
        }
        return fileName;
    }

    /**
     * Method：getFileExtFromName
     * Description：从文件名字中解析出扩展名
     *
     * @param fileName
     * @return
     */
    public static String getFileExtFromName(String fileName) {
        // The dot must be past index 0, so ".gitignore" gives null, "a.tar.gz" gives "gz" and
        // "name." gives an empty string.
        String fileExt = null;
        if (!TextUtils.isEmpty(fileName)) {
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex > 0) {
                fileExt = fileName.substring(dotIndex + 1);
            }
        }
        return fileExt;
    }

    /**
     * Method：matchFileName
     * Description：使用正则表达式解析the Content-Disposition来或取文件
     */
    private static String matchFileName(String contentDisposition, Pattern pattern) {
        String fileName = null;
        try {
            Matcher m = pattern.matcher(contentDisposition);
            // The segment ' filename="a b.txt"' yields a b.txt without the quotes.
            if (m.find()) {
                fileName = m.group(2);
            }
        } catch (IllegalStateException ex) {
        }
        return fileName;
    }

    /**
     * Method：guessFileNameIntelligent
     * Description：依次解析Content-Disposition、url中获取文件名字和扩展名
     *
     * @param url
     * @param contentDisposition
     * @param contentType
     * @return
     */
    private static String guessFileNameIntelligent(String url, String contentDisposition,
                                                   String contentType) {
        String filename = null;
        String ext = null;
        if (!TextUtils.isEmpty(contentDisposition)) {
            // 优先通过ContentDisposition获取
            filename = parseFileNameFromContentDisposition(contentDisposition);
            // URLUtil.guessFileName is the Android fallback when the header parser finds nothing.
            if (TextUtils.isEmpty(filename)) {
                filename = URLUtil.guessFileName(url, contentDisposition, contentType);
            }
            if (filename != null) {
                // Drops any directory part, so a name like dir/sub/a.pdf becomes a.pdf.
                int index = filename.lastIndexOf('/') + 1;
                if (index > 0) {
                    filename = filename.substring(index);
                }
            }
        }
        if (filename == null) {
            String decodedUrl = Uri.decode(url);
            if (decodedUrl != null) {
                // The query is cut off before the last path segment is taken, so a decoded URL
                // ending in /files/report?id=7 yields report. A URL ending in / or with no / at
                // all leaves the name null.
                int queryIndex = decodedUrl.indexOf('?');
                if (queryIndex > 0) {
                    decodedUrl = decodedUrl.substring(0, queryIndex);
                }
                if (!decodedUrl.endsWith("/")) {
                    int index = decodedUrl.lastIndexOf('/') + 1;
                    if (index > 0) {
                        filename = decodedUrl.substring(index);
                    }
                }
            }
        }
        if (filename == null) {
            // Localized placeholder used when neither the header nor the URL gives a name.
            filename = AndroidUtils.s(R.string.unknown_file);
        }

        int dotIndex = filename.lastIndexOf('.');
        if (dotIndex < 0) {
            if (contentType != null) {
                ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
                if (ext != null) {
                    ext = "." + ext;
                }
            }
            if (ext == null) {
                if (contentType != null
                        && contentType.toLowerCase(Locale.ROOT).startsWith("text/")) {
                    if (contentType.equalsIgnoreCase("text/html")) {
                        ext = ".html";
                    } else {
                        ext = ".txt";
                    }
                } else {
                    ext = ".bin";
                }
            }
        } else {
            // The extension keeps its leading dot and is split off the name; the two are joined
            // again on return.
            ext = filename.substring(dotIndex);
            filename = filename.substring(0, dotIndex);
            // An extension shorter than 3 characters including the dot, such as .c, is checked
            // against the Content-Type. The text after the last dot of the remaining base name is
            // looked up. If it maps to a MIME type other than contentType, the extension is
            // replaced by the one for contentType, or by .bin if there is none.
            if (ext.length() < 3 && contentType != null) {
                String origMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        filename.substring(filename.lastIndexOf('.') + 1));
                if (origMimeType != null && !origMimeType.equalsIgnoreCase(contentType)) {
                    ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
                    if (ext != null) {
                        ext = "." + ext;
                    }
                }
            }
            if (ext == null) {
                ext = ".bin";
            }
        }
        return filename + ext;
    }

    /**
     * Method：handleLightAppFileNameAndExt
     * Description：在轻应用中获取文件名字和扩展名通过处理
     *
     * @param contentType
     * @param url
     * @param contentDisposition
     * @param fileInfo
     */
    public static void handleLightAppFileNameAndExt(String contentType, String url, String contentDisposition,
                                                    KdFileInfo fileInfo) {
        String ext = null;
        // The guessed name is split on dots to find its extension. If there is no dot, or only
        // trailing dots, the name is dropped, no extension is found and fileInfo is left
        // unchanged.
        String name = guessFileNameIntelligent(url, contentDisposition, contentType);
        if (!TextUtils.isEmpty(name)) {
            String[] nameParts = name.split("\\.");
            if (nameParts.length > 1) {
                ext = nameParts[nameParts.length - 1];
            } else {
                name = null;
            }
        }

        // The full name with its extension goes to setFileName, and the last part without its dot
        // goes to setFileExt; report.pdf sets name report.pdf and extension pdf. Both setters do
        // nothing when fileInfo has no FileInfo record.
        if (!StringUtils.isBlank(name)) {
            fileInfo.setFileName(name);
        }
        if (!StringUtils.isBlank(ext)) {
            fileInfo.setFileExt(ext);
        }
    }

    /**
     * Method：parseFileNameFromContentDisposition
     * Description：从ContentDisposition中获取文件名字, 因为不同的版本是不一样的, 所以要兼容处理
     * Content-disposition: filename= "hello.txt"
     * Content-Disposition:attachment; filename*=UTF-8''Current%u5e74%u5e7411%u6708
     *
     * @param contentDisposition
     * @return
     */
    private static String parseFileNameFromContentDisposition(String contentDisposition) {
        if (TextUtils.isEmpty(contentDisposition)) {
            return null;
        }
        String fileNameTmp = null;
        // Segments are tried in header order, and the first one that yields a usable name ends the
        // loop; if none does, null is returned.
        String[] tmpContentDispositions = contentDisposition.split(";");
        for (String segment : tmpContentDispositions) {
            //content-disposition value must not has \";\" here
            // attachment;filename*=UTF-8'zh_cn'%E6%B5%8B%E8%AF%95%E6%96%87%E6%A1%A3-4.pdf
            if (segment.contains("filename")) {
                // Only segments containing a lowercase filename reach here, although both patterns
                // ignore case. The extended form is tried first.
                String rfc2183 = matchFileName(segment, CONTENT_DISPOSITION_FILENAME_PATTERN_RFC);
                if (rfc2183 != null) {
                    rfc2183 = rfc2183.trim();
                    if (!TextUtils.isEmpty(rfc2183)) {
                        //cut to charset and URLEncoded filename
                        String[] rfc2183s = rfc2183.split("'");
                        // Needs charset'language'name: UTF-8''a%20b.pdf splits into UTF-8, an
                        // empty language and a%20b.pdf. Fewer than three parts falls through to
                        // the plain form.
                        if (rfc2183s.length >= 3) {
                            String charset = rfc2183s[0].trim();
                            String encodedName = rfc2183s[2].trim();
                            if (!TextUtils.isEmpty(charset) && !TextUtils.isEmpty(encodedName)) {
                                //decode the URLEncoded filename with charset and get raw filename
                                String decoded = UriUtils.getMimeURLDecode(encodedName, charset);
                                if (!TextUtils.isEmpty(decoded)) {
                                    fileNameTmp = decoded;
                                    // Text from the last comma on is dropped, so a decoded
                                    // a.pdf,extra becomes a.pdf; a comma at index 0 is kept.
                                    int sepIndex = fileNameTmp.lastIndexOf(',');
                                    if (sepIndex > 0) {
                                        fileNameTmp = fileNameTmp.substring(0, sepIndex);
                                    }
                                    break; //if we found all legal rfc-2183 info, break
                                }
                            }
                        }
                    }
                }

                //if no legal filename* value was decoded here we try to parse common rfc-2047
                // A failed extended parse falls through to here. A "filename*" segment cannot
                // match this pattern, so the loop effectively moves on.
                String rfc2047 = matchFileName(segment, CONTENT_DISPOSITION_FILENAME_PATTERN_COMMON);
                if (rfc2047 != null && !TextUtils.isEmpty(rfc2047)) {
                    rfc2047 = rfc2047.trim();
                    if (!TextUtils.isEmpty(rfc2047)) {
                        // The plain value is decoded by UriUtils.getMimeURLDecode with UTF-8, then
                        // passed through MimeUtility so encoded-words are decoded too.
                        rfc2047 = UriUtils.getMimeURLDecode(rfc2047, "UTF-8");
                        if (!TextUtils.isEmpty(rfc2047)) {
                            rfc2047 = getMimeDecodeBase64Str(rfc2047);
                        }
                        // An empty or failed decode moves on to the next segment instead of
                        // returning, so a later filename parameter can still supply the name.
                        if (rfc2047 == null || rfc2047.isEmpty()) {
                            continue; //work around to process multi-site situation
                        }
                        fileNameTmp = rfc2047;
                        // Same comma cut as in the extended branch.
                        int sepIndex = fileNameTmp.lastIndexOf(',');
                        if (sepIndex > 0) {
                            fileNameTmp = fileNameTmp.substring(0, sepIndex);
                        }
                        break;//if we found all legal rfc-2047 info, break
                    }

                }
            }
        }
        return fileNameTmp;
    }

    /**
     * Method：getMimeDecodeBase64Str
     * Description：使用javamail解码MIME编码的文本
     *
     * @param str
     * @return
     */
    private static String getMimeDecodeBase64Str(String str) {
        try {
            // Decodes encoded-words such as =?UTF-8?B?...?= and returns other text as is. An
            // unsupported charset gives null, which the caller treats as no name for this segment.
            return MimeUtility.decodeText(str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


}
