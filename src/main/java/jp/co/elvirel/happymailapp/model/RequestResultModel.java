/*
 * Holds the outcome of one request as a set of independent, mutable slots. These are a success
 * flag, a hit count, an available-point value, the raw response as text and as a JSONObject, HTML,
 * and many parsed entity lists, maps and single entities. Each slot has its own getter and setter,
 * or an add and a lookup method for mapResult_, and no method touches any slot but its own, so
 * callers must fill each view they need. Setters store the passed reference and getters return
 * that same reference, so changes made through a returned list or map show up in the model. Slots
 * with an initializer read as empty collections until replaced, while slots without one read null,
 * or false, 0 or -1 for the primitives, until set.
 */
package jp.co.elvirel.happymailapp.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.entity.AddTypeEntity;
import jp.co.elvirel.happymailapp.entity.BadgeEntity;
import jp.co.elvirel.happymailapp.entity.BillBoardDetailEntity;
import jp.co.elvirel.happymailapp.entity.BillboardTutorialEntity;
import jp.co.elvirel.happymailapp.entity.CantWatchEntity;
import jp.co.elvirel.happymailapp.entity.CountryEntity;
import jp.co.elvirel.happymailapp.entity.EditBillBoardEntity;
import jp.co.elvirel.happymailapp.entity.ErrorEntity;
import jp.co.elvirel.happymailapp.entity.FixWordEntity;
import jp.co.elvirel.happymailapp.entity.GenreEntity;
import jp.co.elvirel.happymailapp.entity.GenreYuryoEntity;
import jp.co.elvirel.happymailapp.entity.HistoryBillBoardEntity;
import jp.co.elvirel.happymailapp.entity.InfoEntity;
import jp.co.elvirel.happymailapp.entity.InterestBillBoardEntity;
import jp.co.elvirel.happymailapp.entity.InterestEntity;
import jp.co.elvirel.happymailapp.entity.ListBillBoardEntity;
import jp.co.elvirel.happymailapp.entity.ListMemoEntity;
import jp.co.elvirel.happymailapp.entity.ListProfileEntity;
import jp.co.elvirel.happymailapp.entity.ListTypeEntity;
import jp.co.elvirel.happymailapp.entity.MemberInterestEntity;
import jp.co.elvirel.happymailapp.entity.MemoCategoryEntity;
import jp.co.elvirel.happymailapp.entity.MemoEntity;
import jp.co.elvirel.happymailapp.entity.MessageEntity;
import jp.co.elvirel.happymailapp.entity.MovieEntity;
import jp.co.elvirel.happymailapp.entity.NameInterestEntity;
import jp.co.elvirel.happymailapp.entity.NgImageEntity;
import jp.co.elvirel.happymailapp.entity.PcontentEntity;
import jp.co.elvirel.happymailapp.entity.PictureEntity;
import jp.co.elvirel.happymailapp.entity.ProfileBillBoardEntity;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.entity.PurchaseItemEntity;
import jp.co.elvirel.happymailapp.entity.PurchaseLogEntity;
import jp.co.elvirel.happymailapp.entity.RequirePointEntity;
import jp.co.elvirel.happymailapp.entity.ResidenceListEntity;
import jp.co.elvirel.happymailapp.entity.SearchQueryEntity;
import jp.co.elvirel.happymailapp.entity.SupportInquireEntity;
import jp.co.elvirel.happymailapp.entity.ThumbnailMovieEntity;
import jp.co.elvirel.happymailapp.entity.ThumbnailPictureEntity;
import jp.co.elvirel.happymailapp.entity.TypeLogProfileEntity;
import jp.co.elvirel.happymailapp.entity.TypeOrderEntity;
import jp.co.elvirel.happymailapp.entity.UsePointEntity;

import org.json.JSONObject;

/**
 * request結果が格納したデータモデル
 */
