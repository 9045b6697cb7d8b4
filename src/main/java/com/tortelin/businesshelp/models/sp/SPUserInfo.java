/*
 * Reads and writes individual user fields as strings through SP, using one fixed key per field.
 * getInstance lazily creates a single shared instance that keeps the first Context it receives.
 * Each getter then calls SP.get with an empty-string default, and each setter passes its value
 * through isNull before calling SP.put. save copies sixteen UserInfo.Data fields into those keys
 * in one pass, with huafei going to the phoneFee key, and clear hands the same context to
 * SP.clear.
 */
package com.tortelin.businesshelp.models.sp;

import android.content.Context;

import com.tortelin.businesshelp.models.entity.UserInfo;
import com.tortelin.businesshelp.utils.SP;

public class SPUserInfo {
    private static final String ID = "id";
    private static final String TEL = "tel";
    private static final String USERNAME = "username";
    private static final String PHOTO = "photo";
    private static final String PROVINCE = "province";
    private static final String CITY = "city";
    private static final String SEX = "sex";
    private static final String CONTENT = "content";
    private static final String AUDIT = "audit";
    private static final String BUSINESS = "business";
    private static final String BUSINESSNAME = "businessName";
    private static final String BSFZ = "bsfz";
    private static final String BNAME = "bname";
    private static final String BTEL = "btel";
    private static final String BADDR = "baddr";
    private static final String PHONE_FEE = "phoneFee";

    /**
     * Created once by getInstance and never reset here, so it keeps the Context from the first
     * call for its whole lifetime.
     */
    private static SPUserInfo instance = null;
    private Context mContext;


    /**
     * Later calls ignore their context argument. The assignment to SP.FILE_NAME runs on every
     * call, not only on creation, so it is set to "UserInfo" again each time an instance is
     * fetched; the accessors never assign it themselves.
     */
    public static SPUserInfo getInstance(Context context) {
        if (instance == null) {
            instance = new SPUserInfo(context);
        }
        SP.FILE_NAME = "UserInfo";
        return instance;
    }

    private SPUserInfo(Context context) {
        mContext = context;
    }

    /**
     * Returns "" both when the key is absent and when an empty value was saved. The cast assumes
     * each value under these keys was written as a String, which is what every setter here does.
     */
    public String getId() {
        return (String) SP.get(mContext, ID, "");
    }

    public void setId(String id) {
        // isNull maps null to "", so a saved null reads back as "".
        SP.put(mContext, ID, isNull(id));
    }

    public String getTel() {
        return (String) SP.get(mContext, TEL, "");
    }

    public void setTel(String tel) {
        SP.put(mContext, TEL, isNull(tel));
    }

    public String getPhoto() {
        return (String) SP.get(mContext, PHOTO, "");
    }

    public void setPhoto(String photo) {
        SP.put(mContext, PHOTO, isNull(photo));
    }

    public String getSex() {
        return (String) SP.get(mContext, SEX, "");
    }

    public void setSex(String sex) {
        SP.put(mContext, SEX, isNull(sex));
    }

    public String getUsername() {
        return (String) SP.get(mContext, USERNAME, "");
    }

    public void setUsername(String username) {
        SP.put(mContext, USERNAME, isNull(username));
    }

    public String getProvince() {
        return (String) SP.get(mContext, PROVINCE, "");
    }

    public void setProvince(String province) {
        SP.put(mContext, PROVINCE, isNull(province));
    }

    public String getCity() {
        return (String) SP.get(mContext, CITY, "");
    }

    public void setCity(String city) {
        SP.put(mContext, CITY, isNull(city));
    }

    public String getContent() {
        return (String) SP.get(mContext, CONTENT, "");
    }

    public void setContent(String content) {
        SP.put(mContext, CONTENT, isNull(content));
    }

    public String getAudit() {
        return (String) SP.get(mContext, AUDIT, "");
    }

    public void setAudit(String audit) {
        SP.put(mContext, AUDIT, isNull(audit));
    }

    public String getBusiness() {
        return (String) SP.get(mContext, BUSINESS, "");
    }

    public void setBusiness(String business) {
        SP.put(mContext, BUSINESS, isNull(business));
    }

    public String getBusinessname() {
        return (String) SP.get(mContext, BUSINESSNAME, "");
    }

    public void setBusinessname(String businessname) {
        SP.put(mContext, BUSINESSNAME, isNull(businessname));
    }

    /**
     * Reads the key that setBsfz writes, even though the names differ. The same holds for
     * getShopKeeperName/setBname, getShopKeeperTel/setBtel and getBusinessAddress/setBaddr.
     */
    public String getCardID() {
        return (String) SP.get(mContext, BSFZ, "");
    }

    public void setBsfz(String bsfz) {
        SP.put(mContext, BSFZ, isNull(bsfz));
    }

    public String getShopKeeperName() {
        return (String) SP.get(mContext, BNAME, "");
    }

    public void setBname(String bname) {
        SP.put(mContext, BNAME, isNull(bname));
    }

    public String getShopKeeperTel() {
        return (String) SP.get(mContext, BTEL, "");
    }

    public void setBtel(String btel) {
        SP.put(mContext, BTEL, isNull(btel));
    }

    public String getBusinessAddress() {
        return (String) SP.get(mContext, BADDR, "");
    }

    public void setBaddr(String baddr) {
        SP.put(mContext, BADDR, isNull(baddr));
    }

    public void setPhoneFee(String phoneFee){
        SP.put(mContext, PHONE_FEE, isNull(phoneFee));
    }

    public String getPhoneFee(){
        return (String) SP.get(mContext, PHONE_FEE, "");
    }

    /**
     * Returns value unchanged unless it is null, in which case it returns "", so no setter ever
     * passes null to SP.put.
     */
    private String isNull(String value) {
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * Writes sixteen fields one key at a time in the order shown; keys for fields not listed are
     * left as they were. Example: data with sex null and tel "123" stores "" and "123", so
     * getSex() then returns "" and getTel() returns "123". A null data throws a
     * NullPointerException on the first getAudit call, before any key is written.
     */
    public void save(UserInfo.Data data) {
        setAudit(data.getAudit());
        setBaddr(data.getBaddr());
        setBname(data.getBname());
        setBsfz(data.getBsfz());
        setBtel(data.getBtel());
        setCity(data.getCity());
        setId(data.getId());
        setBusiness(data.getBusiness());
        setBusinessname(data.getBusinessname());
        setContent(data.getContent());
        setProvince(data.getProvince());
        setPhoto(data.getPhoto());
        setUsername(data.getUsername());
        setTel(data.getTel());
        setSex(data.getSex());
        setPhoneFee(data.getHuafei());
    }

    /**
     * Passes the kept context to SP.clear; no key is touched by name here.
     */
    public void clear() {
        SP.clear(mContext);
    }
}
