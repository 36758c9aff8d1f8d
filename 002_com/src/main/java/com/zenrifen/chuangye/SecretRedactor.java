/*
 * Masks secrets in text: whole PEM private-key blocks first, then the value after labelled fields
 * such as secret or api key, in English or Chinese.
 */
package com.zenrifen.chuangye;

import java.util.regex.Pattern;

public abstract class SecretRedactor {

    public static final Pattern secretPattern = Pattern.compile(
            "(?i)((?:app[\\s_-]*)?secret|api[\\s_-]*key|access[\\s_-]*(?:key|secret)"
                    + "|private[\\s_-]*key|upload[\\s_-]*key|store[\\s_-]*pass|key[\\s_-]*pass"
                    + "|密钥|私钥)\\s*[:：=]\\s*(\\S{4,})");

    public static final Pattern privateKeyPattern = Pattern.compile(
            "-----BEGIN [^-]*PRIVATE KEY-----.*?-----END [^-]*PRIVATE KEY-----", Pattern.DOTALL);

    /** 隐藏文本中的私钥块与密钥、口令等字段的值 */
    public static String redactSecrets(String value) {
        if (value == null || value.isEmpty()) {
            return value == null ? "" : value;
        }
        String redacted = privateKeyPattern.matcher(value).replaceAll("[已隐藏私钥]");
        // The label is kept while the separator and value are replaced, e.g. "API_KEY = abcd1234"
        // becomes "API_KEY：[已隐藏]". Values under four non-space characters stay unchanged.
        return secretPattern.matcher(redacted).replaceAll("$1：[已隐藏]");
    }
}
