/*
 * Models custom model providers. An entry holds its endpoint, its model names and its pay and
 * listing billing figures. A list response carries separate providers and platform lists, a
 * membership flag and a billing reference entry. There are also request bodies to save or remove a
 * provider, and the result of a connectivity check. String getters on Item and CheckResult turn
 * null into "", while list getters and the ListResult getters return what is stored, which may be
 * null.
 */
package com.zenrifen.chuangye.net.model;

import java.util.List;

/** 自定义模型供应商相关模型。 */
public class ModelProvider {

    /** 一条模型供应商 */
    public static class Item {
        private long id;
        private String name;
        private String vendor;
        private String baseUrl;
        private List<String> models;
        /** 付费计费的 token 数与等价值 */
        private long payTokens;
        private String payEq;
        /** 上架计费的 token 数与等价值 */
        private long listTokens;
        private String listEq;
        private String payRate;
        private String listRate;

        public long getId() { return id; }
        public String getName() { return name == null ? "" : name; }
        public String getVendor() { return vendor == null ? "" : vendor; }
        public String getBaseUrl() { return baseUrl == null ? "" : baseUrl; }
        /**
         * Unguarded, so an entry with no models gives null here rather than an empty list.
         */
        public List<String> getModels() { return models; }
        public long getPayTokens() { return payTokens; }
        public String getPayEq() { return payEq == null ? "" : payEq; }
        public long getListTokens() { return listTokens; }
        public String getListEq() { return listEq == null ? "" : listEq; }
        public String getPayRate() { return payRate == null ? "" : payRate; }
        public String getListRate() { return listRate == null ? "" : listRate; }
    }

    /** 供应商列表 → { providers[], platform[], member, billing } */
    public static class ListResult {
        private List<ModelProvider.Item> providers;
        private List<ModelProvider.Item> platform;
        private boolean member;
        /** 计费参考 */
        private ModelProvider.Item billing;

        public List<ModelProvider.Item> getProviders() { return providers; }
        public List<ModelProvider.Item> getPlatform() { return platform; }
        public boolean isMember() { return member; }
        /**
         * Reuses the Item type, so its getters and their empty-string fallbacks apply here as
         * well; the field itself may still be null.
         */
        public ModelProvider.Item getBilling() { return billing; }
    }

    /** 保存供应商请求体 */
    public static class Save {
        /**
         * All fields are final and set only by the constructors. models is sent as one
         * comma-joined string, such as "m1,m2", unlike Item.models, which is a list.
         */
        private final String name;
        private final String vendor;
        private final String baseUrl;
        private final String apiKey;
        /** 逗号分隔 */
        private final String models;

        public Save(String name, String baseUrl, String apiKey, String models) {
            // Delegates with vendor set to "", so a save made through this form never carries a
            // null vendor.
            this(name, "", baseUrl, apiKey, models);
        }

        public Save(String name, String vendor, String baseUrl, String apiKey, String models) {
            this.name = name; this.vendor = vendor; this.baseUrl = baseUrl; this.apiKey = apiKey; this.models = models;
        }
    }

    /** 删除供应商请求体 */
    public static class Remove {
        private final long id;
        public Remove(long id) { this.id = id; }
    }

    /** 连通性检查结果 */
    public static class CheckResult {
        private boolean ok;
        private String message;

        public boolean isOk() { return ok; }
        public String getMessage() { return message == null ? "" : message; }
    }

}
