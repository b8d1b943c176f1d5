/*
 * Converts profile and search-condition values between three forms: server codes, row positions in
 * selection lists, and display labels. All three forms are carried as strings. Most lookups read
 * Android string arrays through the given Context. Code and label arrays are parallel, so a
 * position found in one indexes the other. Multi-valued input is comma separated, ranges are
 * "low/high" pairs, and joined labels use "/". Blank, "null", "0" or "-1" inputs mostly become a
 * fallback, either a "no selection" label chosen by profType or element 0. Any other non-numeric
 * row text reaches Integer.parseInt and throws NumberFormatException.
 */
package jp.co.elvirel.happymailapp.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.constants.PictureType;
import jp.co.elvirel.happymailapp.entity.GenreEntity;

/**
 * Holds no state. Every method re-reads the arrays it needs from the Context on each call, so
 * callers may pass any Context that can see these resources.
 */
public class MasterDataConverter {

  /**
   * Plain row lookup with no offset. Rows at or past the array end come back as element 0.
   */
  private static String getResourcesValueFromRow(String[] resources, String row) {
    return getResourcesValueFromRow(resources, row, 0);
  }

  /**
   * The index is row plus addValue, and only its upper bound is checked. With a five-element
   * array, row "2" returns resources[2] and row "5" returns resources[0]. The row text must parse
   * as an int.
   */
  private static String getResourcesValueFromRow(String[] resources, String row,
      int addValue) {
    if (resources.length <= Integer.parseInt(row) + addValue) {
      return resources[0];
    } else {
      return resources[Integer.parseInt(row) + addValue];
    }
  }

  /**
   * Same bounds rule as the helper above, but an index at or past the end returns the caller's
   * defValue instead of element 0.
   */
  private static String getResourcesValueFromRowDefValue(String[] resources, String row, String defValue) {
    if (resources.length <= Integer.parseInt(row)) {
      return defValue;
    } else {
      return resources[Integer.parseInt(row)];
    }
  }

  /**
   * The array id decides whether the result is a code or a label, so this one helper serves both
   * kinds of lookup. A negative row returns "" before any indexing. A row past the end returns
   * element 0.
   */
  private static String searchCodeOrStringFromRow(Context context, int stringOrCodeArrayId, String row) {
    final String[] dataResources = context.getResources().getStringArray(stringOrCodeArrayId);
    if (Integer.parseInt(row) < 0) {
      return "";
    }
    return getResourcesValueFromRow(dataResources, row);
  }

  /**
   * Linear scan with exact equals. The position of the first match comes back as a decimal string,
   * so duplicate codes resolve to the earlier one. A value with no match, including null, yields
   * "-1", and callers compare against that text.
   */
  private static String searchRowFromCodeOrString(Context context, int codeArrayId, String value) {
    int result = -1;
    final String[] codeArray = context.getResources().getStringArray(codeArrayId);
    for (int i = 0, max = codeArray.length; i < max; i++) {
      if (codeArray[i].equals(value)) {
        result = i;
        break;
      }
    }
    return String.valueOf(result);
  }

  /**
   * The code and label arrays are parallel. The first matching code's position indexes the label
   * array, which must be at least as long as the code array. An unmatched code gives
   * stringArray[0]. So does a matched code whose label is empty, because the check tests the label
   * and not whether a match happened.
   */
  private static String searchStringFromCode(Context context, int codeArrayId, int stringArrayId, String code) {
    String result = "";
    final String[] codeArray = context.getResources().getStringArray(codeArrayId);
    final String[] stringArray = context.getResources().getStringArray(stringArrayId);
    for (int i = 0, max = codeArray.length; i < max; i++) {
      if (codeArray[i].equals(code)) {
        result = stringArray[i];
        break;
      }
    }
    if (result.equals("")) {
      result = stringArray[0];
    }
    return result;
  }

  /**
   * Rows index straight into one label array. Input without a comma is a single row. Input with
   * commas is mapped item by item and joined with "/". With labels {L0,L1,L2,L3}, "1,3" gives
   * "L1/L3" and "1,9" gives "L1/L0".
   */
  private static String parseStringFromRow(Context context, int stringArrayId, String origin) {
    String result = "";
    final String[] resources = context.getResources().getStringArray(stringArrayId);
    if (origin.indexOf(",") < 0) {
      result = getResourcesValueFromRow(resources, origin);
    } else {
      final String[] codes = origin.split(",");
      for (int i = 0, max = codes.length; i < max; i++) {
        if (result.equals("")) {
          result = getResourcesValueFromRow(resources, codes[i]);
        } else {
          result += "/" + getResourcesValueFromRow(resources, codes[i]);
        }
      }
    }
    return result;
  }

  /**
   * Codes are looked up item by item and their labels joined with "/". Empty labels are left out
   * of the join. searchStringFromCode only returns "" when element 0 of the label array is itself
   * empty, so the skip applies only in that case.
   */
  private static String parseStringFromCode(Context context, int codeArrayId, int stringArrayId, String origin) {
    String result = "";
    if (origin.indexOf(",") < 0) {
      result = searchStringFromCode(context, codeArrayId, stringArrayId, origin);
    } else {
      final String[] codes = origin.split(",");
      for (int i = 0, max = codes.length; i < max; i++) {
        String string = searchStringFromCode(context, codeArrayId, stringArrayId, codes[i]);
        if (!string.equals("")) {
          if (result.equals("")) {
            result = string;
          } else {
            result += "/" + string;
          }
        }
      }
    }
    return result;
  }

  /**
   * Returns the profile weight code at the given row position. A blank or negative row yields code
   * "1", not the code stored at row 0.
   */
  public static String getSelectWeightDataCodeProf(Context context, String row) {
    if (row == null || row.equals("") || Integer.parseInt(row) < 0) {
      return "1";
    }
    return searchCodeOrStringFromRow(context, R.array.style_array_code_prof, row);
  }

  /**
   * Inverse of the method above. Blank, "0" and "null" codes are searched as code "1", so the
   * result is the row holding "1", or "-1" if the array lacks it.
   */
  public static String getSelectWeightDataRowProf(Context context, String code) {
    if (code == null || code.equals("") || code.equals("0") || code.equals("null")) {
      return searchRowFromCodeOrString(context, R.array.style_array_code_prof, "1");
    } else {
      return searchRowFromCodeOrString(context, R.array.style_array_code_prof, code);
    }
  }

  /**
   * Unlike the profile version, code "1" and blank codes return row "0" directly without a search.
   * Any other code returns its row in the board style array, or "-1".
   */
  public static String getSelectWeightDataRowBoard(Context context, String code) {
    if (code == null
        || code.equals("") || code.equals("1") || code.equals("null")) {
      return "0";//初期値
    } else {
      return searchRowFromCodeOrString(context, R.array.style_array_code_board, code);
    }
  }

  /**
   * Row of a board sex code, or "-1" when the code is absent from the array.
   */
  public static String getBillBoardSexRowFromCode(Context context, String code) {
    return searchRowFromCodeOrString(context, R.array.search_condition_sex_code_board, code);
  }

  /**
   * Board sex code at a row. A negative row gives "" and a row past the end gives the first code.
   */
  public static String getBillBoardSexCodeFromRow(Context context, String row) {
    return searchCodeOrStringFromRow(context, R.array.search_condition_sex_code_board, row);
  }

  public static String getBillBoardSexStringFromRow(Context context, String row) {
    return searchCodeOrStringFromRow(context, R.array.search_condition_sex_string_board, row);
  }

  /**
   * Board sex code to label through the parallel code and label arrays. An unknown code gives the
   * first label.
   */
  public static String getBillBoardSexStringFromCode(Context context, String code) {
    return searchStringFromCode(context, R.array.search_condition_sex_code_board, R.array.search_condition_sex_string_board, code);
  }

  /**
   * The argument is used as a row position into the chance label array; it is not matched against
   * any code list.
   */
  public static String getBillBoardChanceStringFromCode(Context context, String code) {
    return searchCodeOrStringFromRow(context, R.array.interest_billboard_chance_array_string, code);
  }

  /**
   * Height codes are 1-based rows, so row "0" becomes code "1" and row "4" becomes code "5". The
   * row must be numeric.
   */
  public static String getSelectHeightDataCode(String row) {
    return String.valueOf(Integer.parseInt(row) + 1);
  }

  /**
   * Subtracts one, so code "5" gives row "4". Blank, "0" and "null" all give row "0", the same row
   * as code "1".
   */
  public static String getSelectHeightDataRow(String code) {
    if (code == null || code.equals("") || code.equals("0") || code.equals("null")) {
      return String.valueOf(0);//最小値
    } else {
      return String.valueOf(Integer.parseInt(code) - 1);
    }
  }

