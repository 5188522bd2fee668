/*
 * Request for the logged-in user's profile. The nested Bean receives the answer's data.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The logged-in user's profile.
 */
public final class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mine/getUserInfo";
    }

    public static final class Bean {

        /**
         * Gson fills these fields from JSON keys of the same names. Every field, including sex and
         * birthDateTime, stays the raw string the server sent, and a key missing from the answer
         * leaves its field null.
         */
        private String userName;
        private String userTel;
        private String companyName;
        private String avatar;
        private String sign;
        private String sex;
        private String usualAddress;
        private String birthDateTime;

        public String getUserName() {
            return userName;
        }

        public String getUserTel() {
            return userTel;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSign() {
            return sign;
        }

        public String getSex() {
            return sex;
        }

        public String getUsualAddress() {
            return usualAddress;
        }

        public String getBirthDateTime() {
            return birthDateTime;
        }
    }
}
