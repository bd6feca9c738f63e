/*
 * Update details built from the server's appVersion map and shown in the update dialog; some
 * fields have no setter or getter and keep their defaults.
 */
package com.fennorix.bangyang.activity.main.SplashActivity;

public class VersionInfo {
    private String appTitle = null;
    private String packageName = null;
    private String versionCode = null;
    private String versionName = null;
    private String apkMd5 = null;
    private String newVersionDes = null;
    private String url = null;
    /**
     * Defaults to "0", and only "1" makes the update forced, so any other value, including null,
     * still shows the later button.
     */
    private String forceFlag = "0";


    public String getVersionName() {
        return versionName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getNewVersionDes() {
        return newVersionDes;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setNewVersionDes(String newVersionDes) {
        this.newVersionDes = newVersionDes;
    }

    public String getForceFlag() {
        return forceFlag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setForceFlag(String forceFlag) {
        this.forceFlag = forceFlag;
    }

}
