/*
 * Feeds a ViewPager with a BoardListFragment per page, cycling through the genre list so the pager
 * can scroll a long way in either direction. Each page gets its own copy of the shared Query with
 * that page's genre code set, plus the shared delegate. Titles and colours use the same wrapped
 * genre lookup.
 */
package jp.co.elvirel.happymailapp.board;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.entity.GenreEntity;

public class BoardListAdapter extends FragmentStatePagerAdapter {

    /**
     * Repeat factor for the genre list. The page count is twice this many full cycles of genres.
     */
    private static final int SCALE = 1000;

    private List<GenreEntity> mGenres = new ArrayList<>();
    private Context mContext;
    private Query mQuery;
    BoardListFragment.Delegate mDelegate;

    public BoardListAdapter(FragmentManager fm, Context context, Query query, BoardListFragment.Delegate delegate) {
        super(fm);
        this.mContext = context;
        this.mQuery = query;
        this.mDelegate = delegate;
    }

    public void replaceGenres(List<GenreEntity> entities) {
        this.mGenres = entities;
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Retrieves genre code
        GenreEntity entity = getGenre(position);
        // Cloning keeps the shared mQuery unchanged while each page's fragment gets its own genre
        // code.
        Query query = mQuery.clone();
        query.setGenreCode(entity.getGenre_code());
        BoardListFragment fragment = BoardListFragment.newInstance(query);
        fragment.setDelegate(mDelegate);
        return fragment;
    }

    @Override
    public int getCount() {
        // Allocates space for infinite scroll
        return mGenres.size() * SCALE * 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getGenre(position).getGenre_name();
    }

    public int getPageColor(int position) {
        GenreEntity entity = getGenre(position);

        // 基準配列からジャンルに対応する色を取得
        String genre_code;
        // The two arrays are read in parallel: the colour name for a genre code sits at the same
        // index as the code.
        String[] content = mContext.getResources().getStringArray(R.array.genre_array_code);
        String[] content2 = mContext.getResources().getStringArray(R.array.genre_array_color);
        for (int i = 0; i < content.length; i++) {
            genre_code = content[i];
            if (genre_code.equals(entity.getGenre_code())) {
                String colorStrName = content2[i];
                if (!colorStrName.equals("")) {
                    // 文字列からidを拾う。idからcolorを取得
                    int colorId = mContext.getResources().getIdentifier(colorStrName, "color", mContext.getPackageName());
                    int resultColor = mContext.getResources().getColor(colorId);
                    return resultColor;
                }
                // A matching code with an empty colour name stops the search and falls through to
                // the default colour.
                break;
            }
        }
        // ジャンルごとに色が無い場合は、既定の色にする
        return  -13195023;
    }

    /**
     * Wraps the page position onto the list, e.g. position 7 with 5 genres gives genre 2. It needs
     * a non-empty list, since % by zero throws ArithmeticException.
     */
    private GenreEntity getGenre(int position) {
        return mGenres.get(position % mGenres.size());
    }
}
