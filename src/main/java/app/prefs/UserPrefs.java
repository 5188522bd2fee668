/*
 * Reads and writes user, login and company values in MMKV's default instance through a lazily
 * created singleton. saveLoginInfo, saveUserInfo, saveMainCompany and saveRootCompany each write a
 * group of keys at once, and clear resets the session keys. Single-key accessors go through
 * putString, getString and getInt. String reads default to "" and the two company flags to 1, so
 * an absent key and a cleared key read the same. Every instance method reaches the store through
 * getInstance().getStore(), which is the same object because only one instance exists.
 */
package app.prefs;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telvinex.http.api.UserInfoApi;
import com.telvinex.http.bean.CompanyInfos;
import com.telvinex.http.bean.LoginBean;
import com.tencent.mmkv.MMKV;

import com.telvinex.json.JsonUtil;

import java.util.List;

/**
 * Singleton access to the user and company values kept in the default MMKV instance.
 */
public class UserPrefs {
    /**
     * Static, but assigned only in the private constructor, which runs once when the holder
     * creates the single instance.
     */
    private static MMKV store;

    public static UserPrefs getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Holder idiom: the JVM initialises InstanceHolder, and so creates the instance, on the first
     * getInstance call. Class initialisation makes this thread-safe without explicit locking.
     */
    public static class InstanceHolder {
        private static final UserPrefs INSTANCE = new UserPrefs();

        private InstanceHolder() {}

        public static UserPrefs getInstance() {
            return INSTANCE;
        }
    }

    /**
     * defaultMMKV needs MMKV to be initialised already, so the first getInstance call must come
     * after that.
     */
    private UserPrefs() {
        store = MMKV.defaultMMKV();
    }

    /**
     * Writes empty values instead of removing keys, using the same values the getters return by
     * default, so a cleared key reads like one that was never set.
     */
    public void clear() {
        MMKV mmkv = getInstance().getStore();
        mmkv.encode(PrefKeys.TOKEN_KEY, "");
        mmkv.encode(PrefKeys.USER_ID_KEY, "");
        mmkv.encode(PrefKeys.PHONE_KEY, "");
        mmkv.encode(PrefKeys.MAIN_COMPANY_KEY, "");
        mmkv.encode(PrefKeys.MAIN_COMPANY_ID_KEY, "");
        mmkv.encode(PrefKeys.MAIN_COMPANY_LOGO_KEY, "");
        mmkv.encode(PrefKeys.MAIN_STAFF_ID_KEY, "");
        mmkv.encode(PrefKeys.MAIN_STAFF_NAME_KEY, "");

        mmkv.encode(PrefKeys.ROOT_COMPANY_ID_KEY, "");
        mmkv.encode(PrefKeys.ROOT_COMPANY_NAME_KEY, "");
        mmkv.encode(PrefKeys.ROOT_COMPANY_LOGO_KEY, "");
        mmkv.encode(PrefKeys.IS_GROUP_COMPANY_KEY, 1);
        mmkv.encode(PrefKeys.IS_ROOT_COMPANY_KEY, 1);

        mmkv.encode(PrefKeys.COMPANY_LIST_LOGIN_KEY, "");
        mmkv.encode(PrefKeys.COMPANY_LIST_USER_KEY, "");

        mmkv.encode(PrefKeys.USER_NAME_KEY, "");
        mmkv.encode(PrefKeys.USER_ADDRESS_KEY, "");
        mmkv.encode(PrefKeys.USER_SEX_KEY, "");
        mmkv.encode(PrefKeys.USER_BIRTHDAY_KEY, "");
        mmkv.encode(PrefKeys.USER_SIGN_KEY, "");
        mmkv.encode(PrefKeys.USER_AVATAR_KEY, "");
        mmkv.encode(PrefKeys.PUSH_ALIAS_SET_KEY, false);
    }

    /**
     * Only the logo is normalised (null or empty becomes ""); the other arguments are stored as
     * passed.
     */
    public void saveMainCompany(String mainCompany, String mainCompanyID, String mainStaffID, String mainStaffName,
                                String mainCompanyLogo) {
        MMKV mmkv = getInstance().getStore();
        mmkv.encode(PrefKeys.MAIN_COMPANY_KEY, mainCompany);
        mmkv.encode(PrefKeys.MAIN_COMPANY_ID_KEY, mainCompanyID);
        mmkv.encode(PrefKeys.MAIN_COMPANY_LOGO_KEY, TextUtils.isEmpty(mainCompanyLogo) ? "" : mainCompanyLogo);
        mmkv.encode(PrefKeys.MAIN_STAFF_ID_KEY, mainStaffID);
        mmkv.encode(PrefKeys.MAIN_STAFF_NAME_KEY, mainStaffName);
    }

