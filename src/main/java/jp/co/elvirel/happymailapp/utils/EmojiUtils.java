/*
 * Converts between on-screen emoji characters and the bracketed utf16 tags used by the API, using
 * three lookup tables filled from an asset CSV. Both public methods call makeEmojiList first, so
 * the tables are shared static state loaded on first use. Tag-to-emoji finds tags with a regex and
 * replaces each one with characters built from the table's hex code points. Emoji-to-tag walks the
 * text by code point and emits a tag for any code point or pair found in the tables.
 * codepointString and toCodePointArray do the UTF-16 surrogate work both directions depend on.
 */
package jp.co.elvirel.happymailapp.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <webTalkタグ仕様> [({ utf16 XXXX })]
 *
 * （例） emoji　ハートと文字列「1234」
 * ウェブトークタブ[({ utf16 2764 })]1234
 * ＡＰＩ上　　　[({ utf16 2764 })]1234
 * 画面上　　　　（emoji）1234
 * <p/>
 * 画面上の文字列とAPIの文字列の変換処理
 */
public class EmojiUtils {
    private static final String EMOJI_CSV_FILE = "emoji.csv";
    private static final String REPLACE_FORMAT = "[({ utf16 %s })]";

    /**
     * Group 1 lazily captures whatever sits between "utf16 " and " })]", so a tag holding unknown
     * text still matches and is later replaced by U+3013.
     */
    private static final String EMOJI_TAG_PATTERN = "\\[\\(\\{ utf16 (.+?) \\}\\)\\]";
    private static final String EMOJI_TAG_FORMAT = "[({ utf16 %s })]";

    /**
     * One CSV row: unicode holds the space-separated hex code points from column 0, utf16code
     * holds the tag value from column 1, and googlecode holds an optional alternate code from
     * column 2, which is empty when missing.
     */
    private static class Unicode {
        String utf16code;
        String unicode;
        String googlecode;

        public String getUtf16code() {
            return utf16code;
        }

        public void setUtf16code(String utf16code) {
            this.utf16code = utf16code;

        }

        public String getUnicode() {
            return unicode;
        }

        public void setUnicode(String unicode) {
            this.unicode = unicode;

        }

        public String getGooglecode() {
            return googlecode;
        }

        public void setGooglecode(String googlecode) {
            this.googlecode = googlecode;

        }
    }

    /**
     * The same row objects are indexed three ways: by tag value, by unicode string and by
     * alternate code. A row with an empty field is left out of that field's map, and a later row
     * with the same key replaces an earlier one.
     */
    static final private HashMap<String, Unicode> EMOJI_UTF16_KEY_LIST = new HashMap<String, Unicode>();
    static final private HashMap<String, Unicode> EMOJI_UNICODE_KEY_LIST = new HashMap<String, Unicode>();
    static final private HashMap<String, Unicode> EMOJI_GOOGLE_KEY_LIST = new HashMap<String, Unicode>();

