/*
 * Holds stateless string helpers for HTML colour markup, input filters, number checks, JSON,
 * Unicode escapes, URL encoding and byte-size display. Errors in the JSON, encoding and colouring
 * helpers are logged through LogUtils, and those helpers then return an empty or partial string.
 */
package jp.co.elvirel.happymailapp.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtils {

    /**
     * urlからパラメータを除外する
     *
     * @param myUrl
     * @return urlの根本
     */
    static public String getUrlBase(String myUrl) {
        return myUrl.substring(0, myUrl.lastIndexOf("/") + 1);
    }

    // 仮登録かご利用下さい文字列操作
    public static String changeRegisterNoticeStrings(String myStr) {
        String workStr = myStr;

        // replaceAll takes regexes, but these patterns have no special characters, so they match
        // literally.
        workStr = workStr.replaceAll("<b>", "<font color=#4596FF><strong>").replaceAll("</b>", "</strong></font>").replaceAll("\n", "<br>");

        workStr += "<br><br>";
        return workStr;
    }

    // プロフィール画像拒否文字列操作
    public static String changeProfImageAgreeStrings(String myStr) {
        String workStr = myStr;

        workStr = workStr.replaceAll("<rb>", "<font color=#FF0000><strong>").replaceAll("</rb>", "</strong></font>") //
          .replaceAll("<r>", "<font color=#FF0000>").replaceAll("</r>", "</font>") //
          .replaceAll("\n", "<br>");

        return workStr;
    }

    // 途中に含まれる数字を赤くして返す
    public static String changeMidStrRedColorByNumber(String myStr) {
        String workStr = "";

        String editStr = "";
        // 改行を<br>に置き換える
        String srcStr = myStr.replaceAll("\n", "<br>");

        try
        {
            // 一文字ずつ処理する
            int myMax = srcStr.length();
            for (int i = 0; i < myMax; i++)
            {
                // Each character is tested on its own, so "a1-2" wraps 1, - and 2 in separate font
                // tags. A lone "-" matches too, because [-]? may match nothing and [0-9-]+ then
                // takes the hyphen.
                editStr = srcStr.substring(i, i+1); // １文字切り出す

                if (isNumberAndHifun(editStr) == true)
                {
                    editStr = "<font color=#ff0000>" + editStr + "</font>";
                }

                workStr += editStr;
            }

        } catch (Exception e) {
            LogUtils.e("Mylog", "*************** changeMidStrRedColorByNumber Exception :" + Log.getStackTraceString(e));
        }

        return workStr;
    }

    // 入力を数字のみに制限するフィルター
    public static InputFilter getInputFilterNumberOnly() {
        InputFilter inputFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // The whole inserted chunk is rejected if any character is not a digit, so pasting
                // "12a" inserts nothing.
                if (!source.toString().matches("^[0-9]+$")) {
                    return "";
                }
                return source;
            }
        };

        return inputFilter;
    }

    // 入力をメールアドレスに使える文字以外を制限するフィルター
    public static InputFilter getInputFilterMailAdress() {
        InputFilter inputFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // A chunk with any character outside the class is dropped whole, in the same way
                // as the digit filter.
                if (!source.toString().matches("^[0-9a-zA-Z@\u00a5.\u00a5_\u00a5\u00a5-]+$")) {
                    return "";
                }
                return source;
            }
        };

        return inputFilter;
    }

    //テキストの Ellipsize を実装。
    public static void setMultilineEllipsize(TextView tv, int maxLines, TextUtils.TruncateAt type){
        // getLineCount is 0 before layout, so nothing happens until the view has been measured.
        // The widths of the first maxLines lines are summed, and the whole text is ellipsized to
        // that total as one width.
        if(maxLines < tv.getLineCount()){
            float aval = 0.0f;
            for (int i = 0; i < maxLines; i++) {
                aval += tv.getLayout().getLineMax(i);
            }

            CharSequence ellipText = TextUtils.ellipsize(tv.getText(), tv.getPaint(), aval, type);
            tv.setText(ellipText);
        }
    }

    /**
     * 正規表現チェック（整数のみか）
     *
     * @param myStr
     * @return 整数のみの場合
     */
    static public boolean isNumber(String myStr) {

        // The \A and \z anchors make find() act as a full match: "-12" passes, but "1.5" and ""
        // fail.
        String regex = "\\A[-]?[0-9]+\\z";

        Pattern p = Pattern.compile(regex);
        Matcher m1 = p.matcher(myStr);

        // regexにマッチするか判定
        return m1.find();
    }

    /**
     * 正規表現チェック（数字とハイフンのみか）
     *
     * @param myStr
     * @return 数字とハイフンのみの場合
     */
    static public boolean isNumberAndHifun(String myStr) {

        String regex = "\\A[-]?[0-9-]+\\z";

        Pattern p = Pattern.compile(regex);
        Matcher m1 = p.matcher(myStr);

        // regexにマッチするか判定
        return m1.find();
    }

    /**
     * Jsonから指定項目を取得する
     *
     * @param myJson
     * @param getKey
     * @return getした値を返す
     */
    static public String getValueFromJson(JSONObject myJson, String getKey) {

        String returnStr = "";

        try {
            // A missing key or non-string value throws JSONException, which is logged, and "" is
            // returned.
            returnStr = myJson.getString(getKey);

        } catch (Exception e) {
            LogUtils.e("Mylog", "StringUtils:getValueFromJson:" + Log.getStackTraceString(e));
        }

        return returnStr;
    }

    /**
     * Jsonのフィールドリストを文字列で作成する
     *
     * @param FieldNames
     *            : 項目名の集合
     * @return 項目名を並べたJSON配列の文字列が返る
     */
    static public String setFieldListJson(String[] FieldNames) {

        JSONArray workJson = new JSONArray();
        int fMax = FieldNames.length;
        for (int i = 0; i < fMax; i++) {
            // {"a","b"} gives the text ["a","b"].
            workJson.put(FieldNames[i]);
        }

        return workJson.toString();
    }

    /**
     * unicode文字列をデコードする
     *
     * @param myUnicode
     *            ：unicode文字列
     * @return デコードして一般の文字列に変換して返す
     */
    static public String decodeFromUnicode(String myUnicode) {

        // UnicodeをStringに変換
        // \\uで分割してコードポイントの配列を作成

        String[] codeStrs = myUnicode.split("\\\\u");

        int[] codePoints = new int[codeStrs.length - 1];
        for (int i = 0; i < codePoints.length; i++) {
            codePoints[i] = Integer.parseInt(codeStrs[i + 1], 16);
        }

        // コードポイントの配列から文字列を作成
        String returnString = new String(codePoints, 0, codePoints.length);

        return returnString;
    }

    /**
     * 文字列のすべての文字をUnicodeエスケープ形式に変換する。
     *
     * @param original
     *            変換したい文字列。
     * @return 変換後の文字列。
     */
    public static String encodeToUnicode(String original) {

        StringBuilder sb = new StringBuilder();

        // 文字列のすべての文字を1つずつ処理していく。
        for (int i = 0; i < original.length(); i ++) {
            // i番目の文字を\\uXXXX形式に変換する
            sb.append(String.format("\\u%04X", Character.codePointAt(original, i)));
        }

        return sb.toString();
    }

    /**
     * URLエンコードをする
     *
     * @param myStr
     *            ：入力Str
     * @return ：出力Str
     */
    static public String urlEncodeSjis(String myStr) {
        String myVal = "";

        try {
            // Returns "" if the charset name is not supported.
            myVal = URLEncoder.encode(myStr, "SJIS");

        } catch (UnsupportedEncodingException e) {
            LogUtils.e("Mylog", "uRLEncode_Sjis:" + Log.getStackTraceString(e));
        }

        return myVal;
    }

    static public String urlEncodeUtf8(String myStr) {
        String myVal = "";

        try {
            myVal = URLEncoder.encode(myStr, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            LogUtils.e("Mylog", "URLEncode_UTF8:" + Log.getStackTraceString(e));
        }

        return myVal;
    }

    /**
     * 全角数値→半角数値へ変換
     *
     * @param myStr
     *            ： 検査するStr
     * @return 　変換後のStrを返す
     */
    static public String changeStrtoHankaku(String myStr) {
        StringBuffer stringBuffer = new StringBuffer(myStr);

        for (int i = 0; i < myStr.length(); i++) {
            char c = myStr.charAt(i);
            // Full-width digits are shifted by their offset from '０', so '３' becomes '3'; all
            // other characters are left unchanged.
            if (c >= '０' && c <= '９') {
                stringBuffer.setCharAt(i, (char) (c - '０' + '0'));
            }
        }

        return stringBuffer.toString();
    }

    /**
     * ファイルサイズを算出【Byte⇒MByte】
     *
     * @param mybyte
     * @return sizeをMByteに変換して返す。
     */
    static public long changeMathByteToMega(long mybyte) {
        // Integer division by 1024*1024 truncates: 1572864 bytes gives 1.
        return (mybyte / 1048576);
    }

    /**
     * ファイルのサイズ単位を算出【Byte, KByte, MByte, GByte】
     *
     * @param mySize
     * @return
     */
    static public String getSizeUnit(long mySize) {
        String myUnit = "";

        // The comparisons are strict, so 1024 gives "" and 2048 gives "KB". The quotients only
        // drive the thresholds and are not returned.
        if (mySize > 1024) {
            long ksize = (mySize / 1024);

            myUnit = "KB";
            if (ksize > 1024) {
                long msize = (ksize / 1024);
                myUnit = "MB";

                if (msize > 1024) {
                    long gsize = (msize / 1024);
                    myUnit = "GB";
                }
            }
        }

        return myUnit;
    }

    /**
     * ファイルのサイズ単位を変換する【MByte, GByte】基準はByte単位
     *
     * @param mySize
     * @param ChangeSize
     *            //1: Byte→MByte 2: Byte→GByte それ以外: 変換なし
     * @return
     */
    static public String changeUnitByte(double mySize, int ChangeSize) {
        String returnString = "";

        double chgSize = mySize;
        int myScale = 0;

        switch (ChangeSize) {
            case 1: // MByte
                chgSize = (mySize / 1048576);
                myScale = 1;
                break;
            case 2: // GByte
                chgSize = (mySize / 1048576) / 1024f;
                myScale = 1;
                break;
            default:
                break;
        }

        // For 1572864 bytes with mode 1 this gives 1.5 and "1.5". Mode 0 keeps scale 0, so 2.5
        // rounds half up to 3 and prints "3.0".
        BigDecimal bigDValue = new BigDecimal(String.valueOf(chgSize));
        BigDecimal returnValue = bigDValue.setScale(myScale, BigDecimal.ROUND_HALF_UP);

        returnString = String.valueOf(returnValue.doubleValue());

        return String.valueOf(returnString);
    }

    /**
     * DecimalFormatで小数点の表示桁数を変更する
     *
     * @param val
     *            値
     * @param point
     *            表示する小数点の桁
     * @return 文字列を返す
     */
    public static String getDecimalFormatString(String val, int point) {

        if (val == null || val.equals("")) {
            val = "0";
        }

        // 小数点の表示桁式を作成
        String format = "0.";
        for (int i = 0; i < point; i++) {
            // point 2 builds "0.00", so "3.14159" formats as "3.14". Null or empty input formats
            // as 0, and non-numeric text makes parseDouble throw.
            format += "0";
        }

        DecimalFormat df = new DecimalFormat(format);
        String fromatString = df.format(Double.parseDouble(val));

        return fromatString;
    }
}