  /**
   * A scope value is a "low/high" pair, and each half is converted separately. The row
   * conversions keep an empty high half, so a stored "3/" gives "3" and "".
   */
  public static String getParseAgeScopeRow(Context context, String code) {
    // The -1 limit keeps a trailing empty half, so "3/" splits into two items and datas[1] exists.
    final String[] datas = code.split("/", -1);
    // An empty half goes through getAgeRowFromCode, which returns "0" for "". So "3/" becomes the
    // row of code 3 followed by "/0".
    return getAgeRowFromCode(context, datas[0]) + "/" + getAgeRowFromCode(context, datas[1]);
  }

  public static String getParseAgeScopeCode(Context context, String code) {
    // This split has no limit, so trailing empty halves are dropped. The input needs text after
    // the "/", or datas[1] does not exist.
    final String[] datas = code.split("/");
    return getAgeCodeFromRow(context, datas[0]) + "/" + getAgeCodeFromRow(context, datas[1]);
  }

  public static String getParseWeightScopeRowProf(Context context, String code) {
    final String[] datas = code.split("/", -1);
    // Blank halves are searched as weight code "1". For example, "/4" gives the row of code "1"
    // and then the row of code "4".
    return getSelectWeightDataRowProf(context, datas[0]) + "/" + getSelectWeightDataRowProf(context, datas[1]);
  }

  public static String getParseWeightScopeRowBoard(Context context, String code) {
    final String[] datas = code.split("/", -1);
    // Blank halves and code "1" both give row "0". Other codes give their board row, or "-1" if
    // unknown.
    return getSelectWeightDataRowBoard(context, datas[0]) + "/" + getSelectWeightDataRowBoard(context, datas[1]);
  }

  public static String getParseWeightScopeCodeProf(Context context, String code) {
    // Each half must be numeric. A negative half gives code "1", through the guard in
    // getSelectWeightDataCodeProf.
    final String[] datas = code.split("/");
    return getSelectWeightDataCodeProf(context, datas[0]) + "/" + getSelectWeightDataCodeProf(context, datas[1]);
  }

  public static String getParseWeightScopeCodeBoard(Context context, String code) {
    // Board rows go through getInterestStyleCodeFromRowBoard, so a "-1" half becomes code "0".
    final String[] datas = code.split("/");
    return getInterestStyleCodeFromRowBoard(context, datas[0]) + "/" + getInterestStyleCodeFromRowBoard(context, datas[1]);
  }

  public static String getParseHeightScopeRow(String code) {
    final String[] datas = code.split("/", -1);
    // Each half has one subtracted: "160/170" gives "159/169", and an empty or "0" half gives "0".
    return getSelectHeightDataRow(datas[0]) + "/" + getSelectHeightDataRow(datas[1]);
  }

  public static String getParseHeightScopeCode(String code) {
    final String[] datas = code.split("/");
    // Each half has one added, so "2/5" gives "3/6". Both halves must be numeric.
    return getSelectHeightDataCode(datas[0]) + "/" + getSelectHeightDataCode(datas[1]);
  }

  /**
   * The sex value is a row position into the profile sex labels. A blank value and a row past the
   * end both give the first label.
   */
  public static String getInterestSexString(Context context, String sex) {
    final String[] resources = context.getResources().getStringArray(R.array.search_condition_sex_string_prof);
    if (sex == null || sex.equals("")) {
      return resources[0];
    }
    return getResourcesValueFromRow(resources, sex);
  }

  /**
   * Blank or "null" codes give "". Other codes give their label, and unknown ones give the first
   * label.
   */
  public static String getPortraitStatusString(Context context, String code) {
    String result = "";
    if (code != null && !code.equals("") && !code.equals("null")) {
      result = searchStringFromCode(context, R.array.portrait_status_array_code, R.array.portrait_status_array_string, code);
    }
    return result;
  }

  /**
   * A blank code gives row "0". Other codes give their row in the age code array, or "-1".
   */
  public static String getAgeRowFromCode(Context context, String code) {
    if (code == null || code.equals("")) {
      return "0";
    }
    return searchRowFromCodeOrString(context, R.array.age_array_code, code);
  }

  /**
   * The default label is picked first: profType 1 or 2 uses the self-profile label, 5 uses "", and
   * anything else uses the interest label. A code other than blank, "null" or "0" then replaces it
   * with a looked-up label. An unknown code therefore gives the first age label, not the default.
   */
  public static String getAgeStringFromCodeProf(Context context, String code, int profType) {
    String result;
    if (isProfTypeProf(profType)) {
      result = context.getString(R.string.value_no_select_profile_self);
    } else {
      if (profType == 5) {
        result = "";
      } else {
        result = context.getString(R.string.value_no_select_interest);
      }
    }
    if (code != null && !code.equals("") && !code.equals("null") && !code.equals("0")) {
      result = searchStringFromCode(context, R.array.age_array_code, R.array.age_array_string_prof, code);
    }
    return result;
  }

  /**
   * The first board age label is the default. Here code "0" is still looked up, and only blank and
   * "null" keep the default.
   */
  public static String getAgeStringFromCodeBoard(Context context, String code) {
    String result = context.getResources().getStringArray(R.array.age_array_string_board)[0];
    if (code != null && !code.equals("") && !code.equals("null")) {
      result = searchStringFromCode(context, R.array.age_array_code, R.array.age_array_string_board, code);
    }
    return result;
  }

  /**
   * Turns genre codes into positions in the given entity list. The comma branch gives, for each
   * code, the position of its first matching entity and skips codes with no match. With list codes
   * [100,200,300], "300,100" gives "2,0". The check is "> 0", so input starting with a comma takes
   * the single branch. That branch keeps the last matching position and returns "" if none match.
   */
  public static String getActiveGenreRowFromCode(List<GenreEntity> result, String code) {
    String activeGenreSetting = "";
    if (code.indexOf(",") > 0) {
      final String[] codes = code.split(",");
      for (String str : codes) {
        int i = 0;
        for (GenreEntity entity : result) {
          if (!entity.getGenre_code().equals(str)) {
            i++;
            continue;
          }
          if (activeGenreSetting.equals("")) {
            activeGenreSetting = String.valueOf(i);
          } else {
            activeGenreSetting += "," + String.valueOf(i);
          }
          break;
        }
      }
    } else {
      int i = 0;
      for (GenreEntity entity : result) {
        if (entity.getGenre_code().equals(code)) {
          activeGenreSetting = String.valueOf(i);
        }
        i++;
      }
    }
    return activeGenreSetting;
  }

  /**
   * A row at or past the list size falls back to the first entity's code, so the list must not be
   * empty.
   */
  private static String getGenreCodeValueFromRow(List<GenreEntity> dataList, String rowStr) {
    int row = Integer.parseInt(rowStr);
    if (dataList.size() <= row) {
      return dataList.get(0).getGenre_code();
    } else {
      return dataList.get(row).getGenre_code();
    }
  }

  /**
   * A blank row gives "100" when isPure is true and "200" otherwise. Comma lists are clamped per
   * item by getGenreCodeValueFromRow. A single row indexes the list directly, so it must lie
   * inside the list.
   */
  public static String getGenreActiveCodeFromRow(List<GenreEntity> dataList, String row, boolean isPure) {
    String result;
    if (row == null || row.equals("") || row.equals("null")) {
      if (isPure) {
        result = "100";//初期値
      } else {
        result = "200";//初期値
      }
    } else if (row.indexOf(",") > 0) {
      result = "";
      final String[] rows = row.split(",");
      for (int i = 0, max = rows.length; i < max; i++) {
        if (result.equals("")) {
          result = getGenreCodeValueFromRow(dataList, rows[i]);
        } else {
          result += "," + getGenreCodeValueFromRow(dataList, rows[i]);
        }
      }
    } else {
      result = dataList.get(Integer.parseInt(row)).getGenre_code();
    }
    return result;
  }

  /**
   * Matches server genre codes against entity codes and joins the names with "/". Codes with no
   * entity add nothing, and a single unknown code gives "". As elsewhere, the comma branch runs
   * only when the comma is not at position 0.
   */
  public static String getGenreStringFormServerData(String genreCode, List<GenreEntity> arrayGenreList) {
    String result = "";
    if (genreCode.indexOf(",") > 0) {
      final String[] genreCodes = genreCode.split(",");
      for (int gc = 0, kmax = genreCodes.length; gc < kmax; gc++) {
        for (GenreEntity entity : arrayGenreList) {
          if (!entity.getGenre_code().equals(genreCodes[gc])) {
            continue;
          }
          if (result.equals("")) {
            result = entity.getGenre_name();
          } else {
            result += "/" + entity.getGenre_name();
          }
          break;
        }
      }
    } else {
      for (GenreEntity entity : arrayGenreList) {
        if (entity.getGenre_code().equals(genreCode)) {
          result = entity.getGenre_name();
          break;
        }
      }
    }
    return result;
  }

