/*
 * Validates, builds, parses and stores chat model ids. An id is either an entry of modelIds or a
 * composite prefix:digits:label with the prefix custom or platform. hasNumericPrefix is the check
 * shared by both composite kinds. getSavedModel and saveModel replace any value that passes
 * neither check with the default id.
 */
package com.zenrifen.chuangye;

import android.content.Context;

public abstract class SkillPrefs {
    public static boolean isCustomModel(String modelId) {
        return hasNumericPrefix(modelId, "custom:");
    }

    public static String buildCustomModelId(long agentId, String modelName) {
        return "custom:" + agentId + ":" + (modelName == null ? "" : modelName);
    }

    /**
     * Returns 0 for anything that is not a valid custom id, platform ids included, and for digit
     * runs too long for a long, such as twenty 9s.
     */
    public static long parseModelId(String modelId) {
        if (!isCustomModel(modelId)) {
            return 0L;
        }
        int start = modelId.indexOf(':') + 1;
        int end = modelId.indexOf(':', start);
        try {
            return Long.parseLong(modelId.substring(start, end));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static boolean isPlatformModel(String modelId) {
        return hasNumericPrefix(modelId, "platform:");
    }

    public static boolean isModelId(String modelId) {
        return isCustomModel(modelId) || isPlatformModel(modelId);
    }

    public static String buildPlatformModelId(long modelId, String label) {
        return "platform:" + modelId + ":" + (label == null ? "" : label);
    }

    public static int indexOfModel(String modelId) {
        if (modelId == null) {
            return -1;
        }
        for (int i = 0; i < modelIds.length; i++) {
            if (modelIds[i].equals(modelId)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean hasNumericPrefix(String modelId, String prefix) {
        if (modelId == null || !modelId.startsWith(prefix) || modelId.length() > 160) {
            return false;
        }
        int start = modelId.indexOf(':') + 1;
        int end = modelId.indexOf(':', start);
        // The id needs at least one digit between the first two colons and at least one label
        // character after the second, so buildCustomModelId(5, null) gives custom:5:, which fails.
        if (end <= start || end >= modelId.length() - 1) {
            return false;
        }
        for (int i = start; i < end; i++) {
            if (!Character.isDigit(modelId.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getSavedModel(Context context) {
        String saved = context.getSharedPreferences("appeyes_chat", Context.MODE_PRIVATE)
                .getString("model", "grok-4.6");
        // The fallback default is also modelIds[0], so it always passes indexOfModel.
        return (indexOfModel(saved) >= 0 || isModelId(saved)) ? saved : "grok-4.6";
    }

    public static void saveModel(Context context, String modelId) {
        String safe = (indexOfModel(modelId) >= 0 || isModelId(modelId)) ? modelId : "grok-4.6";
        context.getSharedPreferences("appeyes_chat", Context.MODE_PRIVATE)
                .edit().putString("model", safe).apply();
    }

    public static String getModelLabel(String modelId) {
        if (isModelId(modelId)) {
            // id 形如 prefix:id:label，取最后一段作为标签
            String label = modelId.substring(modelId.indexOf(':', modelId.indexOf(':') + 1) + 1);
            // The label keeps any further colons and is cut to 10 characters. Ids that are not
            // composite, even entries of modelIds, get the fixed fallback label.
            return label.length() > 10 ? label.substring(0, 10) : label;
        }
        return "研发";
    }

    public static final String[] modelIds = {
            "grok-4.6", "kimi-3"
    };

    public static final String[] modelNames = {
            "智能体 A", "智能体 B"
    };
}
