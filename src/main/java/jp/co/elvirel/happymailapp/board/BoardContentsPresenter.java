/*
 * Drives a board screen that loads genre tabs for a View. On the first resume it fetches the
 * interest board settings if the context lacks them, then fetches the genres and hands them to the
 * view with the current query. One Query object is built with defaults in the constructor and
 * passed to the view through showGenres. changeCond changes that object in place and reloads.
 * setBoardApi must be called before resume, because both loads go through mBoardApi.
 */
package jp.co.elvirel.happymailapp.board;

import java.util.List;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.data.api.BoardApi;
import jp.co.elvirel.happymailapp.entity.GenreEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;

public class BoardContentsPresenter {

    /**
     * Guards resume so the load runs once per presenter. It is set before loading, so a failed
     * load is not retried by a later resume.
     */
    private boolean mLoaded = false;
    private HpmContext mContext;
    private View mView;
    private List<GenreEntity> mGenres;
    private Query mQuery;
    private BoardApi mBoardApi;

    public BoardContentsPresenter(HpmContext context, View view){
        mContext = context;
        mView = view;
        // query
        Query.Builder builder = new Query.Builder();
        builder.searchType("0");
        builder.wrapGenre("1");
        builder.chance("0");
        builder.queryTime(null);

        mQuery = builder.build();
    }

    public void setBoardApi(BoardApi boardApi) {
        mBoardApi = boardApi;
    }

    public void resume() {
        if(!mLoaded) {
            mLoaded = true;
            load();
        }
    }

    /**
     * loadGenres reads the interest board settings once the search type is not "0", so they are
     * fetched first when absent and the genre request then starts only from that fetch's success
     * callback.
     */
    private void load() {
        if(mContext.getInterestBillBoardEntity() == null) {
            loadInterest();
        }else {
            loadGenres();
        }
    }

    private void loadInterest() {
        mView.showLoading();
        mBoardApi.callRequestGetInterestBillBoard(true, new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                mView.hideLoading();
                loadGenres();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                mView.hideLoading();
                mView.showFailure(resultModel);
            }
        });
    }

    private void loadGenres() {
        String sex;
        if(mQuery.getSearchType() == "0") {
            // Profile sex "1" searches for "2"; any other profile value searches for "1".
            if (mContext.getSelfProfileEntity().getMember_sex().equals("1")) {  // 検索する性別の設定
                sex = "2";
            } else {
                sex = "1";
            }
        } else {
            // After changeCond has set search type "1", the sex comes from the stored interest
            // board settings instead of the profile.
            sex = mContext.getInterestBillBoardEntity().getsearch_billboard_sex();
        }

        mView.showLoading();
        mBoardApi.callRequestGetGenre(new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                mView.hideLoading();
                // The same mQuery instance goes to the view each time, so the view sees the search
                // type and time set by changeCond.
                mGenres = resultModel.getArrayGenrePureList();
                mView.showGenres(mQuery, mGenres);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                mView.hideLoading();
                mView.showFailure(resultModel);
            }
        }, "2", sex);
    }

    public void selectEdit() {
        mView.gotoEditActivity();
    }

    public void selectCond() {
        mView.gotoCondActivity();
    }

    /**
     * Skips the mLoaded guard, so every call issues a new load with search type "1" and the given
     * time.
     */
    public void changeCond(String queryTime){
        mQuery.setSearchType("1");
        mQuery.setQueryTime(queryTime);
        load();
    }

    interface View {
        void showLoading();

        void hideLoading();

        void showGenres(Query query, List<GenreEntity> entities);

        void showFailure(RequestResultModel resultModel);

        void gotoEditActivity();

        void gotoCondActivity();
    }
}