  /**
   * Works like the method above, but uses the parallel resource arrays instead of entity data.
   * Blank or "null" returns "" before any search.
   */
  public static String getGenreString(Context context, String code) {

    final String[] stringList = context.getResources().getStringArray(R.array.genre_array_string);
    final String[] codeArray = context.getResources().getStringArray(R.array.genre_array_code);
    final int codeArrayMax = codeArray.length;
    String result = "";
    if (code == null || code.equals("") || code.equals("null")) {
      return result;
    }
    if (code.indexOf(",") > 0) {
      final String[] codes = code.split(",");
      for (int i = 0, max = codes.length; i < max; i++) {
        for (int j = 0; j < codeArrayMax; j++) {
          if (!codeArray[j].equals(codes[i])) {
            continue;
          }
          if (result.equals("")) {
            result = stringList[j];
          } else {
            result += "/" + stringList[j];
          }
          break;
        }
      }
    } else {
      for (int i = 0; i < codeArrayMax; i++) {
        if (codeArray[i].equals(code)) {
          result = stringList[i];
          break;
        }
      }
    }
    return result;
  }

  /**
   * The label array is passed as the code array and the code array as the label array, so a
   * prefecture name is found and the code at the same position returned. An unknown name gives the
   * first code. Names separated by "/" are converted in order, and their codes are joined with
   * ",".
   */
  public static String getPrefectureCodeFromStringRegister(Context context, String prefectName) {
    String prefectureCode = "";
    final List<String> addedCodes = new ArrayList<String>();
    if (prefectName.indexOf("/") < 0) {
      prefectureCode =
          searchStringFromCode(context, R.array.profile_areas_string_array,
              R.array.profile_areas_code_array, prefectName);
    } else {
      final String prefectNames[] = prefectName.split("/");
      for (int i = 0, max = prefectNames.length; i < max; i++) {
        if (!prefectureCode.equals("")) {
          boolean added = false;
          for (String code : addedCodes) {
            if (code.equals(prefectNames[i])) {
              added = true;
              break;
            }
          }
          if (!added) {
            addedCodes.add(prefectureCode);
            prefectureCode +=
                ","
                    + searchStringFromCode(context, R.array.profile_areas_string_array,
                        R.array.profile_areas_code_array, prefectNames[i]);
          }
        } else {
          prefectureCode =
              searchStringFromCode(context, R.array.profile_areas_string_array,
                  R.array.profile_areas_code_array, prefectNames[i]);
          addedCodes.add(prefectureCode);
        }
      }
    }
    return prefectureCode;
  }

  /**
   * Removes every "A" and "a" from each code before lookup. So "5A,7" searches "5" and "7", and
   * the names are joined with "/". The input must not be null, because indexOf is called on it
   * first.
   */
  public static String getPrefectureStringFromCode(Context context, String code, int profType) {
    String result = "";
    if (code.indexOf(",") > 0) {
      final String codes[] = code.split(",");
      for (int i = 0, max = codes.length; i < max; i++) {
        String searchCode = codes[i].replace("A", "").replace("a", "");
        String prefectureName = searchPrefectureStringFromCode(context, searchCode, profType);
        if (result.equals("")) {
          result = prefectureName;
        } else {
          result += "/" + prefectureName;
        }
      }
    } else {
      String searchCode = code.replace("A", "").replace("a", "");
      result = searchPrefectureStringFromCode(context, searchCode, profType);
    }

    return result;
  }

  /**
   * profType 4 selects the profile-area arrays; any other value selects the prefecture arrays. A
   * single code that is blank, "-1" or "null" gives the no-selection label for profType. Other
   * single codes are compared with "A" removed from both sides, and an unmatched code gives "".
   */
  public static String searchPrefectureStringFromCode(Context context, String searchCode, int profType) {
    if (searchCode == null) {
      return "";
    }
    int codeResourceId;
    int stringResourceId;
    String result = "";
    if (profType == 4) {
      codeResourceId = R.array.profile_areas_code_array;
      stringResourceId = R.array.profile_areas_string_array;
    } else {
      codeResourceId = R.array.prefecture_areas_code_array;
      stringResourceId = R.array.prefecture_areas_string_array;
    }
    if (searchCode.indexOf(",") < 0) {
      if (searchCode == null || searchCode.equals("") || searchCode.equals("-1") || searchCode.equals("null")) {
        result = getNoSelectString(context, profType);
      } else {
        searchCode = searchCode.replace("A", "");
        final String codeArray[] = context.getResources().getStringArray(codeResourceId);
        for (int i = 0, max = codeArray.length; i < max; i++) {
          String pCode = codeArray[i].replace("A", "");
          if (pCode.equals(searchCode)) {
            result = context.getResources().getStringArray(stringResourceId)[i];
            break;
          }
        }
      }
    } else {
      // For comma input, each code is matched once against the code array. addedCodes stops a
      // repeated code from adding its label twice, so "3,3,5" gives two labels. Unmatched codes
      // are skipped.
      String searchCodes[] = searchCode.replace("A", "").split(",");
      final String codeArray[] = context.getResources().getStringArray(codeResourceId);
      final int codeArrayLength = codeArray.length;
      int max = searchCodes.length;

      List<String> addedCodes = new ArrayList<String>();
      for (int sc = 0; sc < max; sc++) {
        for (int j = 0; j < codeArrayLength; j++) {
          String pCode = codeArray[j].replace("A", "");
          if (pCode.equals(searchCodes[sc])) {
            boolean added = false;
            for (String addedCode : addedCodes) {
              if (addedCode.equals(pCode)) {
                added = true;
                break;
              }
            }
            if (!added) {
              addedCodes.add(pCode);
              if (result.equals("")) {
                result = context.getResources().getStringArray(stringResourceId)[j];
              } else {
                result += "/" + context.getResources().getStringArray(stringResourceId)[j];
              }
            }
            break;
          }
        }
      }
    }
    return result;
  }

  /**
   * Age code at a row. A negative row gives "" and a row past the end gives the first code.
   */
  public static String getAgeCodeFromRow(Context context, String row) {
    return searchCodeOrStringFromRow(context, R.array.age_array_code, row);
  }

  /**
   * Uses the prefecture labels directly by position. A negative row gives "" and a row past the
   * end gives the first label.
   */
  public static String getPrefectureStringFromRow(Context context, String row) {
    String[] prefectures = context.getResources().getStringArray(R.array.prefecture_areas_string_array);
    if (Integer.parseInt(row) < 0) {
      return "";
    }
    return getResourcesValueFromRow(prefectures, row);
  }

  /**
   * Row "0" counts as unselected, like blank, "null" and out-of-range rows, so element 0 is never
   * returned. The null and empty checks come before parseInt in the condition, so they never reach
   * it.
   */
  public static String getBloodTypeStringFromRow(Context context, String row, int proftype) {
    String[] resources = context.getResources().getStringArray(R.array.blood_array_string);

    String result = null;

    if (row == null || row.equals("") || row.equals("null") || row.equals("0") || resources.length <= Integer.parseInt(row)) {
      if (isProfTypeProf(proftype)) {
        result = context.getString(R.string.value_no_select_profile_self);
      } else {
        result = context.getString(R.string.value_no_select_interest);
      }
    } else {
      result = resources[Integer.parseInt(row)];
    }
    return result;
  }

  /**
   * Row "0" and rows past the end both give the interest no-selection label, so the first carrier
   * entry is never shown.
   */
  public static String getCarrierStringFromRow(Context context, String no) {
    final String[] resources = context.getResources().getStringArray(R.array.interest_carrier_array_string);
    if (no == null || no.equals("null") || no.equals("0") || no.equals("") || resources.length <= Integer.parseInt(no)) {
      return context.getString(R.string.value_no_select_interest);
    }
    return resources[Integer.parseInt(no)];
  }

  /**
   * Same pattern as the carrier lookup: rows 1 up to length minus one return labels, and
   * everything else returns the no-selection label.
   */
  public static String getRecentActivityStringFromRow(Context context, String no) {
    final String[] resource = context.getResources().getStringArray(R.array.interest_recent_activity_array_string);
    if (no == null || no.equals("null") || no.equals("0") || no.equals("") || resource.length <= Integer.parseInt(no)) {
      return context.getString(R.string.value_no_select_interest);
    }
    return resource[Integer.parseInt(no)];
  }

  /**
   * The label-array selector and the code-array selector below must get the same flag, so the
   * arrays they return stay parallel.
   */
  private static int getHimituArrayStringId(boolean showHimitu) {
    int resourceId = R.array.interest_writebillboard_array_himitu_off_string;
    if (showHimitu) {
      resourceId = R.array.interest_writebillboard_array_himitu_on_string;
    }
    return resourceId;
  }

  private static int getHimituArrayCodeId(boolean showHimitu) {
    int resourceId = R.array.interest_writebillboard_array_himitu_off_code;
    if (showHimitu) {
      resourceId = R.array.interest_writebillboard_array_himitu_on_code;
    }
    return resourceId;
  }