public class RequestResultModel
{
    // 成功したか
    private boolean isRequestSuccess_;
    // ヒットカウント
    private int hitCount_ = 0;
    // 利用可能ポイント
    private int availablePoint_ = -1;
    // domainリスト
    private List<String> arrayDomainList_ = new ArrayList<>();
    // レスポンス（String）
    private String resultResponse_;
    // レスポンス（JSON）
    private JSONObject responseJson_;
    // HTML
    private String resultHtml_;
    // リスト用データ
    private List<ListProfileEntity> arrayProfileList_ = new ArrayList<>();
    // プロフィールデータ
    private ProfileEntity profileEntity_;
    // 趣味データ
    private InterestEntity interestEntity_;
    /**
     * No initializer, so this stays null until setNameInterestEntity_ stores a value.
     */
    private NameInterestEntity nameInterestEntity_;
    // メッセージ
    private MessageEntity messageEntity_;
    // インフォメーション
    private InfoEntity infoEntity_;
    /**
     * Null until setInterestBillBoardEntity is called; there is no default object to fall back on.
     */
    private InterestBillBoardEntity interestBillBoardEntity_;
    /**
     * Null until setBillBoardDetailEntity stores a value.
     */
    private BillBoardDetailEntity billBoardDetailEntity_;
    /**
     * Null until setEditBillBoardEntity stores a value.
     */
    private EditBillBoardEntity editBillBoardEntity_;
    /**
     * Unlike most list slots here, this one has no initializer, so getArrayBoardPureEntityList
     * returns null rather than an empty list until a list is set; check for null before iterating.
     */
    private List<ProfileBillBoardEntity> arrayBoardPureEntityList_;
    /**
     * Same element type as the pure list but a separate slot: setting one leaves the other
     * untouched, and this one is also null until set.
     */
    private List<ProfileBillBoardEntity> arrayBoardAdultEntityList_;
    /**
     * Null until setMemberInterestEntity is called.
     */
    private MemberInterestEntity memberInterestEntity_;
    // 画像List
    private List<PictureEntity> arrayPictureList_ = new ArrayList<>();
    // Movie
    private List<MovieEntity> arrayMovieList_ = new ArrayList<>();
    // メッセージリスト
    private List<MessageEntity> arrayMessageList_ = new ArrayList<>();
    // add_typeデータ
    private AddTypeEntity addTypeEntity_ = new AddTypeEntity();
    // 広告リスト
    private List<InfoEntity> arrayInfoList_ = new ArrayList<>();
    // 定型文リスト
    private List<FixWordEntity> arrayFixWordList_ = new ArrayList<>();
    // JS実行用url
    private Map<String, String> mapWvUrl_ = new HashMap<>();
    /**
     * Unlike mapWvUrl_ just above, this map has no initializer, so getWvUrlsMap returns null
     * rather than an empty map until setWvUrlsMap runs.
     */
    private Map<String, List<String>> mapWvUrls_;
    /**
     * Starts as an empty list, so a caller can iterate the purchase items without a null check
     * when none were set.
     */
    private List<PurchaseItemEntity> arrayPurchaseItemList_ = new ArrayList<>();
    /**
     * No initializer, so getArrayBillBoardList returns null, not an empty list, until a list is
     * stored.
     */
    private List<ListBillBoardEntity> arrayBillBoardList_;
    /**
     * No initializer, so this is null until setArrayGenreYuryoList runs, unlike the pure and adult
     * genre lists that follow, which start empty.
     */
    private List<GenreYuryoEntity> arrayGenreYuryoList_;
    /**
     * Empty by default; the pure and adult genre lists share an element type but are separate
     * slots with separate setters.
     */
    private List<GenreEntity> arrayGenrePureList_ = new ArrayList<>();
    private List<GenreEntity> arrayGenreAdultList_ = new ArrayList<>();
    /**
     * No initializer, so getArrayBoardHistoryList returns null until a list is set.
     */
    private List<HistoryBillBoardEntity> arrayBoardHistoryList_;
    /**
     * Maps a String key to its list of picture thumbnails; it starts empty, and a lookup for a key
     * that was never put gives null from the map rather than an empty list.
     */
    private Map<String, List<ThumbnailPictureEntity>> mapThumbnailPictureList_ = new HashMap<>();
    /**
     * Same shape as the picture map, holding movie thumbnails per String key; it also starts
     * empty.
     */
    private Map<String, List<ThumbnailMovieEntity>> mapThumbnailMovieList_ = new HashMap<>();
    /**
     * Free-form String key/value results, written only through addResultMap and read only through
     * getResultMapValue; no method hands out the map itself.
     */
    private Map<String, String> mapResult_ = new HashMap<>();
    /**
     * Empty by default, so getArrayPurchaseLogList returns an empty list rather than null until
     * replaced.
     */
    private List<PurchaseLogEntity> arrayPurchaseLogList_ = new ArrayList<>();
    /**
     * Empty by default; replaced wholesale by setArrayUsePointList.
     */
    private List<UsePointEntity> arrayUsePointList_ = new ArrayList<>();
    /**
     * Empty by default; holds SupportInquireEntity rows despite the message wording in its
     * accessor names.
     */
    private List<SupportInquireEntity> arraySupportMessageList_ = new ArrayList<>();
    /**
     * Empty by default until setArrayMemoCategoryList replaces it.
     */
    private List<MemoCategoryEntity> arrayMemoCategoryList_ = new ArrayList<>();
    /**
     * Empty by default until setArrayCantWatchList replaces it.
     */
    private List<CantWatchEntity> arrayCantWatchList_ = new ArrayList<>();
    // メモList
    private List<MemoEntity> arrayMemoList_ = new ArrayList<>();
    /**
     * Distinct from arrayMemoList_ above: it holds ListMemoEntity rows and has its own getter and
     * setter.
     */
    private List<ListMemoEntity> arrayListMemoList_ = new ArrayList<>();
    /**
     * Read and written through getArraySearchQueryList and setArraySearchQueryList, whose names
     * differ from this field's.
     */
    private List<SearchQueryEntity> arraySaveQueryList_ = new ArrayList<>();
    /**
     * Empty by default; feeds getArrayCountryList.
     */
    private List<CountryEntity> arrayCountryList_ = new ArrayList<>();
    /**
     * Empty by default; a separate list from the CountryEntity list above, with its own element
     * type.
     */
    private List<ResidenceListEntity> arrayResidenceList_ = new ArrayList<>();
    /**
     * Empty by default; feeds getArrayListTypeList.
     */
    private List<ListTypeEntity> arrayListTypeList_ = new ArrayList<>();
    /**
     * Empty by default; feeds getArrayTypeOrderList.
     */
    private List<TypeOrderEntity> arrayTypeOrderList_ = new ArrayList<>();
    /**
     * Empty by default; feeds getArrayTypeProfileList.
     */
    private List<TypeLogProfileEntity> arrayTypeProfileList_ = new ArrayList<>();
    /**
     * Empty by default; feeds getArrayBillboardTutorialList.
     */
    private List<BillboardTutorialEntity> arrayBillboardTutorialList_ = new ArrayList<>();
    /**
     * Null until setNgImageEntity is called.
     */
    private NgImageEntity ngImageEntity_;
    /**
     * Null until setRequirePointEntity is called.
     */
    private RequirePointEntity requirePointEntity_;
    /**
     * Null until setPcontentEntity is called.
     */
    private PcontentEntity pcontentEntity_;
    /**
     * Empty by default, so getArrayOtherProfileList yields an empty list rather than null when no
     * profiles were set; separate from the single profileEntity_.
     */
    private List<ProfileEntity> arrayOtherProfileList_ = new ArrayList<>();
    /**
     * Null until setBadgeEntity is called.
     */
    private BadgeEntity badgeEntity_;
    /**
     * Null until setErrorEntity runs; storing an error does not change isRequestSuccess_, so both
     * must be set when both matter.
     */
    private ErrorEntity error_;
    /**
     * The field initializer already gives -1 and the constructor assigns it again; either way, a
     * model whose point value was never supplied reads -1, which keeps it apart from a reported
     * balance of 0.
     */
    public RequestResultModel() {
        // ポイントをデフォルト0では無く-1に設定する
        availablePoint_ = -1;
    }

