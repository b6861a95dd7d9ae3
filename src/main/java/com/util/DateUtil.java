package com.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <pre>
 * 날짜를 다루는 함수들을 모아놓음
 * </pre>
 */
public class DateUtil {
	/**
	 * <pre>
	 * 현재 날짜를 리턴합니다.
	 * ex)yyyymmdd,yyyy-mm-dd
	 * </pre>
	 * @param dateGubun(구분,공백)
	 * @return 현재 날짜
	 */
    public static String TodayDate(String dateGubun) {
    	Date today = new Date();
        // An empty separator gives yyyyMMdd, for example 20120101; "-" gives 2012-01-01.
        SimpleDateFormat date = new SimpleDateFormat("yyyy"+dateGubun+"MM"+dateGubun+"dd");
        return date.format(today);
    }
	/**
	 * <pre>
	 * 현재 시간(분,초)를 리턴합니다.
	 * ex)hhmmss,hh:mm:ss
	 * </pre>
	 * @param timeGubun(구분,공백)
	 * @return 현재 분,초
	 */
    public static String TodayTime(String timeGubun) {
        Date today = new Date();
        SimpleDateFormat time = new SimpleDateFormat("HH"+timeGubun+"mm"+timeGubun+"ss");
        return time.format(today);
    }
	/**
	 * <pre>
	 * 현재 날짜중 년도를 리턴합니다.
	 * ex)yyyy , 2012
	 * </pre>
	 * @return 현재 년수
	 */
    public static String TodayDateYear() {
        Date today = new Date();
        SimpleDateFormat date = new SimpleDateFormat("yyyy");
        return date.format(today);
    }
	/**
	 * <pre>
	 * 날짜를 변환 현재(20120101) -> (2012/01/01)
	 * </pre>
	 * @param date,dateGubun(구분,공백)
	 * @return 변환 값
	 */    
    public static String FormatDate(String strDate,String dateGubun){
    	String retStr="";
    	// Any length other than exactly 8 returns "" with no check on the digits. For example
    	// "20120101" with "/" gives 2012/01/01. A null strDate throws.
    	if(strDate.length()==8){
    		retStr = strDate.substring(0,4)+dateGubun+strDate.substring(4,6);
    		retStr+=dateGubun+strDate.substring(6,8);
    	} 
    	return retStr;
    } 
	/**
	 * <pre>
	 * 시분초 스트링 자르기
	 * ex)hhmmss , hh:mm:ss 로 만들기
	 * </pre>
	 * @param date,dateGubun(구분,공백)
	 * @return Format 된 시분초 값
	 */    
    public static String FormatHms(String strHms,String dateGubun){
    	String retStr="";
    	// Only exact six-character input is split. For example "093015" with ":" gives 09:30:15;
    	// any other length returns "".
    	if(strHms.length()==6){
    		retStr = strHms.substring(0,2)+dateGubun+strHms.substring(2,4);
    		retStr+=dateGubun+strHms.substring(4,6);
    	} 
    	return retStr;
    }  
}
