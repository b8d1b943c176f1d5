/*
 * Pages through board entries for one query, using a BoardEntityLoader and keeping the loaded
 * list, the next offset and the total hit count. loadInitial must run first because it creates the
 * list. loadNext then continues from the stored offset, and isFinished reports when the offset
 * reaches the hit count.
 */
package jp.co.elvirel.happymailapp.board.loader;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.board.Query;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.entity.ListBillBoardEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;

public class BoardEntityContext {

    private static final String TAG = BoardEntityContext.class.getSimpleName();
    private static final boolean DEBUG = false;

    private BoardEntityLoader loader;
    private Query query;

    private int offset;
    private int count;

    private List<ListBillBoardEntity> entities;

    public BoardEntityContext(BoardEntityLoader loader, Query query) {
        this.loader = loader;
        this.query = query;
    }

    public void loadInitial(final ResultCallBack callBack) {
        initialize();
        loader.load(query, offset, new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                onLoadResult(resultModel);
                callBack.onRequestResult(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                callBack.onRequestError(resultModel);
            }
        });
    }

    /**
     * Requires an earlier loadInitial, since onLoadResult adds to the list that initialize
     * creates.
     */
    public void loadNext(final ResultCallBack callBack) {
        loader.load(query, offset, new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                onLoadResult(resultModel);
                callBack.onRequestResult(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                callBack.onRequestError(resultModel);
            }
        });
    }

    private void initialize() {
        this.entities = new ArrayList<>();
        this.offset = 0;
        this.count = 0;
    }

    private void onLoadResult(RequestResultModel resultModel) {
        this.entities.addAll(resultModel.getArrayBillBoardList());
        // Advances by the offset value the server returns, not by the list size; parseInt throws
        // NumberFormatException if that value is not a number.
        this.offset += Integer.parseInt(resultModel.getResultMapValue("offset"));
        this.count = resultModel.getHitCount();
    }

    /**
     * Fetches from offset 0 but leaves the list, offset and count untouched; the result goes only
     * to the caller.
     */
    public void loadRestart(final ResultCallBack callBack) {
        loader.load(query, 0, new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                callBack.onRequestResult(resultModel);
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                callBack.onRequestError(resultModel);
            }
        });
    }

    public List<ListBillBoardEntity> getEntities() {
        return entities;
    }

    /**
     * For example, with hit count 25 and each response reporting offset 10, the offset goes 10,
     * 20, then 30, and 25 <= 30 ends paging. Before any result both values are 0, so this is
     * already true.
     */
    public boolean isFinished() {
        return count <= offset;
    }
}