    private static void makeEmojiList(Context con) {
                // Any non-empty map means the CSV is already loaded, so later calls return at
                // once; the IOException path clears all three maps so a failed load is tried again
                // on the next call.
                if (!EMOJI_UTF16_KEY_LIST.isEmpty() || !EMOJI_UNICODE_KEY_LIST.isEmpty() || !EMOJI_GOOGLE_KEY_LIST.isEmpty()) {
                    return;
                }

                EMOJI_UTF16_KEY_LIST.clear();
                EMOJI_UNICODE_KEY_LIST.clear();
                EMOJI_GOOGLE_KEY_LIST.clear();

                InputStream is = null;
                BufferedReader br = null;

                try {
                    is = con.getAssets().open(EMOJI_CSV_FILE);
                    br = new BufferedReader(new InputStreamReader(is));

                    String str = null;

                    //絵文字一覧を読み込む
                    while ((str = br.readLine()) != null) {
                        // Each line needs at least two comma-separated fields; a shorter line
                        // throws ArrayIndexOutOfBoundsException, which is not caught here and
                        // reaches the caller.
                        String[] strs = str.split(",");

                        Unicode code = new Unicode();

                        code.setUtf16code(strs[1]);
                        code.setUnicode(strs[0]);

                        // split drops trailing empty fields, so a line ending in a comma also gets
                        // an empty alternate code.
                        if (2 < strs.length) {
                            code.setGooglecode(strs[2]);
                        } else {
                            code.setGooglecode("");
                        }

                        if (0 < strs[1].length()) {
                            EMOJI_UTF16_KEY_LIST.put(strs[1], code);
                        }

                        if (0 < strs[0].length()) {
                            EMOJI_UNICODE_KEY_LIST.put(strs[0], code);
                        }

                        if ((2 < strs.length) && (0 < strs[2].length())) {
                            EMOJI_GOOGLE_KEY_LIST.put(strs[2], code);
                        }
                    }
                } catch (IOException e) {
                    EMOJI_UTF16_KEY_LIST.clear();
                    EMOJI_UNICODE_KEY_LIST.clear();
                    EMOJI_GOOGLE_KEY_LIST.clear();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                        }
                    }
                }
    }

    /**
     *
     * 文字コードを文字に変換します。
     * @param codepoint 対象の文字列のコードポイント
     * @return 変換後の文字列
     */
    private static String codepointString( int codepoint )
    {
        final int highSurrogateBase = 0xD800;
        final int lowSurrogateBase = 0xDC00;

        String ret;

        if ( codepoint < 0x10000 )
        {
            ret = String.valueOf( (char)codepoint );
        }
        else
        {
            // Codes at or above 0x10000 become a surrogate pair: for U+1F600 the offset is 0xF600,
            // which gives a high char of 0xD800 + 0x3D = 0xD83D and a low char of 0xDC00 + 0x200 =
            // 0xDE00.
            final int surrogateOffset = codepoint - 0x10000;
            final int hi = highSurrogateBase + (surrogateOffset / 0x0400);
            final int lo = lowSurrogateBase + (surrogateOffset % 0x0400);
            ret = String.valueOf( (char) hi ) + String.valueOf( (char) lo );
        }
        return ret;
    }

    /**
     * サロゲートペアな文字列をコードポイント単位の配列に変換します。
     * @param str 変換元文字列
     * @return コードポイント単位の配列
     */
    private static int[] toCodePointArray( String str )
    {
        final int len = str.length();
        // The array is sized by code point, not by char, and i advances by one or two chars, so
        // "a" followed by U+1F600 (three chars) gives [0x61, 0x1F600].
        int[] codePointList = new int[str.codePointCount( 0, len )];
        int i = 0;
        int j = 0;
        while ( i < len )
        {
            final int cp = str.codePointAt( i );
            codePointList[j++] = cp;
            i += Character.charCount( cp );
        }
        return codePointList;
    }

    /**
     * 絵文字タグテキストを絵文字に変換する
     * @param con コンテキスト
     * @param originStr 絵文字タグテキストを含んだ文字列
     * @return 絵文字表示に置き換えられたテキスト
     */
    public static String conversionFromTagToEmoji(Context con, String originStr) {
        String retStr = originStr;

        // Null and empty input are returned as is, without loading the tables.
        if ((originStr == null) || (originStr.length() == 0)) {
            return originStr;
        }
        if (originStr.equals("")) {
            return originStr;
        }

        try {
            makeEmojiList(con);

            // WebTalkTagの文字列を絵文字に
            String utf16code = "";

            String targetString = "";

            targetString = originStr;

            Pattern pattern = Pattern.compile(EMOJI_TAG_PATTERN);
            Matcher matcher = pattern.matcher(targetString);

            String replaceString = "";
            while (matcher.find()) {
                // マッチした部分の文字列を取得する
                utf16code = matcher.group(1);

                // The tag is rebuilt and quoted so replaceAll treats it literally, and every
                // occurrence of that tag is replaced in one pass. The matcher scans the unchanged
                // originStr, so a later match of the same tag finds nothing left to replace.
                replaceString = Pattern.quote(String.format(EMOJI_TAG_FORMAT, utf16code));

                if (EMOJI_UTF16_KEY_LIST.containsKey(utf16code)) {

                    // On API level 15 and below the alternate code from column 2 is used, and
                    // above it the column 0 code points. Either way, a missing entry or an empty
                    // code becomes the U+3013 character.
                    if (Build.VERSION.SDK_INT <= 15) {

                        String googleCodeString = EMOJI_UTF16_KEY_LIST.get(utf16code).getGooglecode();
                        if (0 < googleCodeString.length()) {
                            googleCodeString = codepointString(Integer.parseInt(googleCodeString, 16));
                            retStr = retStr.replaceAll(replaceString, googleCodeString);
                        } else {
                            retStr = retStr.replaceAll(replaceString, String.valueOf('\u3013'));
                        }
                    } else {
                        String unicodeCodeStrings = EMOJI_UTF16_KEY_LIST.get(utf16code).getUnicode();
                        if (0 < unicodeCodeStrings.length()) {
                            // Column 0 may list several hex code points separated by spaces, e.g.
                            // "0031 20E3" becomes two characters joined together. A part that is
                            // not hex throws, and the catch then returns the untouched input.
                            String[] unicodeCodeStringsList = unicodeCodeStrings.split(" ");

                            String changedCodeStrings = "";
                            for (int ctRow = 0; ctRow < unicodeCodeStringsList.length; ctRow++) {
                                changedCodeStrings = changedCodeStrings + codepointString(Integer.parseInt(unicodeCodeStringsList[ctRow], 16));
                            }

                            retStr = retStr.replaceAll(replaceString, changedCodeStrings);
                        } else {
                            retStr = retStr.replaceAll(replaceString, String.valueOf('\u3013'));
                        }
                    }

                } else {
                    retStr = retStr.replaceAll(replaceString, String.valueOf('\u3013'));
                }
            }
        } catch (Exception e) {
            LogUtils.e("Mylog", "**********************conversionFromTagToEmoji@" + Log.getStackTraceString(e));
            return originStr;
        }

        return retStr;
    }

    public static String conversionFromEmojiToTag(Context con, String txtString) {
        // txtString must be non-null; an empty string is returned unchanged.
        if (txtString.length() != 0) {

            StringBuilder ret = new StringBuilder();

            makeEmojiList(con);

            int[] codePointList = toCodePointArray(txtString);

            for (int i = 0; i < codePointList.length; i++) {
                int grid = codePointList[i];

                // Pairs are tried before single code points so that a two-code-point emoji maps to
                // one tag. For example, 0x31 followed by 0x20E3 forms the key "0031 20E3", and a
                // hit skips the second code point through i++.
                if (i + 1 < codePointList.length) {

                    int gridPlus = codePointList[i + 1];

                    String gouji = String.format("%04X", grid) + " " + String.format("%04X", gridPlus);

                    if (EMOJI_UNICODE_KEY_LIST.containsKey(gouji)) {
                        ret.append(String.format(REPLACE_FORMAT, EMOJI_UNICODE_KEY_LIST.get(gouji).getUtf16code()));
                        i++;
                        continue;
                    }

                    // %04X pads to at least four uppercase hex digits, so table keys must use that
                    // form to match. A single code point is looked up as an alternate code before
                    // it is looked up as a unicode entry.
                    String code = String.format("%04X", grid);

                    if (EMOJI_GOOGLE_KEY_LIST.containsKey(code)) {
                        ret.append(String.format(REPLACE_FORMAT, EMOJI_GOOGLE_KEY_LIST.get(code).getUtf16code()));
                        continue;
                    }
                    if (EMOJI_UNICODE_KEY_LIST.containsKey(code)) {
                        ret.append(String.format(REPLACE_FORMAT, EMOJI_UNICODE_KEY_LIST.get(code).getUtf16code()));
                        continue;
                    }

                    // A code point that matches nothing is copied back unchanged through
                    // codepointString.
                    ret.append(codepointString(Integer.parseInt(code, 16)));

                } else {
                    // The last code point has no successor, so only the single lookups apply.
                    String code = String.format("%04X", grid);

                    if (EMOJI_GOOGLE_KEY_LIST.containsKey(code)) {
                        ret.append(String.format(REPLACE_FORMAT, EMOJI_GOOGLE_KEY_LIST.get(code).getUtf16code()));
                        continue;
                    }
                    if (EMOJI_UNICODE_KEY_LIST.containsKey(code)) {
                        ret.append(String.format(REPLACE_FORMAT, EMOJI_UNICODE_KEY_LIST.get(code).getUtf16code()));
                        continue;
                    }

                    ret.append(codepointString(Integer.parseInt(code, 16)));
                }
            }

            txtString = ret.toString();
        }
        return txtString;
    }
}
