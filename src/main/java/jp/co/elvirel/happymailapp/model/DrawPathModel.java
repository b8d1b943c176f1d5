/*
 * Pairs an android.graphics.Path with the stroke width to draw it with. The setter stores the
 * given Path reference itself, so later changes to that Path show up here.
 */
package jp.co.elvirel.happymailapp.model;

import android.graphics.Path;

/**
 * 描画モデル
 */
public class DrawPathModel {

    private Path allPath_;
    private int strokeWidth_;


    public DrawPathModel() {
    }

    public DrawPathModel(int strokeWidth, Path allPath) {
        setStrokeWidth(strokeWidth);
        setAllPath(allPath);
    }

    public int getStrokeWidth() {
        return strokeWidth_;
    }

    public void setStrokeWidth(int strokeWidth) {
        strokeWidth_ = strokeWidth;
    }

    public Path getAllPath() {
        return allPath_;
    }

    public void setAllPath(Path allPath) {
        allPath_ = allPath;
    }
}
