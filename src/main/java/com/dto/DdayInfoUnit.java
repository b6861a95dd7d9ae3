/*
 * Immutable holder for one entry: its four strings are set once in the constructor and only read
 * back through the getters, since there are no setters.
 */
package com.dto;

public class DdayInfoUnit {

        private String DdayYmd;
        private String DdayTitle;
        private String Thumbnail;
        private String DdayMethod;

        /**
         * Stores the arguments as given; nothing is checked, so null or malformed values pass
         * straight through to readers.
         */
        public DdayInfoUnit (String ddayYmd, String ddayTitle, String thumbnail, String ddayMethod){
            this.DdayYmd = ddayYmd;
            this.DdayTitle = ddayTitle;
            this.Thumbnail = thumbnail;
            this.DdayMethod = ddayMethod;
        }

        public String getDdayYmd () {
            return this.DdayYmd;
        }

        public String getDdayTitle () {
            return this.DdayTitle;
        }

        public String getThumbnail () {
            return this.Thumbnail;
        }

        public String getDdayMethod () {
            return this.DdayMethod;
        }
}
