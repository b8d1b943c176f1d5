/*
 * Holds the five string parameters of a board search, with constants for their code values. A
 * Query can be copied with clone or built field by field with Builder. BoardEntityLoader reads it
 * to choose and fill a request: a non-null query time selects the query-time request, which uses
 * only the time and the genre code.
 */
package jp.co.elvirel.happymailapp.board;

import java.io.Serializable;

public class Query implements Serializable, Cloneable {

    /**
     * Search type codes; BoardEntityLoader sends the search type only on the request made without
     * a query time.
     */
    public static final String SEARCH_TYPE_GENRE = "0";
    public static final String SEARCH_TYPE_QUERY = "1";

    public static final String CHANCE_NORMAL = "0";
    public static final String CHANCE_CHANCE = "1";

    public static final String WRAP_GENRE_NULL = "0";
    public static final String WRAP_GENRE_PURE = "1";
    public static final String WRAP_GENRE_ADLT = "2";

    public static final String GENRE_CODE_PURE_ALL = "100";
    public static final String GENRE_CODE_ADLT_ALL = "200";

    private String mSearchType;
    private String mQueryTime;
    private String mChance;
    private String mWrapGenre;
    private String mGenreCode;

    public Query(String searchType, String queryTime,
            String chance, String wrapGenre, String genreCode) {
        mSearchType = searchType;
        mQueryTime = queryTime;
        mChance = chance;
        mWrapGenre = wrapGenre;
        mGenreCode = genreCode;
    }

    /**
     * super.clone copies the field references; the fields are immutable strings, so setter calls
     * on the copy leave the original unchanged.
     */
    @Override
    public Query clone() {
        try {
            return (Query) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable; it is rethrown unchecked so
            // callers need no try block.
            throw new RuntimeException(e);
        }
    }

    public void setSearchType(String searchType) {
        mSearchType = searchType;
    }

    public String getSearchType() {
        return mSearchType;
    }

    public void setQueryTime(String queryTime) {
        mQueryTime = queryTime;
    }

    public String getQueryTime() {
        return mQueryTime;
    }

    public void setChance(String chance) {
        mChance = chance;
    }

    public String getChance() {
        return mChance;
    }

    public void setWrapGenre(String wrapGenre) {
        mWrapGenre = wrapGenre;
    }

    public String getWrapGenre() {
        return mWrapGenre;
    }

    public void setGenreCode(String genreCode) {
        mGenreCode = genreCode;
    }

    public String getGenreCode() {
        return mGenreCode;
    }

    /**
     * True only for the two all-genre codes "100" and "200"; a null genre code throws
     * NullPointerException.
     */
    public boolean isAllGenre() {
        return mGenreCode.equals(GENRE_CODE_PURE_ALL) || mGenreCode.equals(GENRE_CODE_ADLT_ALL);
    }

    @Override
    public String toString() {
        return "search_type:" + mSearchType + " query_time:" + mQueryTime
                + " chance:" + mChance + " wrap_genre:" + mWrapGenre + " genre_code:" + mGenreCode;
    }

    /**
     * Fields left unset stay null in the built Query; each build call makes a new Query from the
     * builder's current values.
     */
    public static class Builder {

        private String mSearchType;
        private String mQueryTime;
        private String mChance;
        private String mWrapGenre;
        private String mGenreCode;

        public Builder searchType(String searchType) {
            mSearchType = searchType;
            return this;
        }

        public Builder queryTime(String queryTime) {
            mQueryTime = queryTime;
            return this;
        }

        public Builder chance(String chance) {
            mChance = chance;
            return this;
        }

        public Builder wrapGenre(String wrapGenre) {
            mWrapGenre = wrapGenre;
            return this;
        }

        public Builder genreCode(String genreCode) {
            mGenreCode = genreCode;
            return this;
        }

        public Query build() {
            return new Query(mSearchType, mQueryTime, mChance, mWrapGenre, mGenreCode);
        }
    }
}