    /**
     * A null bean changes nothing. Phone, company name and user name are stored as returned, and
     * the five optional fields turn null or empty into "". The main company ID and staff keys are
     * not touched.
     */
    public void saveUserInfo(UserInfoApi.Bean userInfo) {
        if (userInfo == null) {
            return;
        }

        MMKV mmkv = getInstance().getStore();
        mmkv.encode(PrefKeys.PHONE_KEY, userInfo.getUserTel());
        mmkv.encode(PrefKeys.MAIN_COMPANY_KEY, userInfo.getCompanyName());
        mmkv.encode(PrefKeys.USER_NAME_KEY, userInfo.getUserName());
        mmkv.encode(PrefKeys.USER_ADDRESS_KEY, TextUtils.isEmpty(userInfo.getUsualAddress()) ? "" : userInfo.getUsualAddress());
        mmkv.encode(PrefKeys.USER_SEX_KEY, TextUtils.isEmpty(userInfo.getSex()) ? "" : userInfo.getSex());
        mmkv.encode(PrefKeys.USER_BIRTHDAY_KEY, TextUtils.isEmpty(userInfo.getBirthDateTime()) ? "" : userInfo.getBirthDateTime());
        mmkv.encode(PrefKeys.USER_SIGN_KEY, TextUtils.isEmpty(userInfo.getSign()) ? "" : userInfo.getSign());
        mmkv.encode(PrefKeys.USER_AVATAR_KEY, TextUtils.isEmpty(userInfo.getAvatar()) ? "" : userInfo.getAvatar());
    }

    /**
     * A null bean changes nothing. The token is not among the keys written here; setToken stores
     * it.
     */
    public void saveLoginInfo(LoginBean loginBean) {
        if (loginBean == null) {
            return;
        }

        MMKV mmkv = getInstance().getStore();
        // 1、登录手机号和昵称
        mmkv.encode(PrefKeys.PHONE_KEY, loginBean.getPhone());
        mmkv.encode(PrefKeys.USER_NAME_KEY, loginBean.getUserName());
        mmkv.encode(PrefKeys.USER_ID_KEY, TextUtils.isEmpty(loginBean.getUserId())?"":loginBean.getUserId());

        // 2、多公司信息处理
        List<CompanyInfos> companyInfos = loginBean.getCompanyInfos();
        // With no companies, the main and root company keys are reset to the same values clear()
        // writes; COMPANY_LIST_LOGIN_KEY keeps whatever it held before.
        if (companyInfos == null || companyInfos.size() == 0) {
            mmkv.encode(PrefKeys.MAIN_COMPANY_KEY, "");
            mmkv.encode(PrefKeys.MAIN_COMPANY_ID_KEY, "");
            mmkv.encode(PrefKeys.MAIN_COMPANY_LOGO_KEY, "");
            mmkv.encode(PrefKeys.MAIN_STAFF_ID_KEY, "");
            mmkv.encode(PrefKeys.MAIN_STAFF_NAME_KEY, "");

            mmkv.encode(PrefKeys.ROOT_COMPANY_ID_KEY, "");
            mmkv.encode(PrefKeys.ROOT_COMPANY_NAME_KEY, "");
            mmkv.encode(PrefKeys.ROOT_COMPANY_LOGO_KEY, "");
            mmkv.encode(PrefKeys.IS_GROUP_COMPANY_KEY, 1);
            mmkv.encode(PrefKeys.IS_ROOT_COMPANY_KEY, 1);
        } else {
            // 1、处理公司列表
            mmkv.encode(PrefKeys.COMPANY_LIST_LOGIN_KEY, JsonUtil.toJson(companyInfos));
            // 2、处理主账号公司信息
            boolean isFindCompany = false;
            // Picks the first entry whose getIsMainStaff() is 0. For isMainStaff values [1, 0, 0]
            // that is the second entry, and break stops the third from overwriting it.
            for (int i = 0; i < companyInfos.size(); i++) {
                if (companyInfos.get(i).getIsMainStaff() == 0) {
                    isFindCompany = true;

                    mmkv.encode(PrefKeys.MAIN_COMPANY_KEY, companyInfos.get(i).getCompanyName());
                    mmkv.encode(PrefKeys.MAIN_COMPANY_ID_KEY, companyInfos.get(i).getCompanyId());
                    // The logo is always written empty on this path, even if an earlier
                    // saveMainCompany stored one.
                    mmkv.encode(PrefKeys.MAIN_COMPANY_LOGO_KEY, "");
                    mmkv.encode(PrefKeys.MAIN_STAFF_ID_KEY, companyInfos.get(i).getStaffId());
                    mmkv.encode(PrefKeys.MAIN_STAFF_NAME_KEY, companyInfos.get(i).getStaffName());
                    break;
                }
            }
            // No entry had 0 (for example [1, 1]), so the first entry becomes the main company.
            // Root company keys are left for saveRootCompany.
            if (!isFindCompany) {
                mmkv.encode(PrefKeys.MAIN_COMPANY_KEY, companyInfos.get(0).getCompanyName());
                mmkv.encode(PrefKeys.MAIN_COMPANY_ID_KEY, companyInfos.get(0).getCompanyId());
                mmkv.encode(PrefKeys.MAIN_COMPANY_LOGO_KEY, "");
                mmkv.encode(PrefKeys.MAIN_STAFF_ID_KEY, companyInfos.get(0).getStaffId());
                mmkv.encode(PrefKeys.MAIN_STAFF_NAME_KEY, companyInfos.get(0).getStaffName());
            }
        }
    }

