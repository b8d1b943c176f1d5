/*
 * Groups four lists of AreaInfo as public fields with no logic; each stays null until assigned.
 */
package jp.co.elvirel.happymailapp.entity;

import java.util.List;

import jp.co.elvirel.happymailapp.model.AreaInfo;

public class AreaEntity {
    public List<AreaInfo> area1;
    public List<AreaInfo> area2;
    public List<AreaInfo> area3;
    public List<AreaInfo> area4;
}
