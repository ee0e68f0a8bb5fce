/*
 * Models the system info reply down to one flag, data.ad.adType, which Gson fills from the JSON
 * and which stays false when the key is absent.
 */
package com.normero.yuanqu.bean;

public class SystemInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AdBean ad;

        public AdBean getAd() {
            return ad;
        }
    }

    public static class AdBean {
        private boolean adType;

        public boolean isAdType() {
            return adType;
        }
    }
}