  public static String getBillBoardStringFromCode(Context context, String code, boolean showHimitu) {
    String result;
    if (code == null || code.equals("")) {
      // A blank code is looked up as "0". If "0" is not in the chosen code array, the first label
      // is returned anyway.
      result = searchStringFromCode(context, getHimituArrayCodeId(showHimitu), getHimituArrayStringId(showHimitu), "0");//最小値
    } else {
      result = searchStringFromCode(context, getHimituArrayCodeId(showHimitu), getHimituArrayStringId(showHimitu), code);
    }
    return result;
  }

  /**
   * The result is never negative: blank codes and codes not found both become row "0".
   */
  public static String getBillBoardRowFromCode(Context context, String code, boolean showHimitu) {
    String result;
    if (code == null || code.equals("")) {
      result = "0";//最小値
    } else {
      result = searchRowFromCodeOrString(context, getHimituArrayCodeId(showHimitu), code);
      if (result.equals("-1")) {
        result = "0";
      }
    }
    return result;
  }

  /**
   * A blank row is treated as row "0", so it returns the first code of the chosen array.
   */
  public static String getBillBoardCodeFromRow(Context context, String row, boolean showHimitu) {
    String result;
    if (row == null || row.equals("")) {
      result = searchCodeOrStringFromRow(context, getHimituArrayCodeId(showHimitu), "0");
    } else {
      result = searchCodeOrStringFromRow(context, getHimituArrayCodeId(showHimitu), row);
    }
    return result;
  }

  /**
   * Profile voice labels. Row "0" and out-of-range rows give the interest no-selection label.
   */
  public static String getInterestVoiceStringFromRowProf(Context context, String no) {
    final String[] resource = context.getResources().getStringArray(R.array.interest_voice_array_string_prof);
    if (no == null || no.equals("null") || no.equals("0") || no.equals("") || resource.length <= Integer.parseInt(no)) {
      return context.getString(R.string.value_no_select_interest);
    }
    return resource[Integer.parseInt(no)];
  }

  /**
   * The board counterpart reads its own label array but applies the same row rules.
   */
  public static String getInterestVoiceStringFromRowBoard(Context context, String no) {
    final String[] resource = context.getResources().getStringArray(R.array.interest_voice_array_string_board);
    if (no == null || no.equals("null") || no.equals("0") || no.equals("") || resource.length <= Integer.parseInt(no)) {
      return context.getString(R.string.value_no_select_interest);
    }
    return resource[Integer.parseInt(no)];
  }

  /**
   * Same rules for the mail-limit labels: only rows 1 up to length minus one are shown.
   */
  public static String getInterestMailLimitStringFromRow(Context context, String no) {
    final String[] resource = context.getResources().getStringArray(R.array.interest_max_mail_limit);
    if (no == null || no.equals("null") || no.equals("0") || no.equals("") || resource.length <= Integer.parseInt(no)) {
      return context.getString(R.string.value_no_select_interest);
    }
    return resource[Integer.parseInt(no)];
  }

  /**
   * Unlike its neighbours, this lookup treats "-1" and not "0" as unselected. Unselected and
   * out-of-range rows give element 0, and row "0" also indexes element 0.
   */
  public static String getKeyWordStringFromRow(Context context, String no) {
    final String[] resource = context.getResources().getStringArray(R.array.comment_word_into_array);
    String result = null;
    if (no == null || no.equals("null") || no.equals("-1") || no.equals("") || resource.length <= Integer.parseInt(no)) {
      return resource[0];
    } else {
      result = resource[Integer.parseInt(no)];
    }
    return result;
  }

  /**
   * Only profType values 1 and 2 use the self-profile fallback label in the lookups that call
   * this.
   */
  private static boolean isProfTypeProf(int profType) {
    if (profType == 1 || profType == 2) {
      return true;
    }
    return false;
  }

  /**
   * profType 1 and 2 give the same self-profile label, 4 gives the area label, and any other value
   * gives the interest label.
   */
  public static String getNoSelectString(Context context, int profType) {
    String result;
    if (profType == 1) {
      result = context.getString(R.string.value_no_select_profile_self);
    } else if (profType == 2) {
      result = context.getString(R.string.value_no_select_profile_self);
    } else if (profType == 4) {
      result = context.getString(R.string.value_no_select_profile_area);
    } else {
      result = context.getString(R.string.value_no_select_interest);
    }
    return result;
  }

  /**
   * Constellation labels use the same rule as blood type: row "0" and out-of-range rows fall back
   * to a label chosen by profType.
   */
  public static String getConstellationStringFromRow(Context context, String no, int profType) {
    final String[] resource = context.getResources().getStringArray(
        R.array.constellation_array_string);
    String result = null;
    if (no == null || no.equals("null") || no.equals("0") || no.equals("") || (resource.length <= Integer.parseInt(no))) {
      if (isProfTypeProf(profType)) {
        result = context.getString(R.string.value_no_select_profile_self);
      } else {
        result = context.getString(R.string.value_no_select_interest);
      }
    } else {
      result = resource[Integer.parseInt(no)];
    }
    return result;
  }

  /**
   * The row is 1-based here, and the array index is row minus one. With ten labels, "10" gives
   * resource[9] and "11" gives the fallback. Row "0" is handled as unselected before the
   * subtraction.
   */
  public static String getMemberHeightStringFromRow(Context context, String no, int profType) {
    final String[] resource = context.getResources().getStringArray(R.array.height_array_string_prof);
    String result = null;
    if (no == null || no.equals("null") || no.equals("0") || no.equals("") || (resource.length <= Integer.parseInt(no) - 1)) {
      if (isProfTypeProf(profType)) {
        result = context.getString(R.string.value_no_select_profile_self);
      } else {
        result = context.getString(R.string.value_no_select_interest);
      }
    } else {
      result = resource[Integer.parseInt(no) - 1];
    }
    return result;
  }

  /**
   * Row "1" is also treated as unselected, so the first height label is never returned here,
   * unlike the method above.
   */
  public static String getInterestHeightStringProfFromRow(Context context, String no) {
    final String[] resource = context.getResources().getStringArray(R.array.height_array_string_prof);
    if (no == null || no.equals("null") || no.equals("0") || no.equals("") || no.equals("1") || (resource.length <= Integer.parseInt(no) - 1)) {
      return context.getString(R.string.value_no_select_interest);
    }
    return resource[Integer.parseInt(no) - 1];
  }

  /**
   * A plain clamped lookup: rows past the end of the board height labels give the first one.
   */
  public static String getInterestHeightStringFromRowBoard(Context context, String code) {
    final String[] resources = context.getResources().getStringArray(R.array.height_array_string_board);
    return getResourcesValueFromRow(resources, code);
  }

  /**
   * A code that is blank, "null" or "0" gives a profType-based label. Other codes go through the
   * style arrays, and unknown codes give the first style label.
   */
  public static String getStyleStringFromCode(Context context, String code, int profType) {
    String result;
    if (code == null || code.equals("null") || code.equals("0") || code.equals("")) {
      if (isProfTypeProf(profType)) {
        result = context.getString(R.string.value_no_select_profile_self);
      } else {
        result = context.getString(R.string.value_no_select_interest);
      }
    } else {
      result = searchStringFromCode(context, R.array.style_array_code_prof, R.array.style_array_string_prof, code);
    }

    return result;
  }

  /**
   * A blank row gives code "0". Other rows give the occupation code at that position, "" for a
   * negative row, or the first code past the end.
   */
  public static String getOccupationCodeFromRowProf(Context context, String code) {
    if (code == null || code.equals("") || code.equals("null")) {
      return "0";
    }
    return searchCodeOrStringFromRow(context, R.array.occupation_common_array_code_prof, code);
  }

  /**
   * A blank code gives row "0". Other codes give their row, or "-1" when absent.
   */
  public static String getOccupationRowFromCodeProf(Context context, String code) {
    if (code == null || code.equals("") || code.equals("null")) {
      return "0";
    }
    return searchRowFromCodeOrString(context, R.array.occupation_common_array_code_prof, code);
  }

  /**
   * The interest label is both the early return for unselected codes and the starting value.
   */
  public static String getInterestStyleStringFromCodeProf(Context context, String code) {
    String result = context.getString(R.string.value_no_select_interest);
    if (code == null || code.equals("null") || code.equals("0") || code.equals("")) {
      return result;
    } else {
      result = searchStringFromCode(context, R.array.style_array_code_prof, R.array.style_array_string_prof, code);
    }

    return result;
  }

  public static String getInterestStyleStringFromCodeBoard(Context context, String code) {
    String result = context.getString(R.string.value_no_select_interest);
    // The code must not be null, because equals is called on it directly. Code "0" and "" give the
    // interest label.
    if (code.equals("") || code.equals("0")) {
      return result;
    } else {
      result = searchStringFromCode(context, R.array.style_array_code_board, R.array.style_array_string_board, code);
    }

    return result;
  }

