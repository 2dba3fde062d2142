/*
 * Keeps a local history of logged-in accounts, newest first, in one encrypted file on device
 * storage. The constructor works out the file path and whether storage may be used, then reads and
 * decrypts the file into an in-memory list. saveAccount and removeAccount rebuild that list and
 * write the whole list back. The file holds a single line: the account array as JSON, encrypted
 * with the init data content, so both reading and writing depend on that key being present. File
 * access goes through one static lock shared by every instance.
 */
package com.ew.intl.context;

import android.content.Context;

import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.InitData;
import com.ew.intl.data.DataManager;
import com.ew.intl.data.GameConstants;
import com.ew.intl.util.AppUtils;
import com.ew.intl.util.CryptoUtil;
import com.ew.intl.util.Logger;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.permission.PermissionManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地账户数据记录
 */
public class AccountDatabase {

    private static final String TAG = Logger.makeLogTag("AccountDatabase");
    /**
     * Limits how many stored entries saveAccount carries over before it puts the new account in
     * front.
     */
    private static final int MAX_ACCOUNTS = 30;

    /**
     * Static, so every instance shares it; readFile, writeFile and copyFile hold it while they
     * touch the file.
     */
    private static final byte[] LOCK = new byte[0];

    private Context mContext;
    /**
     * Fixed at construction. When false, reads return null, writes return false and clearStorage
     * leaves the file in place, so the history lives only in memory.
     */
    private final boolean canReadWrite;

    private File file;

    /**
     * In-memory copy of the file, with the last saved account at index 0; clearStorage sets it to
     * null, and every reader checks for that.
     */
    private List<AccountInfo> accounts;

    public AccountDatabase(Context context) {
        // Storage counts as usable if the storage permission is granted or AppUtils reports that
        // storage can be used.
        canReadWrite = PermissionManager.hasStorageRWPermission(context) || AppUtils.canUseStorage(context);
        final boolean debug = DataManager.getInstance().getGlobalData(context).isDebug();
        // Debug and release builds use different file names in the same package folder, so their
        // histories never mix.
        final String outPath = GameConstants.PathConfig.getStorageDirectory(context) + context.getPackageName() + (debug ? "/ewrcdsdebug.sys" : "/ewrcds.sys");
        this.file = new File(outPath);
        this.mContext = context.getApplicationContext();
        final File parent = this.file.getParentFile();
        // Creating the folder here means the first write only has to create the file itself.
        if (!parent.exists()) {
            parent.mkdirs();
        }

        // loadAccounts never returns null, so right after construction the list is at least empty.
        accounts = loadAccounts();
    }

    /**
     * 通过openId获取账号历史数据
     *
     * @param openId openId
     */
    public AccountInfo getAccountInfo2(String openId) {
        Logger.d(TAG, "getAccountInfo() called with: openId = [" + openId + "]");
        // Returns null for an empty openId, an empty or cleared list, or no match; the first
        // matching entry wins.
        if (!StringUtils.isEmpty(openId) && accounts != null && !accounts.isEmpty()) {
            for (AccountInfo info : accounts) {
                if (info.getOpenId().equals(openId)) {
                    return info;
                }
            }
        }
        return null;
    }

    public AccountInfo getLastAccount() {
        if (accounts != null && !accounts.isEmpty()) {
            return accounts.get(0);
        }
        return null;
    }

    public List<AccountInfo> getAllAccounts() {
        // Hands out a copy, so callers can't change the stored order or contents; after clear() an
        // empty list comes back.
        return accounts == null ? new ArrayList<AccountInfo>() : new ArrayList<>(accounts);
    }

    private List<AccountInfo> loadAccounts() {
        List<AccountInfo> list = null;
        // A missing or unreadable file, or one that fails to decode, gives an empty list.
        if (file.exists() && file.isFile() && file.canRead()) {
            final String raw = readFile(file);
            list = decodeAccounts(raw);
        }
        return list == null ? new ArrayList<AccountInfo>() : list;
    }

    public void saveAccount(AccountInfo info) {
        if (info == null) {
            return;
        }
        // After clear() the list is null, so it is rebuilt here before merging.
        if (accounts == null) {
            accounts = new ArrayList<>();
        }

        final List<AccountInfo> newList = new ArrayList<>();
        //最新的账号放到第一个
        final String openId = info.getOpenId();
        // An account with no openId is neither stored nor written.
        if (StringUtils.isEmpty(openId)) {
            return;
        }

        // Copies up to the first MAX_ACCOUNTS stored entries and drops any with the same openId,
        // so each account appears once; for example [B, A, C] saved with A becomes [A, B, C].
        for (int i = 0; i < accounts.size() && i < MAX_ACCOUNTS; i++) {
            final AccountInfo node = accounts.get(i);
            if (!openId.equals(node.getOpenId())) {
                newList.add(node);
            }
        }
        newList.add(0, info);

        accounts = newList;
        // The whole list is rewritten on every change. If encoding gives null because there is no
        // key, writeFile skips the write and only memory changes.
        persist(accounts);
    }