    /**
     * rltを設定する
     *
     * @param result rlt結果
     */
    public void setIsRequestSuccess(boolean result) {
        // Only this flag changes; error_ and every data slot keep whatever they already held.
        isRequestSuccess_ = result;
    }

    /**
     * rltを取得する
     *
     * @return rlt結果
     */
    public boolean isRequestSuccess() {
        // False until setIsRequestSuccess(true) is called, because the field has no initializer
        // and a boolean field defaults to false.
        return isRequestSuccess_;
    }

    /**
     * 利用可能ポイントを取得する
     *
     * @return 利用可能ポイント
     */
    public int getAvailablePoint() {
        // Returns -1 until setAvailablePoint runs, so a check such as point > 0 treats an unset
        // value like a zero balance, while point >= 0 tells them apart (-1 fails it, 0 passes).
        return availablePoint_;
    }

    /**
     * 利用可能ポイントを設定する
     *
     * @param point 利用可能ポイント
     */
    public void setAvailablePoint(int point) {
        // Any int is accepted, including -1, which then reads the same as never having been set.
        availablePoint_ = point;
    }

    /**
     * domainリストを取得する
     *
     * @return domainリスト
     */
    public List<String> getArrayDomainList() {
        // Returns the stored list itself, so adding to it changes this model's contents; it is
        // empty rather than null by default.
        return arrayDomainList_;
    }

    /**
     * domainリストを設定する
     *
     * @param arrayDoaminList domainリスト
     */
    public void setArrayDomainList(List<String> arrayDoaminList) {
        // Replaces the whole list reference; passing null makes getArrayDomainList return null.
        arrayDomainList_ = arrayDoaminList;
    }

    /**
     * ヒットカウントを取得する
     *
     * @return ヒットカウント
     */
    public int getHitCount() {
        // Returns 0 until setHitCount is called; the count is not derived from the size of any
        // list here.
        return hitCount_;
    }

    /**
     * ヒットカウントを設定する
     *
     * @param count ヒットカウント
     */
    public void setHitCount(int count) {
        // Stored as given; it is not checked against the size of arrayProfileList_ or any other
        // list.
        hitCount_ = count;
    }

    /**
     * response（String型）
     *
     * @return response
     */
    public String getResultResponseStr(){
        // Null until setResultResponseStr runs; setting the JSON form does not fill this one.
        return resultResponse_;
    }