  /**
   * "-1", "null" and blank rows give code "0". Other rows index the board style codes.
   */
  public static String getInterestStyleCodeFromRowBoard(Context context, String row) {
    if (row == null || row.equals("-1") || row.equals("null") || row.equals("")) {
      return "0";
    }
    return searchCodeOrStringFromRow(context, R.array.style_array_code_board, row);
  }

  /**
   * Compares the code with the string form of each PictureType's type value. Both normal types
   * share one label. Any code matching none of them, including unknown ones, gets the comic label.
   * The code must not be null.
   */
  public static String getPortraitGenreString(Context context, String code) {
    String portraitGenre;
    if (code.equals(String.valueOf(PictureType.PICTURETYPE_NORMAL_FREE.getType()))
        || code.equals(String.valueOf(PictureType.PICTURETYPE_NORMAL_PAY.getType()))) {
      portraitGenre = context.getString(R.string.string_normal);
    } else if (code.equals(String.valueOf(PictureType.PICTURETYPE_AVATAR.getType()))) {
      portraitGenre = context.getString(R.string.string_avatar);
    } else if (code.equals(String.valueOf(PictureType.PICTURETYPE_CUTE.getType()))) {
      portraitGenre = context.getString(R.string.string_cute);
    } else if (code.equals(String.valueOf(PictureType.PICTURETYPE_GRAPHIC.getType()))) {
      portraitGenre = context.getString(R.string.string_gothicn);
    } else {
      portraitGenre = context.getString(R.string.string_comic);
    }
    return portraitGenre;
  }

  public static String getPictureStatusStringFromCodeProf(Context context, String code) {
    String result = context.getString(R.string.value_no_select_interest);
    // "-1" marks unselected here; "0" is looked up like any other code.
    if (code == null || code.equals("null") || code.equals("-1") || code.equals("")) {
      return result;
    } else {
      result = searchStringFromCode(context, R.array.picture_status_array_code_prof, R.array.picture_status_array_string_prof,
          code);
    }
    return result;
  }

  public static String getPictureStatusStringFromCodeBoard(Context context, String code) {
    // Has no blank guard: a null or unknown code is simply unmatched and gives the first board
    // label.
    return searchStringFromCode(context, R.array.picture_status_array_code_board, R.array.picture_status_array_string_board, code);
  }

  public static String getPictureStatusRowFromCodeProf(Context context, String code) {
    // Blank, "-1" and "null" give row "0". Other codes give their profile row or "-1".
    if (code == null || code.equals("") || code.equals("-1") || code.equals("null")) {
      return "0";
    }
    return searchRowFromCodeOrString(context, R.array.picture_status_array_code_prof, code);
  }

  public static String getPictureStatusRowFromCodeBoard(Context context, String code) {
    // Same rules as the profile version, but searching the board code array.
    if (code == null || code.equals("") || code.equals("-1") || code.equals("null")) {
      return "0";
    }
    return searchRowFromCodeOrString(context, R.array.picture_status_array_code_board, code);
  }

  public static String getPictureStatusCodeFromRowBoard(Context context, String row) {
    // A negative row gives "" and a row past the end gives the first code.
    return searchCodeOrStringFromRow(context, R.array.picture_status_array_code_board, row);
  }

  public static String getMovieStatusCodeFromRowBoard(Context context, String row) {
    // Board movie-status code at a row, with the same negative and overflow handling as the
    // picture-status lookup.
    return searchCodeOrStringFromRow(context, R.array.movie_status_array_code_board, row);
  }

  public static String getMovieStatusRowBoard(Context context, String origin) {
    String result;
    // origin must not be null. An empty origin gives row "0", and an unknown code gives "-1".
    if (origin.equals("")) {
      result = "0";
    } else {
      result = searchRowFromCodeOrString(context, R.array.movie_status_array_code_board, origin);
    }

    return result;
  }

  public static String getMovieStatusStringFromRowProf(Context context, String row) {
    final String[] resources = context.getResources().getStringArray(R.array.movie_status_array_string_prof);
    // Row "0" and out-of-range rows give the interest no-selection label.
    if (row == null || row.equals("null") || row.equals("0") || row.equals("") || resources.length <= Integer.parseInt(row)) {
      return context.getString(R.string.value_no_select_interest);
    }
    return resources[Integer.parseInt(row)];
  }

  public static String getMovieStatusStringFromCodeBoard(Context context, String code) {
    if (code == null || code.equals("null") || code.equals("0") || code.equals("")) {
      return context.getString(R.string.value_no_select_interest);
    }
    if (code == null || code.equals("null") || code.equals("0") || code.equals("")) {
      return context.getString(R.string.value_no_select_interest);
    } else {
      // Returns the label at the first matching code position. An unknown code gives "", unlike
      // searchStringFromCode, which would give the first label.
      String result = "";
      final String[] pictureStatusCode = context.getResources().getStringArray(R.array.movie_status_array_code_board);
      for (int i = 0, max = pictureStatusCode.length; i < max; i++) {
        if (pictureStatusCode[i].equals(code)) {
          return context.getResources().getStringArray(R.array.movie_status_array_string_board)[i];
        }
      }
      return result;
    }
  }

  public static String getProfComment(Context context, String origin, int profType) {
    String result;
    // A blank comment gives the default register comment when profType is 1 and "" otherwise. Text
    // that is present is passed to EmojiUtils.conversionFromTagToEmoji.
    if (origin == null || origin.equals("") || origin.equals("null")) {
      if (profType == 1) {
        result = context.getString(R.string.register_comment_def);
      } else {
        result = "";
      }
    } else {
      result = EmojiUtils.conversionFromTagToEmoji(context, origin);
    }

    return result;
  }

  public static String getInterestingRowFromCode(Context context, String origin) {
    String result = "";
    // Converts each interest code to its row. Unknown codes stay in a comma list as "-1", which
    // keeps the positions of the other items. origin must not be null.
    if (origin.indexOf(",") < 0) {
      result = searchRowFromCodeOrString(context, R.array.interesting_array_code, origin);
    } else {
      final String[] interestList = origin.split(",");
      for (int i = 0, max = interestList.length; i < max; i++) {
        String row = searchRowFromCodeOrString(context, R.array.interesting_array_code, interestList[i]);
        if (result.equals("")) {
          result = row;
        } else {
          result += "," + row;
        }
      }
    }
    return result;
  }

  public static String getInterestingStrFromCode(Context context, String origin, int profType) {
    String result = "";
    // The fallback label depends on profType: 1 gives the tap-and-input prompt, 2 the area label,
    // and others the interest label. A lone "0" is treated as no selection.
    if (origin == null || origin.equals("") || origin.equals("0")) {
      if (profType == 1) {
        result = context.getString(R.string.value_tap_and_input);
      } else if (profType == 2) {
        result = context.getString(R.string.value_no_select_profile_area);
      } else {
        result = context.getString(R.string.value_no_select_interest);
      }
      return result;
    }
    if (origin.indexOf(",") < 0) {
      // Goes from code to row and then from row to label. An unknown code yields row "-1", which
      // searchCodeOrStringFromRow turns into "". That empty text still takes part in the "/" join.
      String code = searchRowFromCodeOrString(context, R.array.interesting_array_code, origin);
      result = searchCodeOrStringFromRow(context, R.array.interesting_array_string, code);
    } else {
      final String[] interestList = origin.split(",");
      for (int i = 0, max = interestList.length; i < max; i++) {
        String code = searchRowFromCodeOrString(context, R.array.interesting_array_code, interestList[i]);
        String str = searchCodeOrStringFromRow(context, R.array.interesting_array_string, code);
        if (result.equals("")) {
          result = str;
        } else {
          result += "/" + str;
        }
      }
    }
    return result;
  }

  public static String getInterestingStrFromRow(Context context, String origin, int profType) {
    String result = "";
    // A lone "0" counts as no selection, but "0" inside a comma list such as "0,3" is looked up as
    // the first label.
    if (origin == null || origin.equals("") || origin.equals("0")) {
      if (profType == 1) {
        result = context.getString(R.string.value_tap_and_input);
      } else {
        result = context.getString(R.string.value_no_select_interest);
      }
      return result;
    }
    if (origin.indexOf(",") < 0) {
      // Rows are used as positions into the interest labels. A negative row gives "" and a row
      // past the end gives the first label.
      result = searchCodeOrStringFromRow(context, R.array.interesting_array_string, origin);
    } else {
      final String[] interestList = origin.split(",");
      for (int i = 0, max = interestList.length; i < max; i++) {
        String str = searchCodeOrStringFromRow(context, R.array.interesting_array_string, interestList[i]);
        if (result.equals("")) {
          result = str;
        } else {
          result += "/" + str;
        }
      }
    }
    return result;
  }