    /**
     * The root logo is normalised like the main logo; the two int flags are stored as passed and
     * read back with default 1.
     */
    public void saveRootCompany(String rootCompanyID, String rootCompanyName, String rootCompanyLogo, int isGroupCompany,
                                int isRootCompany) {
        MMKV mmkv = getInstance().getStore();
        mmkv.encode(PrefKeys.ROOT_COMPANY_ID_KEY, rootCompanyID);
        mmkv.encode(PrefKeys.ROOT_COMPANY_NAME_KEY, rootCompanyName);
        mmkv.encode(PrefKeys.ROOT_COMPANY_LOGO_KEY, TextUtils.isEmpty(rootCompanyLogo) ? "" : rootCompanyLogo);
        mmkv.encode(PrefKeys.IS_GROUP_COMPANY_KEY, isGroupCompany);
        mmkv.encode(PrefKeys.IS_ROOT_COMPANY_KEY, isRootCompany);
    }

    public MMKV getStore() {
        return store;
    }

    /**
     * MMKV applies putBoolean immediately, so no apply or commit follows.
     */
    public void setPushAliasIsSet(boolean isSet) {
        getInstance().getStore().putBoolean(PrefKeys.PUSH_ALIAS_SET_KEY, isSet);
    }

    /**
     * false until set, and again after clear().
     */
    public boolean isPushAliasIsSet() {
        return getInstance().getStore().getBoolean(PrefKeys.PUSH_ALIAS_SET_KEY, false);
    }

    public void setPhone(String phone) {
        getInstance().putString(PrefKeys.PHONE_KEY, phone);
    }

    /**
     * Like every getter here that is built on getString, returns "" rather than null when the key
     * is absent.
     */
    public String getPhone() {
        return getInstance().getString(PrefKeys.PHONE_KEY);
    }

    public String getUserId() {
        return getInstance().getString(PrefKeys.USER_ID_KEY);
    }

    public void setToken(String token) {
        getInstance().putString(PrefKeys.TOKEN_KEY, token);
    }

    public String getToken() {
        return getInstance().getString(PrefKeys.TOKEN_KEY);
    }

    public void setUserName(String userName) {
        getInstance().putString(PrefKeys.USER_NAME_KEY, userName);
    }

    public String getUserName() {
        return getInstance().getString(PrefKeys.USER_NAME_KEY);
    }

    public String getMainCompany() {
        return getInstance().getString(PrefKeys.MAIN_COMPANY_KEY);
    }

    public String getMainCompanyId() {
        return getInstance().getString(PrefKeys.MAIN_COMPANY_ID_KEY);
    }

    public String getMainStaffId() {
        return getInstance().getString(PrefKeys.MAIN_STAFF_ID_KEY);
    }

    public String getMainStaffName() {
        return getInstance().getString(PrefKeys.MAIN_STAFF_NAME_KEY);
    }

