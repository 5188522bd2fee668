/*
 * Names the keys under which UserPrefs stores login, user and company values in MMKV, plus the
 * value it writes to mark the rules as read.
 */
package app.prefs;

/**
 * Keys of the values kept in MMKV.
 */
public interface PrefKeys {
    /**
     * Not a key: setRuleRead stores this string under RULE_READ_KEY, and getRuleRead returns it
     * once set.
     */
    static final String RULE_VERSION = "20220104";

    /**
     * Boolean entry that clear() resets to false.
     */
    static final String PUSH_ALIAS_SET_KEY = "pushAliasIsSet";

    /**
     * clear() overwrites this and the other string keys down to ROOT_COMPANY_LOGO_KEY with ""
     * rather than removing them.
     */
    static final String TOKEN_KEY = "token";
    static final String USER_ID_KEY = "userID";
    static final String USER_NAME_KEY = "userName";
    static final String MAIN_COMPANY_KEY = "mainCompany";
    static final String MAIN_COMPANY_ID_KEY = "mainCompanyID";
    static final String MAIN_COMPANY_LOGO_KEY = "mainCompanyLogo";
    static final String MAIN_STAFF_ID_KEY = "mainStaffID";
    static final String MAIN_STAFF_NAME_KEY = "mainStaffName";

    static final String PHONE_KEY = "phone";

    static final String USER_ADDRESS_KEY = "userAddress";
    static final String USER_SEX_KEY = "userSex";
    static final String USER_BIRTHDAY_KEY = "userBirthday";
    static final String USER_SIGN_KEY = "userSign";
    static final String USER_AVATAR_KEY = "userAvatar";

    /**
     * LOGIN holds the JSON company list written by saveLoginInfo; USER is set only through
     * setCompanyListUser.
     */
    static final String COMPANY_LIST_LOGIN_KEY = "companyListLogin";
    static final String COMPANY_LIST_USER_KEY = "companyListUser";

    static final String ROOT_COMPANY_ID_KEY = "rootCompanyId";
    static final String ROOT_COMPANY_NAME_KEY = "rootCompanyName";
    static final String ROOT_COMPANY_LOGO_KEY = "rootCompanyPicLogo";
    /**
     * Int flags, not strings: clear() writes 1 to both, and their getters default to 1.
     */
    static final String IS_GROUP_COMPANY_KEY = "isGroupCompany";
    static final String IS_ROOT_COMPANY_KEY = "isRootCompany";

    static final String RULE_READ_KEY = "ruleRead";
    /** Set once the guide pages were gone through; clear() keeps it, like RULE_READ_KEY */
    static final String GUIDE_SHOWN_KEY = "guideShown";
}