  public static String getInterestingCodeFromRow(Context context, String origin, int profType) {
    String result = "";
    // "0" and blank give ""; comma lists are mapped row by row to codes and joined with ",".
    if (origin == null || origin.equals("") || origin.equals("0")) {
      result = "";
      return result;
    }
    if (origin.indexOf(",") < 0) {
      result = searchCodeOrStringFromRow(context, R.array.interesting_array_code, origin);
    } else {
      final String[] interestList = origin.split(",");
      for (int i = 0, max = interestList.length; i < max; i++) {
        String str = searchCodeOrStringFromRow(context, R.array.interesting_array_code, interestList[i]);
        if (result.equals("")) {
          result = str;
        } else {
          result += "," + str;
        }
      }
    }
    return result;
  }

  public static String getInterestInterestingStr(Context context, String origin) {
    // "-1" marks unselected. Other input, including comma lists, goes through parseStringFromRow,
    // where out-of-range rows give the first label.
    if (origin == null || origin.equals("null") || origin.equals("-1") || origin.equals("")) {
      return context.getString(R.string.value_no_select_interest);
    }
    return parseStringFromRow(context, R.array.interesting_array_string, origin);
  }

  /**
   * A fixed mapping: code "2" gives row 0, "3" gives row 1, and every other code gives row 2.
   * getInterestOrderCode reverses it, so code "1" gives row 2 and then back to "1".
   */
  public static String getInterestOrderRow(String no) {
    String row;
    if (no.equals("2")) {
      row = "0";
    } else if (no.equals("3")) {
      row = "1";
    } else {
      row = "2";
    }
    return row;
  }

  /**
   * Row 0 gives code "2", row 1 gives "3", and any other row gives "1". The input must not be
   * null.
   */
  public static String getInterestOrderCode(String no) {
    String row;
    if (no.equals("0")) {
      row = "2";
    } else if (no.equals("1")) {
      row = "3";
    } else {
      row = "1";
    }
    return row;
  }

  public static String getInterestPictureStatusCodeFromRowProf(Context context, String row) {
    // Only "-1" is replaced by row "0". Other negative rows give "", and the row must be numeric.
    return searchCodeOrStringFromRow(context, R.array.picture_status_array_code_prof, Integer.parseInt(row) == -1 ? "0" : row);
  }

  public static String getInterestOrderString(Context context, String no) {
    final String[] resource = context.getResources().getStringArray(R.array.interesting_order_string);
    // Indexes the order labels through the fixed row mapping, so the array needs at least three
    // entries.
    return resource[Integer.parseInt(getInterestOrderRow(no))];
  }

  public static String getBustSizeStringFromRow(Context context, String row, int profType) {
    String result = null;
    final String[] resources = context.getResources().getStringArray(R.array.bustsize_array_string);
    // Row "0" and out-of-range rows fall back to the label picked by profType.
    if (row == null || row.equals("null") || row.equals("0") || row.equals("") || resources.length <= Integer.parseInt(row)) {
      if (isProfTypeProf(profType)) {
        result = context.getString(R.string.value_no_select_profile_self);
      } else {
        result = context.getString(R.string.value_no_select_interest);
      }
    } else {
      result = resources[Integer.parseInt(row)];
    }
    return result;
  }

  public static String getInterestBustSizeStringFromRow(Context context, String row) {
    final String[] resources = context.getResources().getStringArray(R.array.bustsize_array_string);

    // The interest variant always falls back to the interest label, whatever the profile type.
    if (row == null || row.equals("null") || row.equals("0") || row.equals("") || resources.length <= Integer.parseInt(row)) {
      return context.getString(R.string.value_no_select_interest);
    }
    return resources[Integer.parseInt(row)];
  }

  public static String getInterestConditionAgeString(Context context, String no) {
    final String[] resources = context.getResources().getStringArray(R.array.interesting_age_array_string);
    // For this array "-1" marks unselected and row "0" returns the first age label.
    if (no == null || no.equals("null") || no.equals("-1") || no.equals("") || resources.length <= Integer.parseInt(no)) {
      return context.getString(R.string.value_no_select_interest);
    }
    return resources[Integer.parseInt(no)];
  }

  public static String getInterestConditionStyleString(Context context, String no) {
    final String[] resources = context.getResources().getStringArray(R.array.interesting_style_array_string);
    // Style labels treat "0" as unselected, unlike the age conditions above.
    if (no == null || no.equals("null") || no.equals("0") || no.equals("") || resources.length <= Integer.parseInt(no)) {
      return context.getString(R.string.value_no_select_interest);
    }
    return resources[Integer.parseInt(no)];
  }

  public static String getLooksString(Context context, String origin, String sex) {
    String result;

    // A blank origin is read as row "0". sex must not be null, and "1" selects the male array
    // while any other value selects the female one.
    if (origin == null || origin.equals("")) {
      origin = "0";
    }
    if (sex.equals("1")) {
      final String[] looksResource = context.getResources().getStringArray(R.array.looks_male_array_string);
      // Inline version of getResourcesValueFromRow, so both branches clamp rows past the end to
      // element 0.
      if (looksResource.length <= Integer.parseInt(origin)) {
        result = looksResource[0];
      } else {
        result = looksResource[Integer.parseInt(origin)];
      }
    } else {
      final String[] looksResource = context.getResources().getStringArray(R.array.looks_female_array_string);
      result = getResourcesValueFromRow(looksResource, origin);
    }
    return result;
  }

  public static String getInterestLooksStringFromCodeProf(Context context, String origin, String sex) {
    String result = "";
    String[] resources;
    if (sex.equals("1")) {
      resources = context.getResources().getStringArray(R.array.looks_male_array_string);
    } else {
      resources = context.getResources().getStringArray(R.array.looks_female_array_string);
    }
    // A lone "0" is unselected. A single row past the end leaves the result empty, and the check
    // below then turns it into the interest label.
    if (origin == null || origin.equals("null") || origin.equals("0") || origin.equals("")) {
      result = context.getString(R.string.value_no_select_interest);
    } else if (origin.indexOf(",") < 0) {
      if (Integer.parseInt(origin) < resources.length) {
        result = resources[Integer.parseInt(origin)];
      }
    } else {
      // Entries at or past the array length are dropped from the "/" join. With four labels, "2,7"
      // gives just the third label. If every entry is dropped, the interest label is used.
      final String[] codes = origin.split(",");
      for (int i = 0, max = codes.length; i < max; i++) {
        if (Integer.parseInt(codes[i]) < resources.length) {
          if (result.equals("")) {
            result = resources[Integer.parseInt(codes[i])];
          } else {
            result += "/" + resources[Integer.parseInt(codes[i])];
          }
        }
      }
    }
    if (result.equals("")) {
      result = context.getString(R.string.value_no_select_interest);
    }
    return result;
  }

  public static String getInterestLooksStringFromCodeBoard(Context context, String origin, String sex) {
    String result = "";
    String[] resources;
    if (origin == null || origin.equals("null") || origin.equals("") || origin.equals("0")) {
      result = context.getString(R.string.value_no_select_interest);
    } else {
      if (sex.equals("1")) {
        resources = context.getResources().getStringArray(R.array.looks_male_array_string);
      } else {
        resources = context.getResources().getStringArray(R.array.looks_female_array_string);
      }
      if (origin.indexOf(",") < 0) {
        // Unlike the profile version, a single row past the end gives element 0 rather than the
        // no-selection label.
        result = resources[(Integer.parseInt(origin) >= resources.length ? 0 : Integer.parseInt(origin))];
      } else {
        final String[] codes = origin.split(",");
        for (int i = 0, max = codes.length; i < max; i++) {
          if (Integer.parseInt(codes[i]) < resources.length) {
            if (result.equals("")) {
              result = resources[Integer.parseInt(codes[i])];
            } else {
              result += "/" + resources[Integer.parseInt(codes[i])];
            }
          }
        }
      }
    }
    if (result.equals("")) {
      result = context.getString(R.string.value_no_select_interest);
    }
    return result;
  }

  public static String getInterestMatchGradeString(Context context, String origin, String sex) {
    int resource;
    if (origin == null || origin.equals("null") || origin.equals("-1") || origin.equals("0") || origin.equals("")) {
      return context.getString(R.string.value_no_select_interest);
    }
    if (sex.equals("1")) {
      resource = R.array.looks_array_male_string;
    } else {
      resource = R.array.looks_array_female_string;
    }
    // Codes are matched in the shared interest code array and shown with labels from the
    // sex-specific array. Comma lists are joined with "/".
    return parseStringFromCode(context, R.array.looks_array_common_code_interest, resource, origin);
  }

