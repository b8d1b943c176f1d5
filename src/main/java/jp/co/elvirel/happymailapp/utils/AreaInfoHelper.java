/*
 * Keeps the area master data in the SQLite table for AreaInfo, where each row carries an area_type
 * of 1 to 4 from AREA_TYPE, and turns comma-separated code strings into rows or display names. A
 * row counts as a prefecture row when isPrefectureInfo holds and as a city row otherwise;
 * prefecture rows are found by area_no and city rows by in_area_no. setAreaEntity replaces the
 * table contents, and the query methods read it back in group_sort, area_sort, in_area_sort order.
 * Name lookups use one HashMap per area type, built on first use and kept for the life of the
 * instance.
 */
package jp.co.elvirel.happymailapp.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import jp.co.elvirel.happymailapp.entity.AreaEntity;
import jp.co.elvirel.happymailapp.model.AreaInfo;

public class AreaInfoHelper {

    private Context mContext;

    /**
     * Code-to-row maps, one per area type, that stay null until getAreaHashMap first builds them.
     */
    HashMap<String, AreaInfo> area1;
    HashMap<String, AreaInfo> area2;
    HashMap<String, AreaInfo> area3;
    HashMap<String, AreaInfo> area4;

    /**
     * id is the value stored in, and queried from, the area_type column.
     */
    public enum AREA_TYPE {
        AREA_1(1),
        AREA_2(2),
        AREA_3(3),
        AREA_4(4);
        public final int id;

        private AREA_TYPE(int id) {
            this.id = id;
        }
    }

    /**
     * コンストラクタ
     */
    public AreaInfoHelper(@NonNull Context context) {
        mContext = context;
    }

    /***
     *地域リストの有効確認
     */
    public static boolean isValidCode(String codes) {
        // Treats null, "", "-1" and the literal text "null" as no selection; any other string,
        // even "A1,,", passes.
        return !TextUtils.isEmpty(codes) && !codes.equals("-1") && !codes.equals("null");
    }

    /***
     *選択された都道府県の情報かどうか
     */
    public static boolean isSelectPrefectureInfo(List<String> targetCodes, AreaInfo area) {
        // True only when the row's area_no is among targetCodes and the row is a prefecture row,
        // so a city row under a selected prefecture does not match.
        return targetCodes.contains(area.area_no) && isPrefectureInfo(area);
    }

    /***
     *都道府県の情報かどうか
     */
    public static boolean isPrefectureInfo(AreaInfo info) {
        // A row is a prefecture row if in_area_no is empty, equals area_no, or in_area_sort is 0;
        // for example area_no "A1" with in_area_no "A1" qualifies whatever its sort value.
        return TextUtils.isEmpty(info.in_area_no)
                || TextUtils.equals(info.in_area_no, info.area_no)
                || info.in_area_sort == 0;
    }

    /**
     * Strips the leading "A" from each code and drops entries without it, so "A13,A14,15" becomes
     * "13,14". Input rejected by isValidCode is returned unchanged, and input with no "A" codes
     * becomes "".
     */
    public static String convertPrefectureCodeIntoNumber(@NonNull String codes) {
        LogUtils.d("Mylog", "convertPrefectureCodeIntoNumber:codesStr@" + codes);
        if (AreaInfoHelper.isValidCode(codes)) {
            List<String> areaCodeList = Arrays.asList(codes.split(","));
            List<String> areaNumberList = new ArrayList<>();
            for (String code : areaCodeList) {
                if (!TextUtils.isEmpty(code) && code.startsWith("A")) {
                    areaNumberList.add(code.substring(1));
                }
            }
            codes = TextUtils.join(",", areaNumberList.toArray(new String[areaNumberList.size()]));
        }
        return codes;
    }

    /**
     * Reverse of the above: "13,14" becomes "A13,A14", with empty entries skipped; input rejected
     * by isValidCode is returned unchanged.
     */
    public static String convertPrefectureNumberIntoCode(@NonNull String codes) {
        LogUtils.d("Mylog", "convertPrefectureNumberIntoCode:codesStr@" + codes);
        if (AreaInfoHelper.isValidCode(codes)) {
            List<String> areaNumberList = Arrays.asList(codes.split(","));
            List<String> areaCodeList = new ArrayList<>();
            for (String number : areaNumberList) {
                if (!TextUtils.isEmpty(number)) {
                    areaCodeList.add("A" + number);
                }
            }
            codes = TextUtils.join(",", areaCodeList.toArray(new String[areaCodeList.size()]));
        }
        return codes;
    }

    /**
     * Joins each row's area_no with commas and gives "" for an empty list.
     */
    public static String getPrefectureCodesStr(List<AreaInfo> prefectureList) {
        StringBuffer buffer = new StringBuffer();
        for (AreaInfo info : prefectureList) {
            if (buffer.length() != 0) {
                buffer.append(",");
            }
            buffer.append(info.area_no);
        }
        return buffer.toString();
    }

