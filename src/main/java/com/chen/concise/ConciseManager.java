/*
 * Keeps one process-wide set of request settings that OkHttpRequestBuilder.newRequest reads each
 * time it builds a request. init swaps in the caller's Builders. Until init is given a non-null
 * one, the default empty Builders stays, so every getter returns null and newRequest adds none of
 * the four headers.
 */
package com.chen.concise;

import android.content.Context;

/**
 * Holds the app-wide request settings (token, device, app version and name) that every request
 * sends as headers. getBuilders() never returns null: before init it gives empty settings.
 */
public class ConciseManager {

    private static final ConciseManager instance = new ConciseManager();
    /**
     * Static rather than per instance, so an init call made through getInstance changes what the
     * static getBuilders returns everywhere.
     */
    private static Builders builders = new Builders();

    public static ConciseManager getInstance() {
        return instance;
    }

    /**
     * The object is stored by reference, not copied. Setter calls made later on the same Builders
     * therefore show up in requests built afterwards.
     */
    public void init(Builders builders) {
        if (builders != null) {
            ConciseManager.builders = builders;
        }
    }

    public static Builders getBuilders() {
        return builders;
    }

    public static class Builders {
        private String token;
        private String device;
        private String appversion;
        private String appname;
        private Context context;

        public Builders token(String token) {
            this.token = token;
            return this;
        }

        public Builders device(String device) {
            this.device = device;
            return this;
        }

        public Builders appversion(String appversion) {
            this.appversion = appversion;
            return this;
        }

        public Builders appname(String appname) {
            this.appname = appname;
            return this;
        }

        public Builders context(Context context) {
            this.context = context;
            return this;
        }

        public String getToken() {
            return token;
        }

        public String getDevice() {
            return device;
        }

        public String getAppversion() {
            return appversion;
        }

        public String getAppname() {
            return appname;
        }
    }
}
