/*
 * Carries one row of the main history table as strings, holding a subset of its columns: the fixed
 * ones plus addinfo1 to addinfo5, addinfo10 and addinfo11, and none of the other addinfo columns.
 * Instances come only from the package-private constructor, which stores each value as given, and
 * outside code reads them through getters. bar_yn is the one field with a setter, and the
 * addinfo10 and addinfo11 getters turn null into an empty string.
 */
package com.valravo.dday.history;

public final class HistoryItem {

	 /* 해당 데이터 값을 주고 받을 수 있도록 만듬 */

	private String image_name;
	private String dday_ymd;
	private String dday_title;
	private String enter_time;
	private String dday_method;
	private String memo_ct;
	private String bar_yn;
	private String bar_type;
	private String addinfo1;
	private String addinfo2;
	private String addinfo3;
	private String addinfo4;
	private String addinfo5;
	/**
	 * Not final, like addinfo11, because its getter overwrites a null value on first read.
	 */
	private String addinfo10;
	private String addinfo11;

	/**
	 * The parameter order differs from the table's column order (dday_ymd comes before dday_title,
	 * enter_time fourth), so callers must follow this order; nulls are stored unchanged.
	 */
	HistoryItem(final String image_name, final String dday_ymd, final String dday_title, final String enter_time, final String dday_method, final String memo_ct,
				final String bar_yn, final String bar_type, final String addinfo1, final String addinfo2, final String addinfo3, final String addinfo4,
				final String addinfo5, final String addinfo10, final String addinfo11) {
        this.image_name = image_name;
        this.dday_ymd = dday_ymd;
        this.dday_title = dday_title;
        this.enter_time = enter_time;
        this.dday_method = dday_method;
        this.memo_ct = memo_ct;
        this.bar_yn = bar_yn;
        this.bar_type = bar_type;
        this.addinfo1 = addinfo1;
        this.addinfo2 = addinfo2;
        this.addinfo3 = addinfo3;
        this.addinfo4 = addinfo4;
        this.addinfo5 = addinfo5;
        this.addinfo10 = addinfo10;
        this.addinfo11 = addinfo11;
	}
	
	public String getImageName() {
        return image_name;
	}

	public String getDdayYmd() {
        return dday_ymd;
	}

	public String getDdayTitle() {
        return dday_title;
	}

	public String getEnterTime() {
        return enter_time;
	}

	public String getDdayMethod() {
        return dday_method;
	}

	public String getMemoCt() {
        return memo_ct;
	}

	public String getBarYn() {
        return bar_yn;
    }

	/**
	 * The only setter; it changes this object's field and nothing else.
	 */
	public void setBarYn(final String bar_yn) {
        this.bar_yn = bar_yn;
    }

	public String getBarType() {
        return bar_type;
    }

	public String getAddinfo1() {
        return addinfo1;
    }

	public String getAddinfo2() {
        return addinfo2;
    }

	public String getAddinfo3() {
        return addinfo3;
    }

	public String getAddinfo4() {
        return addinfo4;
    }

	public String getAddinfo5() {
        return addinfo5;
    }

	public String getAddinfo10() {
        // A null from the constructor is replaced by an empty string and kept, so this getter
        // never returns null, while getAddinfo1 to getAddinfo5 can.
        if (addinfo10 == null) {
            addinfo10 = "";
        }
        return addinfo10;
    }

	public String getAddinfo11() {
        // Same null-to-empty rule as getAddinfo10, also stored back into the field.
        if (addinfo11 == null) {
            addinfo11 = "";
        }
        return addinfo11;
    }
}
