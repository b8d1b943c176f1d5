/*
 * Sends board list requests to BoardApi at ten entries per page and routes each result back to the
 * caller's callback. load puts a Request on a queue and polls it at once, so every call sends its
 * request right away. Each completion, success or error, polls again after the caller has been
 * told.
 */
package jp.co.elvirel.happymailapp.board.loader;

import java.util.ArrayDeque;
import java.util.Queue;

import jp.co.elvirel.happymailapp.board.Query;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.data.api.BoardApi;
import jp.co.elvirel.happymailapp.entity.ListBillBoardEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class BoardEntityLoader {

    private static final String TAG = BoardEntityLoader.class.getSimpleName();
    private static final boolean DEBUG = false;

    private BoardApi boardApi;

    /**
     * Holds requests until nextRequest polls them; ArrayDeque keeps them in arrival order.
     */
    private Queue<Request> queue = new ArrayDeque<>();

    public BoardEntityLoader(BoardApi boardApi) {
        this.boardApi = boardApi;
    }

    public void load(Query query, int offset, ResultCallBack callBack) {
        queue.add(new Request(query, offset, callBack));
        nextRequest();
    }

    private void nextRequest() {
        Request request = queue.poll();
        if (request != null) {
            callRequest(request);
        }
    }

    private void callRequest(final Request request) {

        // Wraps the caller's callback so the queue is polled after each result or error is
        // delivered.
        ResultCallBack callBack = new ResultCallBack() {
            @Override
            public void onRequestResult(RequestResultModel resultModel) {
                request.getCallBack().onRequestResult(resultModel);
                nextRequest();
            }

            @Override
            public void onRequestError(RequestResultModel resultModel) {
                request.getCallBack().onRequestError(resultModel);
                nextRequest();
            }
        };

        Query query = request.getQuery();

        // A query time on the Query picks the query-time request, which takes only the time,
        // offset, page size, a fixed "1" and the genre code. Otherwise the plain list request also
        // sends the chance, search type and wrap genre.
        if (query.getQueryTime() != null) {
            boardApi.callRequestListBillBoardByQuery(callBack,
                    query.getQueryTime(),
                    String.valueOf(request.getOffset()),
                    String.valueOf(10),
                    "1",
                    query.getGenreCode());
        } else {
            boardApi.callRequestListBillBoard(callBack,
                    query.getChance(),
                    String.valueOf(request.getOffset()),
                    String.valueOf(10),
                    query.getSearchType(),
                    query.getWrapGenre(),
                    query.getGenreCode());
        }
    }

    private void dumpRequestResult(RequestResultModel resultModel) {
        for (ListBillBoardEntity e : resultModel.getArrayBillBoardList()) {
            LogUtils.d(TAG, String.format("genre_code:%s genre_name:%s subject:%s",
                    e.getbillboard_genre_code(),
                    e.getbillboard_genre_name(),
                    e.getbillboard_subject()));
        }
    }
}