    /**
     * response（String型）
     *
     * @param resultResponse response
     */
    public void setResultResponseStr(String resultResponse){
        // Independent of responseJson_: storing text here does not parse it into JSON.
        resultResponse_ = resultResponse;
    }

    /**
     * response（JSON型）
     *
     * @return response
     */
    public JSONObject getResultResponseJson(){
        // Null until setResultResponseJson is called; it is not built from the String form.
        return responseJson_;
    }

    /**
     * response（JSON型）
     *
     * @param resultResponse response
     */
    public void setResultResponseJson(JSONObject resultResponse){
        // Stores the JSONObject reference, so later changes made to that object show through the
        // getter.
        responseJson_ = resultResponse;
    }

    /**
     * rltを取得する(html)
     *
     * @return rlt結果
     */
    public String getResultHtml() {
        // Null until setResultHtml runs; kept apart from both response forms.
        return resultHtml_;
    }

    /**
     * rltを設定する(html)
     *
     * @param html rlt結果
     */
    public void setResultHtml(String html) {
        // Stored as given, with no parsing or checking.
        resultHtml_ = html;
    }

    /**
     * リスト用データを取得する
     *
     * @return リスト用データ
     */
    public List<ListProfileEntity> getArrayListProfile() {
        // Returns the stored list itself; it is empty, not null, until a setter replaces it.
        return arrayProfileList_;
    }

    /**
     * リスト用データを設定する
     *
     * @param arrayProfileList リスト用データ
     */
    public void setArrayListProfile(List<ListProfileEntity> arrayProfileList) {
        // Replaces the list reference, so the caller's list object becomes the model's list.
        arrayProfileList_ = arrayProfileList;
    }

    /**
     * 画像リストを取得する
     *
     * @return 画像リスト
     */
    public List<PictureEntity> getArrayListPicture() {
        // Empty by default; returns the live list.
        return arrayPictureList_;
    }

    /**
     * 画像リストを設定する
     *
     * @param arrayPictureList 画像リスト
     */
    public void setArrayListPicture(List<PictureEntity> arrayPictureList) {
        arrayPictureList_ = arrayPictureList;
    }

    /**
     * メッセージリストを取得する
     *
     * @return メッセージリスト
     */
    public List<MessageEntity> getArrayListMessage() {
        // The list of messages; the single message sits separately in messageEntity_.
        return arrayMessageList_;
    }

    /**
     * メッセージリストを設定する
     *
     * @param arrayMessageList メッセージリスト
     */
    public void setArrayListMessage(List<MessageEntity> arrayMessageList) {
        arrayMessageList_ = arrayMessageList;
    }

    /**
     * add_type
     *
     * @return add_type
     */
    public AddTypeEntity getAddType() {
        // Starts as a new AddTypeEntity rather than null, so callers can read it without a null
        // check unless setAddType stored null.
        return addTypeEntity_;
    }

    /**
     * add_type
     *
     * @param addType add_type
     */
    public void setAddType(AddTypeEntity addType) {
        addTypeEntity_ = addType;
    }

    /**
     * 広告リストを取得する
     *
     * @return リスト
     */
    public List<InfoEntity> getArrayListInfo() {
        // The list of InfoEntity rows; the single InfoEntity lives in infoEntity_ and is set
        // apart.
        return arrayInfoList_;
    }

    /**
     * 広告リストを設定する
     *
     * @param arrayInfoList リスト
     */
    public void setArrayListInfo(List<InfoEntity> arrayInfoList) {
        arrayInfoList_ = arrayInfoList;
    }

    /**
     * 定型文リストを取得する
     *
     * @return リスト
     */
    public List<FixWordEntity> getArrayFixWordList() {
        // Empty by default; returns the live list.
        return arrayFixWordList_;
    }

    /**
     * 定型文リストを設定する
     *
     * @param arrayFixWordList リスト
     */
    public void setArrayFixWordList(List<FixWordEntity> arrayFixWordList) {
        arrayFixWordList_ = arrayFixWordList;
    }

    /**
     * JS実行用URLマップデータを取得する
     *
     * @return map
     */
    public Map<String, String> getWvUrlMap() {
        // An empty HashMap by default, so lookups on an unfilled model return null values instead
        // of failing on a null map.
        return mapWvUrl_;
    }

    /**
     * JS実行用URLマップデータを設定する
     *
     * @param map url_map
     */
    public void setWvUrlMap(Map<String, String> map) {
        // Replaces the map reference; passing null makes later lookups through getWvUrlMap fail on
        // a null map.
        mapWvUrl_ = map;
    }

    /**
     * JS実行用URLs(map)データを取得する
     *
     * @return map
     */
    public Map<String, List<String>> getWvUrlsMap() {
        // Returns null until setWvUrlsMap runs, unlike getWvUrlMap, which starts with an empty
        // map.
        return mapWvUrls_;
    }

