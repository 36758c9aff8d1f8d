package com.tt.miniapphost.process.data;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the host's IPC payload: named values, built with a Builder. */
public final class CrossProcessDataEntity {
    private final Map<String, Object> values;

    private CrossProcessDataEntity(Map<String, Object> values) { this.values = values; }

    public String getString(String key) { Object v = values.get(key); return v == null ? null : v.toString(); }
    public int getInt(String key) { Object v = values.get(key); return v instanceof Number ? ((Number) v).intValue() : 0; }
    public boolean getBoolean(String key) { return Boolean.TRUE.equals(values.get(key)); }

    @Override public String toString() { return values.toString(); }

    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder put(String key, Object value) { values.put(key, value); return this; }
        public Builder putBoolean(String key, boolean value) { return put(key, value); }
        public Builder putInt(String key, int value) { return put(key, value); }
        public Builder putString(String key, String value) { return put(key, value); }
        public CrossProcessDataEntity build() { return new CrossProcessDataEntity(new HashMap<>(values)); }
    }
}
