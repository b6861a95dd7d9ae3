/*
 * Static text helpers with no shared state: truncation, number parsing and formatting, quote
 * escaping, null-to-empty trimming, charset reinterpretation and phone-number splitting. Several
 * treat null or empty input as zero or as an empty result. CutStr, Chg, DoubleQuoteExcept and
 * GetPhoneNumberSelected throw on a null string.
 */
package com.util;

import java.io.UnsupportedEncodingException;

public class StringUtil {
    
    // 지정한 만큼 자르고 자리수가 넘치면 .. 붙이기
    static public String CutStr(String str,int max_len){
        // Two dots are added only when the text is cut: "abcdef" with 3 gives "abc..", while "abc"
        // with 3 stays "abc". A negative max_len makes substring throw.
        return str.length()>max_len?str.substring(0,max_len)+"..":str;
    }
    
    // 문자열을 -> INT 타입으로 바꾸주는 함수
    public static int ToInt(String str) {
        // Only null and "" become 0. Surrounding blanks or non-digit text throw
        // NumberFormatException.
        return (str == null || str.equals("")) ? 0 : Integer.parseInt(str);
    }
    
    //FROM문자열을 TO라는 문자열로 변경하는 함수
    static public String Chg(String str,String FROM,String TO) {
        // Replaces every literal occurrence of FROM with no regular-expression meaning, so "a.b.c"
        // with "." to "-" gives "a-b-c".
        return str.replace(FROM, TO);
    }
    
    // 오른쪽 3자리 마다 콤마찍기
    // 리턴타입(1,234,567)
    public static String moneyComma( String money ) {
        // null or "" counts as 0 and gives "0"; other non-numeric text throws. The returned
        // grouping follows the device's default locale, so 1234567 is 1,234,567 in an English
        // locale.
        long i = 0;
        if(money != null && !money.equals("")){
            i = Long.parseLong( money );
        }
        java.text.DecimalFormat change = new java.text.DecimalFormat("###,###");
        String str = change.format(i);
        str = java.text.NumberFormat.getNumberInstance().format(i);
        return str;
    }
    
    public static String sosuJari(String val, int sosuJari ) {
        double d = 0;
        String str= "";
        if( val == null ){
            val = "0";
        }
        if( val.equals("") ){
            val = "0";
        }
        // The value is divided by 1000: "12345" with 2 places gives 12.35 and with 0 places 12.
        // Any value outside 0 to 5 gives "".
        d= Double.parseDouble( val )/1000d;
        if( sosuJari == 0 ){
            str = new java.text.DecimalFormat("###").format(d);
        }else{
            if( sosuJari == 1){
                java.text.DecimalFormat format = new java.text.DecimalFormat("###.#");
                str = format.format(d);
            }else if(sosuJari == 2){
                java.text.DecimalFormat format = new java.text.DecimalFormat("###.##");
                str = format.format(d);
            }else if(sosuJari == 3){
                java.text.DecimalFormat format = new java.text.DecimalFormat("###.###");
                str = format.format(d);
            }else if(sosuJari == 4){
                java.text.DecimalFormat format = new java.text.DecimalFormat("###.####");
                str = format.format(d);
            }else if(sosuJari == 5){
                java.text.DecimalFormat format = new java.text.DecimalFormat("###.#####");
                str = format.format(d);
            }
        }
        return str;
    }
    