  public static String getInterestBodySizeString(Context context, String no) {
    String result;
    // A non-blank value is returned as it is, with no lookup.
    if (no == null || no.equals("null") || no.equals("0") || no.equals("")) {
      result = context.getString(R.string.value_no_select_interest);
    } else {
      result = no;
    }
    return result;
  }

  /**
   * Rows are 1-based, so the index is row minus one. Blank, "0" and out-of-range rows are forced
   * to "1". With eight labels, "8" gives the last label and "9" gives the first. sex must not be
   * null.
   */
  public static String getOccupationStringFromRow(Context context, String row, String sex) {

    String[] resources;

    if (sex.equals("1")) {
      resources = context.getResources().getStringArray(R.array.occupation_male_array_string_prof);
    } else {
      resources = context.getResources().getStringArray(R.array.occupation_female_array_string_prof);
    }

    if (row == null || row.equals("") || row.equals("null") || row.equals("0") || resources.length <= Integer.parseInt(row) - 1) {
      row = "1";
    }

    return resources[Integer.parseInt(row) - 1];
  }

  public static String getInterestOccupationRowsFromCode(String origin) {
    String result = "";
    // Subtracts one from each code, so "3,5" gives "2,4". Every entry must be numeric, and origin
    // must not be null.
    if (origin.indexOf(",") >= 0) {
      final String[] interestListCodes = origin.split(",");
      for (int i = 0, max = interestListCodes.length; i < max; i++) {
        if (result.equals("")) {
          result = String.valueOf(Integer.parseInt(interestListCodes[i]) - 1);
        } else {
          result += "," + String.valueOf(Integer.parseInt(interestListCodes[i]) - 1);
        }
      }
    } else {
      result = String.valueOf(Integer.parseInt(origin) - 1);
    }
    return result;
  }

  public static String getInterestMatchGradeCodeFromRow(Context context, String row) {
    int resourceId = R.array.looks_array_common_code_interest;
    String result;
    // "" and "-1" give code "0". Other rows map to codes from the shared interest array. Negative
    // rows inside a list give "" in their slot.
    if (row.equals("") || row.equals("-1")) {
      result = "0";
    } else {
      if (row.indexOf(",") < 0) {
        result = searchCodeOrStringFromRow(context, resourceId, row);
      } else {
        final String[] rows = row.split(",");
        result = "";
        for (int i = 0, max = rows.length; i < max; i++) {
          String codeRow = searchCodeOrStringFromRow(context, resourceId, rows[i]);
          if (result.equals("")) {
            result = codeRow;
          } else {
            result += "," + codeRow;
          }
        }
      }
    }
    return result;
  }

  public static String getInterestMatchGradeRow(Context context, String origin) {
    int resourceId = R.array.looks_array_common_code_interest;
    String result;
    // null, "null" and "-1" give "". A single unknown code gives "-1", while unknown codes inside
    // a comma list are left out.
    if (origin == null || origin.equals("null") || origin.equals("-1")) {
      result = "";
    } else {
      if (origin.indexOf(",") < 0) {
        result = searchRowFromCodeOrString(context, resourceId, origin);
      } else {
        result = "";
        final String[] codes = origin.split(",");
        for (int i = 0, max = codes.length; i < max; i++) {
          String row = searchRowFromCodeOrString(context, resourceId, codes[i]);
          if (!row.equals("-1")) {
            if (result.equals("")) {
              result = row;
            } else {
              result += "," + row;
            }
          }
        }
      }
    }
    return result;
  }

  public static String getInterestOccupationCodesFromRow(String origin) {
    String result = "";
    // Reverses getInterestOccupationRowsFromCode by adding one per entry, so "2,4" gives "3,5". ""
    // and "-1" give "0".
    if (origin.equals("") || origin.equals("-1")) {
      result = "0";
    } else {
      if (origin.indexOf(",") >= 0) {
        final String[] interestListCodes = origin.split(",");
        for (int i = 0, max = interestListCodes.length; i < max; i++) {
          if (result.equals("")) {
            result = String.valueOf(Integer.parseInt(interestListCodes[i]) + 1);
          } else {
            result += "," + String.valueOf(Integer.parseInt(interestListCodes[i]) + 1);
          }
        }
      } else {
        result = String.valueOf(Integer.parseInt(origin) + 1);
      }
    }
    return result;
  }

  public static String getInterestIncomeStringProf(Context context, String code) {
    // The code is used as a row position into the annual labels. A blank code reads row "0", and a
    // negative one gives "".
    return searchCodeOrStringFromRow(context, R.array.annual_array_string, code == null || code.equals("") ? "0" : code);
  }

  public static String getInterestOccupationStringFromRowProf(Context context, String row, String sex) {
    String[] occupations;
    if (sex.equals("1")) {//男性
      occupations = context.getResources().getStringArray(R.array.occupation_male_array_string_prof);
    } else {//女性
      occupations = context.getResources().getStringArray(R.array.occupation_female_array_string_prof);
    }
    // Comma lists are handled before the blank check, so row must not be null. Each entry is
    // 1-based, and entries outside 1 to the array length are skipped. An empty result becomes the
    // interest label.
    if (row.contains(",")) {
      final String splits[] = row.split(",");
      String result = "";
      for (String code : splits) {
        final int i = Integer.parseInt(code) - 1;
        if (0 <= i && i < occupations.length) {
          if (result.equals("")) {
            result = occupations[i];
          } else {
            result += "/" + occupations[i];
          }
        }
      }
      if (result.equals("")) {
        result = context.getString(R.string.value_no_select_interest);
      }
      return result;
    }
    if (row == null || row.equals("") || row.equals("0") || row.equals("null")) {
      return context.getString(R.string.value_no_select_interest);
    }
    // A single value is also 1-based. A value outside the array gives the interest label instead
    // of clamping.
    final int i = Integer.parseInt(row) - 1;
    if (0 <= i && i < occupations.length) {
      return occupations[i];
    } else {
      return context.getString(R.string.value_no_select_interest);
    }
  }

  public static String getInterestOccupationRowFromCodeBoard(Context context, String codes, String searchSex) {
    String result;

    // Blank, "0", "1" and "null" all give "-1". Other codes, single or in a comma list, become
    // rows by subtracting one.
    if (codes == null || codes.equals("") || codes.equals("0") || codes.equals("1") || codes.equals("null")) {
      result = "-1";
    } else {

      if (!codes.contains(",")) {
        result = String.valueOf(Integer.parseInt(codes) - 1);
      } else {
        final String splits[] = codes.split(",");
        result = "";
        for (String code : splits) {
          if (result.equals("")) {
            result = String.valueOf(Integer.parseInt(code) - 1);
          } else {
            result += "," + String.valueOf(Integer.parseInt(code) - 1);
          }
        }
      }
    }

    return result;
  }

  public static String getInterestOccupationCodeFromRowBoard(Context context, String row, String searchSex) {
    String result = "";

    int codeResourceId;
    // searchSex "1" selects the male board code array; any other value selects the female one.
    if (searchSex.equals("1")) {
      codeResourceId = R.array.occupation_array_code_board_male;
    } else {
      codeResourceId = R.array.occupation_array_code_board_female;
    }

    // null, "-1" and blank rows give code "0". Other rows are looked up one by one and joined with
    // ",".
    if (row == null || row.equals("-1") || row.equals("")) {
      result = "0";
    } else {
      if (row.indexOf(",") < 0) {
        result = searchCodeOrStringFromRow(context, codeResourceId, row);
      } else {
        final String[] rows = row.split(",");
        for (int i = 0, max = rows.length; i < max; i++) {
          if (result.equals("")) {
            result = searchCodeOrStringFromRow(context, codeResourceId, rows[i]);
          } else {
            result += "," + searchCodeOrStringFromRow(context, codeResourceId, rows[i]);
          }
        }
      }
    }
    return result;
  }

  public static String getInterestOccupationStringFromCodeBoard(Context context, String codes, String sex) {
    String result;

    if (codes == null || codes.equals("null") || codes.equals("") || codes.equals("0")) {
      result = context.getString(R.string.value_no_select_interest);
    } else {
      int stringResourceId;
      if (sex.equals("1")) {
        stringResourceId = R.array.occupation_male_array_string_board;
      } else {
        stringResourceId = R.array.occupation_female_array_string_board;
      }

      int codeResourceId;
      if (sex.equals("1")) {
        codeResourceId = R.array.occupation_array_code_board_male;
      } else {
        codeResourceId = R.array.occupation_array_code_board_female;
      }

      // A single unknown code gives the first board label, through searchStringFromCode. In a
      // comma list, unknown codes are skipped, and if every code is skipped the result is the
      // interest label.
      if (!codes.contains(",")) {
        result = searchStringFromCode(context, codeResourceId, stringResourceId, codes);
      } else {
        final String[] stringArray = context.getResources().getStringArray(stringResourceId);
        final String[] codeArray = context.getResources().getStringArray(codeResourceId);
        final String splits[] = codes.split(",");
        result = "";
        for (String code : splits) {
          for (int i = 0, max = codeArray.length; i < max; i++) {
            if (!codeArray[i].equals(code)) {
              continue;
            }
            if (result.equals("")) {
              result = stringArray[i];
            } else {
              result += "/" + stringArray[i];
            }
            break;
          }
        }
        if (result.equals("")) {
          result = context.getString(R.string.value_no_select_interest);
        }
      }
    }

    return result;
  }