    public void clear() {
        clearStorage();
    }

    /**
     * 删除记录
     *
     * @param openId openId
     */
    public void removeAccount(String openId) {
        // Uses the same filter as saveAccount but keeps every other entry, with no MAX_ACCOUNTS
        // cap.
        if (StringUtils.isEmpty(openId) || accounts == null) {
            return;
        }

        final List<AccountInfo> newList = new ArrayList<>();
        for (int i = 0; i < accounts.size(); i++) {
            final AccountInfo node = accounts.get(i);
            if (!node.getOpenId().equals(openId)) {
                newList.add(node);
            }
        }
        accounts = newList;
        persist(accounts);
    }

    private void persist(List<AccountInfo> accounts) {
        final String raw = encodeAccounts(accounts);
        writeFile(raw, file);
    }

    /**
     * The init data content is the key for both encrypt and decrypt, so a file only decodes under
     * the key it was written with.
     */
    private String getKey() {
        final InitData initData = DataManager.getInstance().getInitData(mContext);
        return initData == null ? null : initData.getContent();
    }

    private String encodeAccounts(List<AccountInfo> accounts) {
        if (accounts == null) {
            return null;
        }
        // Without a key nothing can be encrypted, and the null returned makes writeFile skip the
        // write.
        if (StringUtils.isEmpty(getKey())) {
            return null;
        }

        try {
            JSONArray jsonArray = new JSONArray();
            for (AccountInfo info : accounts) {
                JSONObject json = info.toJson();
                // Entries whose toJson gives null are left out of the file.
                if (json != null) {
                    jsonArray.put(json);
                }
            }
            return CryptoUtil.encrypt(jsonArray.toString(), getKey());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private List<AccountInfo> decodeAccounts(String raw) {
        if (StringUtils.isEmpty(raw) || StringUtils.isEmpty(getKey())) {
            return null;
        }

        try {
            final List<AccountInfo> list = new ArrayList<>();

            final String decoded = CryptoUtil.decrypt(raw, getKey());
            // Only the length is logged, the decrypted records stay out of the log
            Logger.d(TAG, "decryptAll: length=" + (decoded == null ? 0 : decoded.length()));

            // Text that is not a JSON array throws here and sends the flow to the catch below.
            final JSONArray jsonArray = new JSONArray(decoded);
            if (jsonArray.length() == 0) {
                return list;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                final AccountInfo info = AccountInfo.fromJson(jsonArray.getJSONObject(i));
                // Records that fromJson can't rebuild are skipped rather than failing the whole
                // load.
                if (info != null) {
                    list.add(info);
                }
            }
            return list;
        } catch (Exception e) {
            Logger.w(TAG, "decryptAll error: ", e);
            // A file that can't be decrypted or parsed is deleted, so the next save starts a fresh
            // history; the caller gets null and falls back to an empty list.
            clearStorage();
        }
        return null;
    }

    /**
     * 文件操作
     */
    private String readFile(File file) {
        if (!canReadWrite || file == null || !file.exists()) {
            return null;
        }
        String content = null;
        synchronized (LOCK) {
            try {
                FileInputStream fins = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fins);
                BufferedReader in = new BufferedReader(isr);

                // Only the first line is read, which matches writeFile writing the whole encrypted
                // text as one line.
                content = in.readLine();

                in.close();
                fins.close();
                isr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    private boolean writeFile(String fileContent, File file) {
        // Blank content, including the null from encodeAccounts, returns false without touching
        // the file.
        if (!canReadWrite || StringUtils.isBlank(fileContent) || file == null) {
            return false;
        }

        synchronized (LOCK) {
            try {
                final File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }

                // Errors while creating the file are only printed; the writer below still tries
                // and reports failure by returning false.
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // With append set to false, each write truncates the file and replaces its
                // content.
                FileWriter fw = new FileWriter(file, false);
                BufferedWriter bw = new BufferedWriter(fw);
                bw.write(fileContent);
                bw.newLine();
                bw.close();
                fw.close();

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

    }

    /**
     * 复制文件
     *
     * @param fileSrc         源文件
     * @param fileDest        拷贝到目标文件
     */
    private void copyFile(File fileSrc, File fileDest) {
        if (!canReadWrite || fileSrc == null || !fileSrc.exists() || fileDest == null) {
            return;
        }
        // Copies the source in 1024-byte chunks under the shared lock; an error is printed and
        // ends the copy.
        if (!fileDest.getParentFile().exists()) {
            fileDest.getParentFile().mkdirs();
        }
        //开始读取数据
        synchronized (LOCK) {
            try {
                FileInputStream fIn = new FileInputStream(fileSrc);
                FileOutputStream fOut = new FileOutputStream(fileDest);
                final byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = fIn.read(buffer)) > 0) {
                    fOut.write(buffer, 0, length);
                }
                fIn.close();
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 清除持久层所有数据
     */
    private void clearStorage() {
        if (canReadWrite) {
            if (file != null && file.exists()) {
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs even when storage can't be used, so the in-memory history is dropped in every case.
        accounts = null;
    }
}