    /**
     * Unlike sosuJari, nothing is divided. With 0 places val comes back exactly as given, and with
     * 1 to 5 places it is rounded, so "1.26" with 1 gives 1.3.
     */
    public static String sosuJariMeter(String val, int sosuJari ) {
        double d = 0;
        String str= "";
        if( val == null ){
            val = "0";
        }
        if( val.equals("") ){
            val = "0";
        }
        // Parsing comes before the places check, so non-numeric text throws even when val would
        // come back unchanged.
        d= Double.parseDouble( val );
        
        if( sosuJari == 0 ){
            str = val;
        }else{
            if( sosuJari == 1){
                java.text.DecimalFormat format = new java.text.DecimalFormat("###.#");
                str = format.format(d);
            }else if(sosuJari == 2){
                java.text.DecimalFormat format = new java.text.DecimalFormat("###.##");
                str = format.format(d);
            }else if(sosuJari == 3){
                java.text.DecimalFormat format = new java.text.DecimalFormat("###.###");
                str = format.format(d);
            }else if(sosuJari == 4){
                java.text.DecimalFormat format = new java.text.DecimalFormat("###.####");
                str = format.format(d);
            }else if(sosuJari == 5){
                java.text.DecimalFormat format = new java.text.DecimalFormat("###.#####");
                str = format.format(d);
            }
        }
        
        return str;
    }
    
    /**
     * Trims first, then turns each double quote into the HTML entity, so ' say "hi" ' gives 'say
     * &quot;hi&quot;'.
     */
    static public String DoubleQuoteExcept( String str ){
        String foo = "";
        foo += str.trim();
        foo = foo.replace("\"", "&quot;");
        return foo;
    }

    // str이 null이면 "", 아니면 앞뒤 공백을 제거해 리턴
    public static String Nvl( String p_str ){
        if( p_str == null)
        {
            return "";
        }
        else
        {
            return p_str.trim();
        }
    }
    
    /**
     * Takes the string's ISO-8859-1 bytes and decodes them as EUC-KR, which rebuilds text that was
     * decoded with the wrong charset. Characters outside ISO-8859-1 become '?' first. Null gives
     * "", and an unsupported charset gives null.
     */
    public static String A2k( String p_str ){
        String retStr = null;
        try {
            if( p_str == null) {
                return "";
            } else {
                retStr = new String(p_str.getBytes("8859_1"), "euc-kr");
            }
        } catch (UnsupportedEncodingException e) {
        }
        return retStr;
    }
    /**
     * Does the same byte reinterpretation as A2k but decodes the bytes as UTF-8.
     */
    public static String A2Utf8( String p_str ){
        String retStr = null;
        try {
            if( p_str == null) {
                return "";
            } else {
                retStr = new String(p_str.getBytes("8859_1"), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
        }
        return retStr;
    }
    /**
     * Reverse of A2k: encodes as EUC-KR and reads each byte as one ISO-8859-1 character, so a
     * Korean syllable becomes two characters.
     */
    public static String K2a( String p_str ){
        String retStr = null;
        try {
            if( p_str == null) {
                return "";
            } else {
                retStr = new String(p_str.getBytes("euc-kr"), "8859_1");
            }
        } catch (UnsupportedEncodingException e) {
        }
        return retStr;
    }
    /**
     * Reverse of A2Utf8: a Korean syllable takes three UTF-8 bytes and so becomes three
     * characters.
     */
    public static String Utf2a( String p_str ){
        String retStr = null;
        try {
            if( p_str == null) {
                return "";
            } else {
                retStr = new String(p_str.getBytes("utf-8"), "8859_1");
            }
        } catch (UnsupportedEncodingException e) {
        }
        return retStr;
    }
    
    /**
     * "010-1234-5678" with "second" gives "1234". split drops trailing empty parts, so "010-1234-"
     * with "third" gives "".
     */
    public static String GetPhoneNumberSelected(final String phoneNumber, String firstSecondThird)
    {
        final String phoneNumberDelimeter = "-";
        String number = "";
        
        String phoneNumberTokens[] = phoneNumber.split(phoneNumberDelimeter);

        int i= 0;
        for(String n:phoneNumberTokens)
        {
            if(i==0)
            {
                // The selector is compared by value. Tokens after the third are ignored, and no
                // match gives "".
                if("first".equals(firstSecondThird))
                    number = n;
            }
            else if(i==1)
            {
                if("second".equals(firstSecondThird))
                    number = n;
            }
            else if(i== 2)
            {
                if("third".equals(firstSecondThird))
                    number = n;
            }
            
            i++;
        }

        return number;
    }
}