    /**
     * Uses in_area_no when set and area_no otherwise, so a prefecture row with empty in_area_no
     * followed by a city row gives "areaNo,inAreaNo".
     */
    public static String getCityCodesStr(List<AreaInfo> cityList) {
        StringBuffer buffer = new StringBuffer();
        for (AreaInfo info : cityList) {
            if (buffer.length() != 0) {
                buffer.append(",");
            }
            if (!TextUtils.isEmpty(info.in_area_no)) {
                buffer.append(info.in_area_no);
            } else if (!TextUtils.isEmpty(info.area_no)) {
                buffer.append(info.area_no);
            }
        }
        return buffer.toString();
    }

    /**
     * 地域テーブルを空にして、エンティティの全地域を登録し直す
     */
    public void setAreaEntity(@NonNull final AreaEntity entity) {
        // The truncate runs before the transaction and outside it, so once the inserts finish the
        // table holds only the rows of entity.
        SQLiteHelper.getInstance(mContext).truncateTable(AreaInfo.class);
        SQLiteHelper.getInstance(mContext).transaction(new SQLiteHelper.TransactionListener() {
            @Override
            public void operateDB(SQLiteHelper sqLiteHelper) {
                bulkInsertAreaInfoList(sqLiteHelper, entity.area1, AREA_TYPE.AREA_1);
                bulkInsertAreaInfoList(sqLiteHelper, entity.area2, AREA_TYPE.AREA_2);
                bulkInsertAreaInfoList(sqLiteHelper, entity.area3, AREA_TYPE.AREA_3);
                bulkInsertAreaInfoList(sqLiteHelper, entity.area4, AREA_TYPE.AREA_4);
            }

            @Override
            public void onAfterEndTransaction(SQLiteHelper sqLiteHelper) {
                // nop
            }
        });
    }


    private void bulkInsertAreaInfoList(@NonNull SQLiteHelper sqLiteHelper,
                                        @NonNull List<AreaInfo> infoList,
                                        @NonNull AREA_TYPE areaType
    ) {
        // Sets area_type on the objects in the entity's own lists; getAllList and the other
        // queries filter on this value.
        for (AreaInfo info : infoList) {
            info.area_type = areaType.id;
        }

        sqLiteHelper.bulkInsert(infoList);
    }

    /**
     * Looks each code up in the cached map for areaType and skips unknown codes. A prefecture row
     * gives area_name; a city row gives area_name plus in_area_name when full is set, else
     * in_area_name alone. The LinkedHashSet drops repeated names but keeps first-seen order. For
     * example, codes "C1,P", where C1 is a city row with area_name "X" and in_area_name "Y" and P
     * is a prefecture row named "X", give "XY/X" with full and "Y/X" without. When nothing
     * matches, the no-select text for codeType is returned.
     */
    public String getAreaNames(@Nullable final String areaNos, final int codeType, final AREA_TYPE areaType, boolean full) {
        String result;
        if (!AreaInfoHelper.isValidCode(areaNos)) {
            result = MasterDataConverter.getNoSelectString(mContext, codeType);
        } else {
            final List<String> targetCodes = Arrays.asList(areaNos.split(","));
            LinkedHashSet<String> areaNames = new LinkedHashSet<>();
            HashMap<String, AreaInfo> areaMap = getAreaHashMap(areaType);
            for (String code : targetCodes) {
                if (areaMap.containsKey(code)) {
                    AreaInfo info = areaMap.get(code);
                    if (isPrefectureInfo(info)) {
                        areaNames.add(info.area_name);
                        continue;
                    }
                    if (full) {
                        areaNames.add(info.area_name + info.in_area_name);
                    } else {
                        areaNames.add(info.in_area_name);
                    }
                }
            }
            if (areaNames.size() == 0) {
                result = MasterDataConverter.getNoSelectString(mContext, codeType);
            } else {
                result = TextUtils.join("/", areaNames.toArray(new String[areaNames.size()]));
            }
        }
        return result;
    }

    /**
     * Same lookup as getAreaNames with full set to false, so city rows contribute only
     * in_area_name.
     */
    public String getAreaNames2(@Nullable final String areaNos, final int codeType, final AREA_TYPE areaType) {
        String result;
        if (!AreaInfoHelper.isValidCode(areaNos)) {
            result = MasterDataConverter.getNoSelectString(mContext, codeType);
        } else {
            final List<String> targetCodes = Arrays.asList(areaNos.split(","));
            LinkedHashSet<String> areaNames = new LinkedHashSet<>();
            HashMap<String, AreaInfo> areaMap = getAreaHashMap(areaType);
            for (String code : targetCodes) {
                if (areaMap.containsKey(code)) {
                    AreaInfo info = areaMap.get(code);
                    if (isPrefectureInfo(info)) {
                        areaNames.add(info.area_name);
                        continue;
                    }
                    areaNames.add(info.in_area_name);
                }
            }
            if (areaNames.size() == 0) {
                result = MasterDataConverter.getNoSelectString(mContext, codeType);
            } else {
                result = TextUtils.join("/", areaNames.toArray(new String[areaNames.size()]));
            }
        }
        return result;
    }