    public String getRootCompanyId() {
        return getInstance().getString(PrefKeys.ROOT_COMPANY_ID_KEY);
    }

    public String getRootCompanyName() {
        return getInstance().getString(PrefKeys.ROOT_COMPANY_NAME_KEY);
    }

    public String getRootCompanyLogo() {
        return getInstance().getString(PrefKeys.ROOT_COMPANY_LOGO_KEY);
    }

    /**
     * 1 when absent or after clear().
     */
    public int isGroupCompany() {
        return getInstance().getInt(PrefKeys.IS_GROUP_COMPANY_KEY, 1);
    }

    public int isRootCompany() {
        return getInstance().getInt(PrefKeys.IS_ROOT_COMPANY_KEY, 1);
    }

    public String getMainCompanyLogo() {
        return getInstance().getString(PrefKeys.MAIN_COMPANY_LOGO_KEY);
    }

    /**
     * JSON written by saveLoginInfo from the login company list; "" before any non-empty login.
     */
    public String getCompanyListLogin() {
        return getInstance().getString(PrefKeys.COMPANY_LIST_LOGIN_KEY);
    }

    public void setCompanyListUser(String data) {
        getInstance().putString(PrefKeys.COMPANY_LIST_USER_KEY, data);
    }

    public String getCompanyListUser() {
        return getInstance().getString(PrefKeys.COMPANY_LIST_USER_KEY);
    }

    /**
     * Stores PrefKeys.RULE_VERSION, so getRuleRead returns that exact string afterwards and ""
     * before.
     */
    public void setRuleRead() {
        getInstance().getStore().putString(PrefKeys.RULE_READ_KEY, PrefKeys.RULE_VERSION);
    }

    public String getRuleRead() {
        return getInstance().getStore().getString(PrefKeys.RULE_READ_KEY, "");
    }

    public void setUserAddress(String address) {
        getInstance().putString(PrefKeys.USER_ADDRESS_KEY, address);
    }

    public String getUserAddress() {
        return getInstance().getString(PrefKeys.USER_ADDRESS_KEY);
    }

    public void setUserSex(String sex) {
        getInstance().putString(PrefKeys.USER_SEX_KEY, sex);
    }

    public String getUserSex() {
        return getInstance().getString(PrefKeys.USER_SEX_KEY);
    }

    public String getUserSign() {
        return getInstance().getString(PrefKeys.USER_SIGN_KEY);
    }

    public void setUserSign(String sign) {
        getInstance().putString(PrefKeys.USER_SIGN_KEY, sign);
    }

    public String getUserAvatar() {
        return getInstance().getString(PrefKeys.USER_AVATAR_KEY);
    }

    public void setUserAvatar(String avatar) {
        getInstance().putString(PrefKeys.USER_AVATAR_KEY, avatar);
    }

    /**
     * encode persists the value directly, so callers need no commit step.
     */
    public void putString(@NonNull final String key, @NonNull final String value) {
        getInstance().getStore().encode(key, value);
    }

    /**
     * Maps an absent key to ""; most string getters in this class rely on it.
     */
    public String getString(@NonNull final String key) {
        return getInstance().getStore().decodeString(key, "");
    }

    /**
     * @param key          the key in KV
     * @param defaultValue if key is not exist, the default value will return
     * @return the stored value, or defaultValue
     */
    public String getString(@NonNull final String key, @NonNull final String defaultValue) {
        return getInstance().getStore().decodeString(key, defaultValue);
    }

    public void putInt(@NonNull final String key, @NonNull final int value) {
        getInstance().getStore().encode(key, value);
    }

    /**
     * Absent keys read as 0 here, unlike isGroupCompany and isRootCompany, which pass 1.
     */
    public int getInt(@NonNull final String key) {
        return getInstance().getStore().decodeInt(key, 0);
    }

    /**
     * @param key          the key in KV
     * @param defaultValue if key is not exist, the default value will return
     * @return the stored value, or defaultValue
     */
    public int getInt(@NonNull final String key, @NonNull final int defaultValue) {
        return getInstance().getStore().decodeInt(key, defaultValue);
    }

    public void setGuideShown() {
        getInstance().getStore().putBoolean(PrefKeys.GUIDE_SHOWN_KEY, true);
    }

    /**
     * Reads false until setGuideShown has run.
     */
    public boolean isGuideShown() {
        return getInstance().getStore().getBoolean(PrefKeys.GUIDE_SHOWN_KEY, false);
    }
}