    /**
     * JS実行用URLs(map)データを設定する
     *
     * @param map url_map
     */
    public void setWvUrlsMap(Map<String, List<String>> map) {
        mapWvUrls_ = map;
    }

    /**
     * Returns the live list, empty until replaced.
     */
    public List<PurchaseItemEntity> getArrayPurchaseItemList() {
        return arrayPurchaseItemList_;
    }

    /**
     * Replaces the list reference wholesale.
     */
    public void setArrayPurchaseItemList(List<PurchaseItemEntity> arrayPurchaseItemList) {
        arrayPurchaseItemList_ = arrayPurchaseItemList;
    }

    /**
     * Returns the live movie list, empty until replaced.
     */
    public List<MovieEntity> getArrayMovieList() {
        return arrayMovieList_;
    }

    /**
     * Replaces the list reference wholesale.
     */
    public void setArrayMovieList(List<MovieEntity> arrayMovieList) {
        arrayMovieList_ = arrayMovieList;
    }

    /**
     * ビルボードリスト用データを取得する
     *
     * @return ビルボードリスト用データ
     */
    public List<ListBillBoardEntity> getArrayBillBoardList() {
        // Returns null until a list is set, since the field has no initializer.
        return arrayBillBoardList_;
    }

    /**
     * ビルボードリスト用データを設定する
     *
     * @param arrayBillBoardList ビルボードリスト用データ
     */
    public void setArrayBillBoardList(List<ListBillBoardEntity> arrayBillBoardList) {
        arrayBillBoardList_ = arrayBillBoardList;
    }

    /**
     * ジャンルリスト用データを取得する
     *
     * @return ジャンルリスト用データ
     */
    public List<GenreYuryoEntity> getArrayGenreYuryoList() {
        // Returns null until a list is set, since the field has no initializer.
        return arrayGenreYuryoList_;
    }

    /**
     * ジャンルリスト用データを設定する
     *
     * @param arrayGenreYuryoList ジャンルリスト用データ
     */
    public void setArrayGenreYuryoList(List<GenreYuryoEntity> arrayGenreYuryoList) {
        arrayGenreYuryoList_ = arrayGenreYuryoList;
    }

    /**
     * Starts empty and stays non-null unless setArrayGenrePureList stores null.
     */
    public List<GenreEntity> getArrayGenrePureList() {
        return arrayGenrePureList_;
    }

    public void setArrayGenrePureList(List<GenreEntity> arrayGenrePureList) {
        arrayGenrePureList_ = arrayGenrePureList;
    }

    /**
     * Starts empty and stays non-null unless setArrayGenreAdultList stores null.
     */
    public List<GenreEntity> getArrayGenreAdultList() {
        return arrayGenreAdultList_;
    }

    public void setArrayGenreAdultList(List<GenreEntity> arrayGenreAdultList) {
        arrayGenreAdultList_ = arrayGenreAdultList;
    }

    /**
     * ビルボード履歴データを取得する
     *
     * @return ビルボード履歴データ
     */
    public List<HistoryBillBoardEntity> getArrayBoardHistoryList() {
        // Returns null until a list is set, since the field has no initializer.
        return arrayBoardHistoryList_;
    }

    /**
     * ビルボード履歴データを設定する
     *
     * @param arrayBoardHistoryList ビルボード履歴データ
     */
    public void setArrayBoardHistoryList(List<HistoryBillBoardEntity> arrayBoardHistoryList) {
        arrayBoardHistoryList_ = arrayBoardHistoryList;
    }

    /**
     * サムネール写真 for billboard
     *
     * @return サムネール写真
     */
    public Map<String, List<ThumbnailPictureEntity>> getMapThumbnailPictureList() {
        // Returns the live map, so putting entries through it updates the model.
        return mapThumbnailPictureList_;
    }

    /**
     * サムネール写真 for billboard
     *
     * @param mapThumbnailPictureList サムネール写真
     */
    public void setMapThumbnailPictureList(Map<String, List<ThumbnailPictureEntity>> mapThumbnailPictureList) {
        // Replaces the whole map; entries in the previous map are no longer reachable from here.
        mapThumbnailPictureList_ = mapThumbnailPictureList;
    }

    /**
     * サムネール動画 for billboard
     *
     * @return サムネール動画
     */
    public Map<String, List<ThumbnailMovieEntity>> getMapThumbnailMovieList() {
        // Returns the live map, empty until replaced.
        return mapThumbnailMovieList_;
    }

    /**
     * サムネール動画 for billboard
     *
     * @param mapThumbnailMovieList サムネール動画
     */
    public void setMapThumbnailMovieList(Map<String, List<ThumbnailMovieEntity>> mapThumbnailMovieList) {
        mapThumbnailMovieList_ = mapThumbnailMovieList;
    }



