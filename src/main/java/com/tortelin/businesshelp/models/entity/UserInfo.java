/*
 * Wraps a single nested Data record of twenty-seven string fields, which are filled through void
 * setters and read through getters. SPUserInfo.save reads sixteen of these fields to persist them,
 * including huafei, which it writes under a key of a different name. The other eleven, such as
 * email, token and timeline, exist only in this object. No field is validated or converted: every
 * value stays null until set and is returned exactly as stored.
 */
package com.tortelin.businesshelp.models.entity;

public class UserInfo {

    /**
     * Null until setData runs. SPUserInfo.save dereferences the Data it is given, so passing
     * getData() before setData throws a NullPointerException there.
     */
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without an outer UserInfo instance. Its setters return
     * void, unlike the chainable setters of the other entity classes.
     */
    public static class Data {
        private String id;
        private String username;
        /**
         * email is not written by SPUserInfo.save, and SPUserInfo has no accessor for it, so it
         * cannot be read back through that class.
         */
        private String email;
        private String cid;
        private String ccid;
        private String timeline;
        private String tel;
        private String terminalNo;
        /**
         * token, like terminalNo, addr, cid and ccid, is not copied by SPUserInfo.save and has no
         * matching accessor there.
         */
        private String token;
        private String sex;
        private String addr;
        private String content;
        private String audit;
        private String photo;
        private String business;
        /**
         * businessname is persisted under the key "businessName", whose capitalisation differs
         * from this field name.
         */
        private String businessname;
        /**
         * bsfz is read back from storage through SPUserInfo.getCardID. In the same way, bname,
         * btel and baddr are read through getShopKeeperName, getShopKeeperTel and
         * getBusinessAddress.
         */
        private String bsfz;
        private String bname;
        private String btel;
        private String baddr;
        private String province;
        private String city;
        private String ptitle;
        private String ctitle;
        /**
         * The field name AZ is upper-case, so its accessors are getAZ and setAZ rather than
         * following the lower-case pattern used elsewhere.
         */
        private String AZ;
        private String uid;
        /**
         * huafei is the only persisted field stored under a key unrelated to its name:
         * SPUserInfo.save writes it through setPhoneFee under "phoneFee".
         */
        private String huafei;

        /**
         * Each setter assigns its argument as given, null included. SPUserInfo turns nulls into
         * empty strings only when it saves them.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setCcid(String ccid) {
            this.ccid = ccid;
        }

        public void setTimeline(String timeline) {
            this.timeline = timeline;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setTerminalNo(String terminalNo) {
            this.terminalNo = terminalNo;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setAudit(String audit) {
            this.audit = audit;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public void setBusinessname(String businessname) {
            this.businessname = businessname;
        }

        public void setBsfz(String bsfz) {
            this.bsfz = bsfz;
        }

        public void setBname(String bname) {
            this.bname = bname;
        }

        public void setBtel(String btel) {
            this.btel = btel;
        }

        public void setBaddr(String baddr) {
            this.baddr = baddr;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setPtitle(String ptitle) {
            this.ptitle = ptitle;
        }

        public void setCtitle(String ctitle) {
            this.ctitle = ctitle;
        }

        public void setAZ(String AZ) {
            this.AZ = AZ;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setHuafei(String huafei) {
            this.huafei = huafei;
        }

        /**
         * Getters return the raw field, so an unset value comes back as null here but as "" after
         * a round trip through SPUserInfo.
         */
        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getEmail() {
            return email;
        }

        public String getCid() {
            return cid;
        }

        public String getCcid() {
            return ccid;
        }

        public String getTimeline() {
            return timeline;
        }

        public String getTel() {
            return tel;
        }

        public String getTerminalNo() {
            return terminalNo;
        }

        public String getToken() {
            return token;
        }

        public String getSex() {
            return sex;
        }

        public String getAddr() {
            return addr;
        }

        public String getContent() {
            return content;
        }

        public String getAudit() {
            return audit;
        }

        public String getPhoto() {
            return photo;
        }

        public String getBusiness() {
            return business;
        }

        public String getBusinessname() {
            return businessname;
        }

        public String getBsfz() {
            return bsfz;
        }

        public String getBname() {
            return bname;
        }

        public String getBtel() {
            return btel;
        }

        public String getBaddr() {
            return baddr;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getPtitle() {
            return ptitle;
        }

        public String getCtitle() {
            return ctitle;
        }

        public String getAZ() {
            return AZ;
        }

        public String getUid() {
            return uid;
        }

        public String getHuafei() {
            return huafei;
        }
    }
}
