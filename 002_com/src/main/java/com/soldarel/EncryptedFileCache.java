/*
 * Persists a list of cache entries for each key as an encrypted JSON file in a subdirectory of the
 * app cache directory. save builds a JSON document holding a format version, the key's three parts
 * and one object per usable entry, encrypts it to Base64 text and writes it through a temporary
 * file. load reverses this: it deletes files that fail to read, decrypt, parse or carry another
 * version, and keeps only entries that still have at least a minute left. fileFor maps each key to
 * a file name, and save, load, clear and isEmpty all run under the same lock object.
 */
package com.soldarel;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EncryptedFileCache extends CacheStore {

    /**
     * JSON field names are decoded once, at class load, from the encoded constants; save and load
     * share them, so a changed name makes existing files unreadable.
     */
    public static final String versionKey = StringCodec.decode("YTE=");
    public static final String appVersion = StringCodec.decode("YjE=");
    public static final String placementKey = StringCodec.decode("YzE=");
    public static final String sourceKey = StringCodec.decode("ZDE=");
    public static final String channelKey = StringCodec.decode("ZTE=");
    public static final String entriesKey = StringCodec.decode("ZjE=");
    public static final String entryIdKey = StringCodec.decode("ZzE=");
    public static final String expiryKey = StringCodec.decode("aDE=");
    public static final String loadTimeKey = StringCodec.decode("aTE=");
    public static final String extraKey = StringCodec.decode("ajE=");
    public static final String labelKey = StringCodec.decode("bTE=");
    public static final String detailKey = StringCodec.decode("bjE=");

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final File cacheDir;
    /**
     * The lock belongs to this instance, so two instances over the same directory do not exclude
     * each other.
     */
    public final Object lock = new Object();

    public EncryptedFileCache(Context ctx) {
        File cacheParent;
        // Without a context or cache directory, the cache folder is resolved against the process
        // working directory.
        if (ctx != null && ctx.getCacheDir() != null) cacheParent = ctx.getCacheDir();
        else cacheParent = new File(".");
        this.cacheDir = new File(cacheParent, "zj_adx_enc_cache");
    }

    @Override
    public final void clear() {
        synchronized (lock) {
            // Only the contents are removed; the cache directory itself stays in place.
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                File[] children = cacheDir.listFiles();
                if (children != null) {
                    for (File child : children) {
                        if (child != null) deleteRecursive(child);
                    }
                }
            }
        }
    }

    /**
     * Deletes depth-first so that each directory is already empty when its own delete runs; failed
     * deletes are ignored and leave the file in place.
     */
    public static void deleteRecursive(File f) {
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child != null) deleteRecursive(child);
                }
            }
        }
        // Unchecked delete
        f.delete();
    }

    @Override
    public final boolean isEmpty() {
        synchronized (lock) {
            // Counts regular files at any depth, so a tree of empty subfolders still reports
            // empty; a missing directory counts as zero files.
            int count = cacheDir.exists() && cacheDir.isDirectory() ? countFiles(cacheDir) : 0;
            return count == 0;
        }
    }

    public static int countFiles(File dir) {
        int count = 0;
        File[] children = dir.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, and that is
        // treated as zero files.
        if (children == null || children.length == 0) {
            return count;
        }
        for (File child : children) {
            if (child == null) continue;
            if (child.isDirectory()) {
                count += countFiles(child);
            } else {
                count++;
            }
        }
        return count;
    }

    public final File fileFor(CacheKey key) {
        // Null key parts appear as the text "null", so placement "a", source null and channel "c"
        // give "a_null_c".
        String base = Objects.toString(key.placement + "_" + key.source + "_" + key.channel, "");
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(base.getBytes(UTF8));
            StringBuilder sb = new StringBuilder(32);
            int i = 0;
            // Only the first 16 of the 32 digest bytes are used, which gives 32 hex characters;
            // the mask makes a byte of -1 print as "ff" rather than "ffffffff".
            while (i < 16 && i < digest.length) {
                sb.append(String.format("%02x", digest[i] & 0xff));
                i++;
            }
            String longHash = sb.toString();
            longHash += ".dat";
            return new File(cacheDir, longHash);
        } catch (Throwable ignore) {
            // Used if SHA-256 is unavailable or fails: a hashCode of 255 gives "fff.dat", and a
            // negative hashCode gives eight hex digits.
            String fallback = "f" + Integer.toHexString(base.hashCode()) + ".dat";
            return new File(cacheDir, fallback);
        }
    }

    @Override
    public final void save(CacheKey key, List<CacheEntry> entries) {
        if (key == null) return;

        // A null or empty list deletes both the stored file and any leftover temp file, so a later
        // load returns an empty list.
        if (entries == null || entries.isEmpty()) {
            synchronized (lock) {
                File f = fileFor(key);
                if (f.exists()) {
                    f.delete();
                }
                File tmp = new File(f.getAbsolutePath() + ".tmp");
                if (tmp.exists()) {
                    tmp.delete();
                }
            }
            return;
        }

        synchronized (lock) {
            try {
                // Only save creates the directory; load simply finds no file when it is missing.
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }

                File target = fileFor(key);
                File tmpFile = new File(target.getAbsolutePath() + ".tmp");

                JSONObject root = new JSONObject();
                // load deletes any file whose version is not 5, so a change to this layout needs a
                // matching change to that check.
                root.put(versionKey, 5);
                root.put(appVersion, "300000022");
                root.put(placementKey, key.placement);
                root.put(sourceKey, key.source);
                root.put(channelKey, key.channel);

                JSONArray arr = new JSONArray();
                for (CacheEntry entry : entries) {
                    if (entry == null) continue;
                    // Entries without an id or meta are dropped silently. If every entry is
                    // dropped, the file is still written with an empty array, and load returns an
                    // empty list for it.
                    if (entry.id == null || entry.meta == null) continue;
                    JSONObject obj = new JSONObject();
                    obj.put(entryIdKey, entry.id);
                    obj.put(expiryKey, entry.meta.expiry);
                    obj.put(loadTimeKey, entry.meta.loadTime);
                    obj.put(extraKey, entry.meta.extra);
                    // Null label and detail are stored as empty strings; load turns an empty
                    // detail back into null but keeps an empty label as "".
                    obj.put(labelKey, Objects.toString(entry.meta.label, ""));
                    obj.put(detailKey, Objects.toString(entry.meta.detail, ""));
                    arr.put(obj);
                }
                root.put(entriesKey, arr);

                String plaintext = root.toString();
                String encoded = encrypt(plaintext);
                // The exception is caught by the outer catch, so an empty encryption result leaves
                // the previous file untouched.
                if (encoded == null || encoded.isEmpty()) {
                    throw new IllegalStateException("encrypt empty");
                }

                byte[] payload = encoded.getBytes(UTF8);
                FileOutputStream out = null;
                try {
                    // The payload is written to the temp file first, so the target is replaced
                    // only once a complete copy exists.
                    out = new FileOutputStream(tmpFile);
                    out.write(payload);
                    out.flush();
                } finally {
                    if (out != null) {
                        try { out.close(); } catch (Exception ignore) {}
                    }
                }

                // The old target is deleted first, because File.renameTo can fail when the
                // destination already exists on some platforms.
                if (target.exists()) {
                    target.delete();
                }
                boolean ok = tmpFile.renameTo(target);
                if (!ok) {
                    // Rename failed: write the target directly instead
                    out = null;
                    try {
                        out = new FileOutputStream(target);
                        out.write(payload);
                        out.flush();
                    } finally {
                        if (out != null) {
                            try { out.close(); } catch (Exception ignore) {}
                        }
                    }
                    // After the direct write the temp copy is no longer needed.
                    tmpFile.delete();
                }
            } catch (Throwable ignore) {
                // Unchecked failure — swallow
            }
        }
    }

    @Override
    public final List<CacheEntry> load(CacheKey key) {
        // Empty results come from Collections.emptyList, which cannot be modified; only the filled
        // result is a mutable ArrayList.
        if (key == null) return Collections.emptyList();

        synchronized (lock) {
            File f = fileFor(key);
            if (!f.exists() || !f.isFile()) return Collections.emptyList();

            String cipher;
            FileInputStream in = null;
            try {
                in = new FileInputStream(f);
                // The length is cast to int. The loop covers short reads and stops at end of file,
                // and only the bytes actually read are decoded.
                int size = (int) f.length();
                byte[] buffer = new byte[size];

                int readOffset = 0;
                while (readOffset < size) {
                    int n = in.read(buffer, readOffset, size - readOffset);
                    if (n < 0) break;
                    readOffset += n;
                }
                cipher = new String(buffer, 0, readOffset, UTF8);
            } catch (Throwable readError) {
                if (in != null) {
                    try { in.close(); } catch (Exception ignore2) {}
                }
                // An unreadable file is deleted, so the next save starts fresh.
                f.delete();
                return Collections.emptyList();
            }
            try { in.close(); } catch (Exception ignore2) {}

            try {
                // An empty file yields no entries but, unlike a decrypt or parse failure, is not
                // deleted.
                if (cipher.isEmpty()) {
                    return Collections.emptyList();
                }

                // Surrounding whitespace is trimmed before the Base64 text is decoded.
                String cipherTrimmed = cipher.trim();
                String plaintext = decrypt(cipherTrimmed);
                if (plaintext == null || plaintext.isEmpty()) {
                    f.delete();
                    return Collections.emptyList();
                }

                JSONObject root = new JSONObject(plaintext);
                // A missing version reads as -1 and, like any value other than 5, deletes the
                // file.
                int version = root.optInt(versionKey, -1);
                if (version != 5) {
                    f.delete();
                    return Collections.emptyList();
                }

                JSONArray entries = root.optJSONArray(entriesKey);
                if (entries == null || entries.length() == 0) {
                    return Collections.emptyList();
                }

                // Wall-clock milliseconds, compared against the stored loadTime.
                long now = System.currentTimeMillis();
                ArrayList<CacheEntry> out = new ArrayList<CacheEntry>();
                int i = 0;
                while (i < entries.length()) {
                    try {
                        JSONObject obj = entries.optJSONObject(i);
                        if (obj != null) {
                            String entryId = obj.optString(entryIdKey, "");
                            long expiry = obj.optLong(expiryKey, 0L);
                            long loadTime = obj.optLong(loadTimeKey, 0L);
                            long extraVal = obj.optLong(extraKey, 0L);
                            // Labels are not normalised, so an empty stored label stays "".
                            String labelVal = obj.optString(labelKey, null);
                            String detailVal = obj.optString(detailKey, null);
                            if (detailVal != null && detailVal.isEmpty()) {
                                detailVal = null;
                            }

                            // Keep only entries with at least one minute left
                            if (!entryId.isEmpty() && loadTime > 0L) {
                                // loadTime acts as a future deadline here: with now at 1,000,000,
                                // a loadTime of 1,090,000 leaves 90,000 and is kept, while
                                // 1,050,000 leaves 50,000 and is dropped; expiry is carried over
                                // but not checked.
                                long remaining = loadTime - now;
                                if (remaining >= 60000L) {
                                    EntryMeta meta = new EntryMeta(expiry, loadTime, extraVal, labelVal, detailVal);
                                    out.add(new CacheEntry(meta, entryId));
                                }
                            }
                        }
                    } catch (Throwable ignore3) {
                        // Unchecked — skip individual entry
                    }
                    i++;
                }
                return out;
            } catch (Throwable ignore4) {
                // Any failure while decrypting or parsing the whole document deletes the file.
                f.delete();
                return Collections.emptyList();
            }
        }
    }

    /**
     * Tries StringCodec.encrypt first and accepts only a non-empty result other than "null".
     * Otherwise it runs AES/CBC over the key text's ASCII bytes, then Base64 without line breaks,
     * using Android's Base64 and then java.util.Base64 through reflection. Null plaintext returns
     * "".
     */
    public static String encrypt(String plaintext) throws UnsupportedEncodingException, ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (plaintext == null) return "";
        String rawKey = KeyProvider.getKey();

        try {
            String engineResult = StringCodec.encrypt(plaintext, rawKey);
            if (engineResult != null && !engineResult.isEmpty() && !Objects.equals("null", engineResult)) {
                return engineResult;
            }
        } catch (Throwable ignore2) {
            // Unchecked — fall through to manual path
        }

        // The key bytes double as the IV
        byte[] keyBytes = rawKey.getBytes("ASCII");
        // The manual path needs a 16-byte key, because AES-CBC requires a 16-byte IV and the same
        // bytes serve as the IV. Any other length makes init throw, and that reaches the catch in
        // save.
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] encData = cipher.doFinal(plaintext.getBytes("UTF-8"));

        if (encData == null) return "";

        String manualResult = "";
        try {
            manualResult = Base64.encodeToString(encData, Base64.NO_WRAP);
        } catch (Throwable ignore4) {
            // Unchecked — fall through to reflection fallback
        }
        if (manualResult != null && !manualResult.isEmpty() && !"null".equals(manualResult)) {
            return manualResult;
        }

        // java.util.Base64 is looked up reflectively, so its absence surfaces as
        // ClassNotFoundException at this point.
        Class<?> b64Cls = Class.forName("java.util.Base64");
        Object encoder = b64Cls.getMethod("getEncoder").invoke(null);
        return (String) encoder.getClass().getMethod("encodeToString", byte[].class).invoke(encoder, encData);
    }

    /**
     * Only the Base64 step happens here; the cipher work is delegated to StringCodec.decrypt with
     * the same key that encrypt uses.
     */
    public static String decrypt(String encoded) throws UnsupportedEncodingException, ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (encoded == null || encoded.isEmpty()) return "";

        byte[] encData = null;
        if (encoded.isEmpty()) {
            encData = new byte[0];
        } else {
            try {
                encData = Base64.decode(encoded, Base64.NO_WRAP);
            } catch (Throwable ignore5) {
                // Unchecked — fall through to reflection fallback
            }
            // When Android's decoder throws or yields nothing, java.util.Base64 is tried. It
            // throws on invalid input, which makes load delete the file.
            if (encData == null || encData.length <= 0) {
                Class<?> b64Cls = Class.forName("java.util.Base64");
                Object decoder = b64Cls.getMethod("getDecoder").invoke(null);
                encData = (byte[]) decoder.getClass().getMethod("decode", String.class).invoke(decoder, encoded);
            }
        }

        if (encData == null || encData.length == 0) return "";

        return StringCodec.decrypt(KeyProvider.getKey(), encData);
    }
}