    /**
     * Returns the live list, empty until replaced.
     */
    public List<PurchaseLogEntity> getArrayPurchaseLogList() {
        return arrayPurchaseLogList_;
    }

    public void setArrayPurchaseLogList(List<PurchaseLogEntity> arrayPurchaseLogList) {
        arrayPurchaseLogList_ = arrayPurchaseLogList;
    }


    /**
     * Returns the live list, empty until replaced.
     */
    public List<UsePointEntity> getArrayUsePointList() {
        return arrayUsePointList_;
    }

    public void setArrayUsePointList(List<UsePointEntity> arrayUsePointList) {
        arrayUsePointList_ = arrayUsePointList;
    }


    /**
     * Returns the live list of SupportInquireEntity rows, empty until replaced.
     */
    public List<SupportInquireEntity> getArraySupportMessageList() {
        return arraySupportMessageList_;
    }

    public void setArraySupportMessageList(List<SupportInquireEntity> arraySupportMessageList) {
        arraySupportMessageList_ = arraySupportMessageList;
    }

    /**
     * メモカテゴリーリストを取得する
     *
     * @return メモカテゴリーリスト
     */
    public List<MemoCategoryEntity> getArrayMemoCategoryList() {
        return arrayMemoCategoryList_;
    }

    /**
     * Replaces the list reference wholesale.
     */
    public void setArrayMemoCategoryList(List<MemoCategoryEntity> arrayMemoCategoryList) {
        arrayMemoCategoryList_ = arrayMemoCategoryList;
    }

    /**
     * 見えないリストを取得する
     *
     * @return 見えないリスト
     */
    public List<CantWatchEntity> getArrayCantWatchList() {
        return arrayCantWatchList_;
    }

    /**
     * Replaces the list reference wholesale.
     */
    public void setArrayCantWatchList(List<CantWatchEntity> arrayCantWatchList) {
        arrayCantWatchList_ = arrayCantWatchList;
    }

    /**
     * メモリストを取得する
     *
     * @return リスト
     */
    public List<MemoEntity> getArrayMemoList() {
        // Empty by default; separate from arrayListMemoList_.
        return arrayMemoList_;
    }

    /**
     * メモリストを設定する
     *
     * @param arrayMemoList リスト
     */
    public void setArrayMemoList(List<MemoEntity> arrayMemoList) {
        arrayMemoList_ = arrayMemoList;
    }

    /**
     * ListMemoListを取得する
     *
     * @return ListMemoList
     */
    public List<ListMemoEntity> getArrayListMemoList() {
        // Empty by default; separate from arrayMemoList_.
        return arrayListMemoList_;
    }

    public void setArrayListMemoList(List<ListMemoEntity> arrayListMemoList) {
        arrayListMemoList_ = arrayListMemoList;
    }

    /**
     * 条件検索リストを取得する
     *
     * @return 条件検索リスト
     */
    public List<SearchQueryEntity> getArraySearchQueryList() {
        // Reads arraySaveQueryList_, the field behind this getter.
        return arraySaveQueryList_;
    }

    /**
     * Writes arraySaveQueryList_.
     */
    public void setArraySearchQueryList(List<SearchQueryEntity> arraySearchQueryList) {
        arraySaveQueryList_ = arraySearchQueryList;
    }

    /**
     * 全国リストを取得する
     *
     * @return 全国リスト
     */
    public List<ListTypeEntity> getArrayListTypeList() {
        // Empty by default; returns the live list.
        return arrayListTypeList_;
    }

    public void setArrayListTypeList(List<ListTypeEntity> arrayListTypeList) {
        arrayListTypeList_ = arrayListTypeList;
    }

    /**
     * 並べ替えリストを取得する
     *
     * @return 並べ替えリスト
     */
    public List<TypeOrderEntity> getArrayTypeOrderList() {
        // Empty by default; returns the live list.
        return arrayTypeOrderList_;
    }

    public void setArrayTypeOrderList(List<TypeOrderEntity> arrayTypeOrderList) {
        arrayTypeOrderList_ = arrayTypeOrderList;
    }

    /**
     * プロフィールリストを取得する
     *
     * @return プロフィールリスト
     */
    public List<TypeLogProfileEntity> getArrayTypeProfileList() {
        // Empty by default; returns the live list.
        return arrayTypeProfileList_;
    }

    public void setArrayTypeProfileList(List<TypeLogProfileEntity> arrayTypeProfileList) {
        arrayTypeProfileList_ = arrayTypeProfileList;
    }


    /**
     * 検索エリア用国リストを取得する
     *
     * @return 国リスト
     */
    public List<CountryEntity> getArrayCountryList() {
        // Empty by default; returns the live list.
        return arrayCountryList_;
    }

