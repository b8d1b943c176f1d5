/*
 * Carries a geocoding request's outcome: a success flag and a list of GeoLocationEntity results,
 * both set through setters. The flag starts false and the list starts null, so readers should
 * check both before iterating.
 */
package jp.co.elvirel.happymailapp.model;

import java.util.List;

import jp.co.elvirel.happymailapp.entity.GeoLocationEntity;

/**
 * ジオコードプロセスのモデル
 */
public class GeoCodingResultModel {

    private boolean isRequestSuccess_;
    private List<GeoLocationEntity> arrayGeoEntityList_;


    public boolean isRequestSuccess() {
        return isRequestSuccess_;
    }

    public void setRequestSuccess(boolean isRequestSuccess) {
        isRequestSuccess_ = isRequestSuccess;
    }

    public List<GeoLocationEntity> getArrayGeoEntityList() {
        return arrayGeoEntityList_;
    }

    public void setArrayGeoEntityList(List<GeoLocationEntity> arrayGeoEntityList) {
        arrayGeoEntityList_ = arrayGeoEntityList;
    }
}