  public static String getAnnualStringFromRowProf(Context context, String row) {
    final String[] resources = context.getResources().getStringArray(R.array.annual_array_string);
    // The profile variant falls back to the self-profile label for row "0" and out-of-range rows.
    if (row == null || row.equals("null") || row.equals("0") || row.equals("") || resources.length <= Integer.parseInt(row)) {
      return context.getString(R.string.value_no_select_profile_self);
    }
    return resources[Integer.parseInt(row)];
  }

  public static String getAnnualStringFromRowBoard(Context context, String no) {
    final String[] resources = context.getResources().getStringArray(R.array.annual_array_string);
    // The board variant uses the same annual labels but falls back to the interest label.
    if (no == null || no.equals("null") || no.equals("0") || no.equals("") || resources.length <= Integer.parseInt(no)) {
      return context.getString(R.string.value_no_select_interest);
    }
    return resources[Integer.parseInt(no)];
  }

  public static String getMarriageTypeString(Context context, String no) {
    final String[] resources = context.getResources().getStringArray(R.array.marriagetype_array_string);
    // Row "0" and out-of-range rows give the self-profile label.
    if (no == null || no.equals("null") || no.equals("0") || no.equals("") || resources.length <= Integer.parseInt(no)) {
      return context.getString(R.string.value_no_select_profile_self);
    }
    return resources[Integer.parseInt(no)];
  }

  public static String getInterestMarriageTypeStringFromCode(Context context, String origin) {
    String result = "";
    final String[] resources = context.getResources().getStringArray(R.array.marriagetype_array_string);
    if (origin == null || origin.equals("null") || origin.equals("0") || origin.equals("")) {
      result = context.getString(R.string.value_no_select_interest);
    } else if (origin.indexOf(",") < 0) {
      // Each value indexes the marriage-type labels directly, so every value must lie within the
      // array.
      result = resources[Integer.parseInt(origin)];
    } else {
      final String[] codes = origin.split(",");
      for (int i = 0, max = codes.length; i < max; i++) {
        if (result.equals("")) {
          result = resources[Integer.parseInt(codes[i])];
        } else {
          result += "/" + resources[Integer.parseInt(codes[i])];
        }
      }
    }
    return result;
  }

  public static String getChildrenStringFromRow(Context context, String no) {
    final String[] resources = context.getResources().getStringArray(R.array.children_array_string);
    // A plain clamped lookup: rows past the end give the first label.
    return getResourcesValueFromRow(resources, no);
  }

  public static String getInterestChildrenStringFromRow(Context context, String no) {
    final String[] resources = context.getResources().getStringArray(R.array.children_array_string);
    // The interest variant treats row "0" as unselected, so the first children label is never
    // returned here.
    if (no == null || no.equals("null") || no.equals("0") || no.equals("") || resources.length <= Integer.parseInt(no)) {
      return context.getString(R.string.value_no_select_interest);
    }
    return resources[Integer.parseInt(no)];
  }

  public static String getSmorkingString(Context context, String no) {
    final String[] resources = context.getResources().getStringArray(R.array.smorking_array_string);
    // Row "0" and out-of-range rows give the self-profile label.
    if (no == null || no.equals("null") || no.equals("0") || no.equals("") || resources.length <= Integer.parseInt(no)) {
      return context.getString(R.string.value_no_select_profile_self);
    }
    return resources[Integer.parseInt(no)];
  }

  public static String getInterestSmorkingStringFromCode(Context context, String code) {
    // A lone "0" is unselected. Comma lists go to parseStringFromRow, where "0" inside the list
    // gives the first label.
    if (code == null || code.equals("null") || code.equals("0") || code.equals("")) {
      return context.getString(R.string.value_no_select_interest);
    }
    return parseStringFromRow(context, R.array.smorking_array_string, code);
  }

  public static String getDrinkCodeFromRow(Context context, String row) {
    String result = "";
    // A blank row gives code "0". Single or comma-listed rows map to drinking codes, and a
    // negative row gives "".
    if (row == null || row.equals("") || row.equals("null")) {
      result = "0";
    } else {
      if (row.indexOf(",") < 0) {
        result = searchCodeOrStringFromRow(context, R.array.drinking_array_code, row);
      } else {
        final String[] rows = row.split(",");
        for (int i = 0, max = rows.length; i < max; i++) {
          if (result.equals("")) {
            result = searchCodeOrStringFromRow(context, R.array.drinking_array_code, rows[i]);
          } else {
            result += "," + searchCodeOrStringFromRow(context, R.array.drinking_array_code, rows[i]);
          }
        }
      }
    }

    return result;
  }

  public static String getDrinkRowFromCode(Context context, String code) {
    String result = "";
    // Each code becomes its row in the drinking code array, and unknown codes keep their slot as
    // "-1". code must not be null.
    if (code.indexOf(",") < 0) {
      result = searchRowFromCodeOrString(context, R.array.drinking_array_code, code);
    } else {
      final String[] codes = code.split(",");
      for (int i = 0, max = codes.length; i < max; i++) {
        if (result.equals("")) {
          result = searchRowFromCodeOrString(context, R.array.drinking_array_code, codes[i]);
        } else {
          result += "," + searchRowFromCodeOrString(context, R.array.drinking_array_code, codes[i]);
        }
      }
    }
    return result;
  }

  public static String getDrinkStringFromCode(Context context, String code, int profType) {
    String result = "";
    // A code that is blank, "null" or "0" gives a profType-based label. Otherwise each code gives
    // its label joined with "/", and unknown codes give the first label.
    if (code == null || code.equals("null") || code.equals("0") || code.equals("")) {
      if (isProfTypeProf(profType)) {
        result = context.getString(R.string.value_no_select_profile_self);
      } else {
        result = context.getString(R.string.value_no_select_interest);
      }
    } else {
      if (code.indexOf(",") < 0) {
        result = searchStringFromCode(context, R.array.drinking_array_code, R.array.drinking_array_string, code);
      } else {
        final String[] codes = code.split(",");
        for (int i = 0, max = codes.length; i < max; i++) {
          if (result.equals("")) {
            result = searchStringFromCode(context, R.array.drinking_array_code, R.array.drinking_array_string, codes[i]);
          } else {
            result += "/" + searchStringFromCode(context, R.array.drinking_array_code, R.array.drinking_array_string, codes[i]);
          }
        }
      }
    }
    return result;
  }

  public static String getInterestBloodTypeStringFormCode(Context context, String origin) {
    // "-1" marks unselected. Row "0" and other rows, including comma lists, go to
    // parseStringFromRow.
    if (origin == null || origin.equals("null") || origin.equals("-1") || origin.equals("")) {
      return context.getString(R.string.value_no_select_interest);
    }
    return parseStringFromRow(context, R.array.blood_array_string, origin);
  }

  public static String getInterestConstellationStringFromRow(Context context, String row) {
    // Same unselected rule as the blood-type condition, applied to the constellation labels.
    if (row == null || row.equals("null") || row.equals("-1") || row.equals("")) {
      return context.getString(R.string.value_no_select_interest);
    }
    return parseStringFromRow(context, R.array.constellation_array_string, row);
  }

  public static String getInterestCommentStringFromRow(Context context, String row) {
    // Comment rows follow the same rule: "-1" or blank gives the interest label, and other rows
    // are joined with "/".
    if (row == null || row.equals("null") || row.equals("-1") || row.equals("")) {
      return context.getString(R.string.value_no_select_interest);
    }
    return parseStringFromRow(context, R.array.interest_comment_string, row);
  }

  public static String getHaveCarStringFromRow(Context context, String row) {
    final String[] resources = context.getResources().getStringArray(R.array.have_car_array_string);
    // Row "0" and out-of-range rows give the self-profile label.
    if (row == null || row.equals("null") || row.equals("0") || row.equals("") || resources.length <= Integer.parseInt(row)) {
      return context.getString(R.string.value_no_select_profile_self);
    }
    return resources[Integer.parseInt(row)];
  }

  public static String getInterestHaveCarStringFromRow(Context context, String row) {
    final String[] resources = context.getResources().getStringArray(R.array.have_car_array_string);
    // Same rows as above, but the fallback is the interest label.
    if (row == null || row.equals("null") || row.equals("0") || row.equals("") || resources.length <= Integer.parseInt(row)) {
      return context.getString(R.string.value_no_select_interest);
    }
    return resources[Integer.parseInt(row)];
  }
}