    /**
     * 検索エリア用国リストを設定する
     *
     * @param arrayCountryList 国リスト
     */
    public void setArrayCountryList(List<CountryEntity> arrayCountryList) {
        arrayCountryList_ = arrayCountryList;
    }

    /**
     * 住所用国リストを取得する
     * @return 国リスト
     */
    public List<ResidenceListEntity> getArrayResidenceList() {
        // Empty by default; a separate list from getArrayCountryList.
        return arrayResidenceList_;
    }

    public void setArrayResidenceList(List<ResidenceListEntity> arrayResidenceList) {
        arrayResidenceList_ = arrayResidenceList;
    }

    /**
     * ビルボードチュートリアルリストを取得する
     *
     * @return ビルボードチュートリアルリスト
     */
    public List<BillboardTutorialEntity> getArrayBillboardTutorialList() {
        // Empty by default; returns the live list.
        return arrayBillboardTutorialList_;
    }

    public void setArrayBillboardTutorialList(List<BillboardTutorialEntity> arrayBillboardTutorialList) {
        arrayBillboardTutorialList_ = arrayBillboardTutorialList;
    }



    /**
     * error
     *
     * @return error
     */
    public ErrorEntity getErrorEntity() {
        // Null until setErrorEntity runs; a null result does not by itself show success, since
        // isRequestSuccess_ is set separately.
        return error_;
    }

    /**
     * error
     *
     * @param error error
     */
    public void setErrorEntity(ErrorEntity error) {
        error_ = error;
    }
    /**
     * プロフィール
     *
     * @return プロフィール
     */
    public ProfileEntity getProfileEntity() {
        // Null until setProfileEntity runs; distinct from the ProfileEntity list in
        // arrayOtherProfileList_.
        return profileEntity_;
    }

    /**
     * プロフィール
     *
     * @param entity プロフィール
     */
    public void setProfileEntity(ProfileEntity entity) {
        profileEntity_ = entity;
    }


    /**
     * 趣味verリジェクトログ
     *
     * @param entity 趣味verリジェクトログ
     */
    public void setInterestEntity_(InterestEntity entity) {
        // Stores into interestEntity_, which getInterestEntity returns.
        interestEntity_ = entity;
    }

    /**
     * 趣味verリジェクトログ
     *
     * @return 趣味verリジェクトログ
     */
    public InterestEntity getInterestEntity() {
        return interestEntity_;
    }

    /**
     * タイトルver趣味リジェクトログ
     *
     * @param entity 趣味verリジェクトログ
     */
    public void setNameInterestEntity_(NameInterestEntity entity) {
        // Stores into nameInterestEntity_, which getNameInterestEntity returns.
        nameInterestEntity_ = entity;
    }

    /**
     * タイトルver趣味リジェクトログ
     *
     * @return 趣味verリジェクトログ
     */
    public NameInterestEntity getNameInterestEntity() {
        return nameInterestEntity_;
    }

    /**
     * send message
     *
     * @return send message
     */
    public MessageEntity getMessageEntity() {
        // Null until setMessageEntity runs; separate from the message list.
        return messageEntity_;
    }

    /**
     * send message
     *
     * @param entity send message
     */
    public void setMessageEntity(MessageEntity entity) {
        messageEntity_ = entity;
    }

    /**
     * information
     *
     * @return information
     */
    public InfoEntity getInfoEntity() {
        // Null until setInfoEntity runs; separate from the InfoEntity list.
        return infoEntity_;
    }

    /**
     * information
     *
     * @param entity information
     */
    public void setInfoEntity(InfoEntity entity) {
        infoEntity_ = entity;
    }



    /**
     * 趣味版ビルボード取得
     *
     * @return 趣味版ビルボード取得
     */
    public InterestBillBoardEntity getInterestBillBoardEntity() {
        // Null until setInterestBillBoardEntity runs.
        return interestBillBoardEntity_;
    }

    /**
     * 趣味版ビルボード取得
     *
     * @param entity 趣味版ビルボード取得
     */
    public void setInterestBillBoardEntity(InterestBillBoardEntity entity) {
        interestBillBoardEntity_ = entity;
    }



    /**
     * ビルボード詳細
     *
     * @return ビルボード詳細
     */
    public BillBoardDetailEntity getBillBoardDetailEntity() {
        // Null until setBillBoardDetailEntity runs.
        return billBoardDetailEntity_;
    }

    /**
     * ビルボード詳細
     *
     * @param entity ビルボード詳細
     */
    public void setBillBoardDetailEntity(BillBoardDetailEntity entity) {
        billBoardDetailEntity_ = entity;
    }

    /**
     * 編集ビルボード
     *
     * @return 編集ビルボード
     */
    public EditBillBoardEntity getEditBillBoardEntity() {
        // Null until setEditBillBoardEntity runs.
        return editBillBoardEntity_;
    }

