package com.valravo.dday;

/**
 * - 클래스 정보 : 설정한 위치 관련 클래스
 * - 클래스 상속 : extends Object
 */
public class PositionObj {

    /**
     * Holds coordinates as strings; an empty string means unset.
     */
    public String TAG = "PositionObj";
    public String sLatitude = "";   //위도
    public String sLongitude = ""; //경도
    public String sNum = "";

}