    /**
     * 地域種別ごとのマップを初回のみ生成して返す
     */
    private HashMap<String, AreaInfo> getAreaHashMap(AREA_TYPE areaType) {
        HashMap<String, AreaInfo> targetList = area1;
        if (areaType == AREA_TYPE.AREA_1) {
            if (area1 == null) {
                area1 = new HashMap<>();
                updateAreaHashMap(area1, areaType);
            }
            targetList = area1;
        } else if (areaType == AREA_TYPE.AREA_2) {
            if (area2 == null) {
                area2 = new HashMap<>();
                updateAreaHashMap(area2, areaType);
            }
            targetList = area2;
        } else if (areaType == AREA_TYPE.AREA_3) {
            if (area3 == null) {
                area3 = new HashMap<>();
                updateAreaHashMap(area3, areaType);
            }
            targetList = area3;
        } else if (areaType == AREA_TYPE.AREA_4) {
            if (area4 == null) {
                area4 = new HashMap<>();
                updateAreaHashMap(area4, areaType);
            }
            targetList = area4;
        }
        return targetList;

    }

    /**
     * Prefecture rows are keyed by area_no, and also by a distinct non-empty in_area_no; city rows
     * are keyed by in_area_no. Rows arrive in getAllList order, so a later row with the same key
     * replaces an earlier one.
     */
    private void updateAreaHashMap(HashMap<String, AreaInfo> targetList, AREA_TYPE areaType) {
        List<AreaInfo> infoList = getAllList(areaType);
        for (AreaInfo info : infoList) {
            if (isPrefectureInfo(info)) {
                targetList.put(info.area_no, info);
                if (!TextUtils.isEmpty(info.in_area_no) &&
                        !TextUtils.equals(info.area_no, info.in_area_no)) {
                    targetList.put(info.in_area_no, info);
                }
            } else {
                targetList.put(info.in_area_no, info);
            }
        }
    }

    public ArrayList<AreaInfo> getAllList(@NonNull AREA_TYPE areaType) {
        ArrayList<AreaInfo> infoList = SQLiteHelper.getInstance(mContext).select(
                AreaInfo.class,
                " WHERE area_type = ? ORDER BY group_sort ASC, area_sort ASC, in_area_sort ASC",
                String.valueOf(areaType.id)
        );
        return infoList;
    }

    /**
     * get AreaInfo list
     */
    public ArrayList<AreaInfo> getAreaInfoList(@NonNull List<String> targetCodes, @NonNull AREA_TYPE areaType) {
        StringBuffer argSql = new StringBuffer();
        for (String code : targetCodes) {
            if (argSql.length() > 0) {
                argSql.append(", ");
            }
            argSql.append("?");
        }
        String argSqlStr = argSql.toString();

        StringBuffer sql = new StringBuffer();
        sql.append(" WHERE area_type = ?");
        sql.append(" AND (area_no IN (");
        sql.append(argSqlStr);
        sql.append(") OR in_area_no IN (");
        sql.append(argSqlStr);
        sql.append("))");
        sql.append(" ORDER BY group_sort ASC, area_sort ASC, in_area_sort ASC");

        ArrayList<String> sqlArgs = new ArrayList<>();
        sqlArgs.add(String.valueOf(areaType.id));
        sqlArgs.addAll(targetCodes);
        sqlArgs.addAll(targetCodes);

        ArrayList<AreaInfo> allList = SQLiteHelper.getInstance(mContext).select(
                AreaInfo.class, sql.toString(), sqlArgs.toArray(new String[sqlArgs.size()]));

        // The SQL also returns every city row whose area_no was listed. This filter keeps only
        // prefecture rows matched by area_no and rows matched by in_area_no, so the codes ["P"]
        // yield prefecture P without its cities.
        ArrayList<AreaInfo> selectList = new ArrayList<>();
        for (AreaInfo info : allList) {
            if (isSelectPrefectureInfo(targetCodes, info) || targetCodes.contains(info.in_area_no)) {
                selectList.add(info);
            }
        }

        return selectList;
    }

    /**
     * get Prefecture list
     */
    public ArrayList<AreaInfo> getPrefectureList(@NonNull AREA_TYPE areaType) {
        // Selects prefecture rows by in_area_sort = 0 alone, a narrower test than
        // isPrefectureInfo.
        ArrayList<AreaInfo> infoList = SQLiteHelper.getInstance(mContext).select(
                AreaInfo.class,
                " WHERE area_type = ? AND in_area_sort = 0 " +
                        " ORDER BY group_sort ASC, area_sort ASC",
                String.valueOf(areaType.id)
        );
        return infoList;
    }

    /**
     * get city list
     */
    public ArrayList<AreaInfo> getCityList(@NonNull String area_no, @NonNull AREA_TYPE areaType) {
        // Rows whose in_area_no is NULL are not returned, since a SQL comparison with NULL is
        // never true.
        ArrayList<AreaInfo> infoList = SQLiteHelper.getInstance(mContext).select(
                AreaInfo.class,
                " WHERE area_type = ? AND area_no = ? AND in_area_no <> area_no" +
                        " ORDER BY in_area_sort ASC",
                String.valueOf(areaType.id),
                area_no
        );
        return infoList;
    }
}