    /**
     * 編集ビルボード
     *
     * @param entity 編集ビルボード
     */
    public void setEditBillBoardEntity(EditBillBoardEntity entity) {
        editBillBoardEntity_ = entity;
    }



    /**
     * プロフィールビルボード
     *
     * @return プロフィールビルボード
     */
    public List<ProfileBillBoardEntity> getArrayBoardPureEntityList() {
        // May return null, because the field has no initializer.
        return arrayBoardPureEntityList_;
    }

    /**
     * プロフィールビルボード
     *
     * @param arrayBoardProfileEntityList プロフィールビルボード
     */
    public void setArrayBoardPureEntityList(List<ProfileBillBoardEntity> arrayBoardProfileEntityList) {
        arrayBoardPureEntityList_ = arrayBoardProfileEntityList;
    }
    /**
     * プロフィールビルボード
     *
     * @return プロフィールビルボード
     */
    public List<ProfileBillBoardEntity> getArrayBoardAdultEntityList() {
        // May return null, because the field has no initializer; it is independent of the pure
        // list.
        return arrayBoardAdultEntityList_;
    }

    /**
     * プロフィールビルボード
     *
     * @param arrayBoardProfileEntityList プロフィールビルボード
     */
    public void setArrayBoardAdultEntityList(List<ProfileBillBoardEntity> arrayBoardProfileEntityList) {
        arrayBoardAdultEntityList_ = arrayBoardProfileEntityList;
    }

    /**
     * 趣味データ(詳しいデータ)
     *
     * @return 趣味データ
     */
    public MemberInterestEntity getMemberInterestEntity() {
        // Null until setMemberInterestEntity runs.
        return memberInterestEntity_;
    }

    /**
     * 趣味データ(詳しいデータ)
     *
     * @param entity 趣味データ
     */
    public void setMemberInterestEntity(MemberInterestEntity entity) {
        memberInterestEntity_ = entity;
    }


    /**
     * 課金（メッセージ・解除・リストに安く
     *
     * @return 課金（メッセージ・解除・リストに安く）
     */
    public RequirePointEntity getRequirePointEntity() {
        // Null until setRequirePointEntity runs.
        return requirePointEntity_;
    }

    /**
     * 課金（メッセージ・解除・リストに安く）
     *
     * @param entity 課金（メッセージ・解除・リストに安く）
     */
    public void setRequirePointEntity(RequirePointEntity entity) {
        requirePointEntity_ = entity;
    }


    /**
     * バッジデータ
     *
     * @return バッジデータ
     */
    public BadgeEntity getBadgeEntity() {
        // Null until setBadgeEntity runs.
        return badgeEntity_;
    }

    /**
     * バッジデータ
     *
     * @param entity バッジデータ
     */
    public void setBadgeEntity(BadgeEntity entity) {
        badgeEntity_ = entity;
    }



    /**
     * NG画像データ
     *
     * @return NG画像データ
     */
    public NgImageEntity getNgImageEntity() {
        // Null until setNgImageEntity runs.
        return ngImageEntity_;
    }

    /**
     * NG画像データ
     *
     * @param ngImageEntity_ NG画像データ
     */
    public void setNgImageEntity(NgImageEntity ngImageEntity_) {
        // The parameter shares the field's name, so this. is required; without it the assignment
        // would write the parameter to itself and leave the field null.
        this.ngImageEntity_ = ngImageEntity_;
    }

    /**
     * プロフィール追加データ
     *
     * @return 追加データ
     */
    public PcontentEntity getPcontentEntity() {
        // Null until setPcontentEntity runs.
        return pcontentEntity_;
    }

    /**
     * プロフィール追加データ
     *
     * @param pcontentEntity 追加データ
     */
    public void setPcontentEntity(PcontentEntity pcontentEntity) {
        this.pcontentEntity_ = pcontentEntity;
    }


    /**
     * Responseデータ追加
     * @param key キー
     * @param value データ
     */
    public void addResultMap(String key, String value) {
        // HashMap.put overwrites any earlier value for the same key, so adding (k, a) and then (k,
        // b) leaves only b; null keys and values are accepted.
        mapResult_.put(key,value);
    }

    /**
     * Responseデータ取得
     * @param key キー
     */
    public String getResultMapValue(String key) {
        // A missing key and a key stored with a null value both give null, so the return alone
        // cannot tell them apart.
        return mapResult_.containsKey(key) ? mapResult_.get(key) : null;
    }

    /**
     * 自分以外のプロフィールリスト
     *
     * @return 自分以外のプロフィールリスト
     */
    public List<ProfileEntity> getArrayOtherProfileList() {
        // Empty by default; returns the live list.
        return arrayOtherProfileList_;
    }

    /**
     * Replaces the list reference wholesale.
     */
    public void setArrayOtherProfileList(List<ProfileEntity> arrayOtherProfileList) {
        this.arrayOtherProfileList_ = arrayOtherProfileList;
    }

}
