/*
 * Keeps a process-wide map from doctor id to IM account. Access is synchronized so calls from
 * different threads do not interleave; get returns null for an unknown id, and put replaces any
 * earlier account.
 */
package com.wellebex.multimedia.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 医生 IM 账号的内存缓存
 */
public class MultimediaIMCache {
    private static final MultimediaIMCache INSTANCE = new MultimediaIMCache();
    private final Map<Long, String> docIMAccounts = new HashMap<>();

    public static MultimediaIMCache getInstance() {
        return INSTANCE;
    }

    public synchronized String getDocIMAccount(long docId) {
        return docIMAccounts.get(docId);
    }

    public synchronized void putDocIMAccount(long docId, String accid) {
        docIMAccounts.put(docId, accid);
    }
}
