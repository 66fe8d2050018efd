/*
 * Holds one device's credentials and a source label as plain strings.
 */
package tv.huan.sdk.auth;

public class UserAuth {
    private String mDeviceNum;
    private String mDidtoken;
    private String mActiveKey;
    private String mHuanToken;
    private String mHuanId;
    private String mDevModel;
    /**
     * Label naming which probe filled the instance; null if none set it.
     */
    private String TM;

    /**
     * Setters are package-private, so only code in tv.huan.sdk.auth fills an instance; outside
     * callers can only read, and any field never set stays null.
     */
    void setDeviceNum(String number) {
        this.mDeviceNum = number;
    }

    void setTM(String tm) {
        this.TM = tm;
    }

    void setDidToken(String token) {
        this.mDidtoken = token;
    }

    void setActiveKey(String key) {
        this.mActiveKey = key;
    }

    void setHuanToken(String token) {
        this.mHuanToken = token;
    }

    void setHuanId(String id) {
        this.mHuanId = id;
    }

    void setDevModel(String model) {
        this.mDevModel = model;
    }

    public String getDeviceNum() {
        return this.mDeviceNum;
    }

    public String getDidtoken() {
        return this.mDidtoken;
    }

    public String getActiveKey() {
        return this.mActiveKey;
    }

    public String getHuanToken() {
        return this.mHuanToken;
    }

    public String getHuanId() {
        return this.mHuanId;
    }

    public String getDevModel() {
        return this.mDevModel;
    }

    public String getTM() {
        return this.TM;
    }
}
