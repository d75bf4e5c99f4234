// Stand-in for Tencent push's XGPushManager (com.tencent.android.tpush). The push service is a
// remote host and is not here: registerPush gives the device a token (kept in the preferences file
// PREFS) and answers onSuccess with it, also telling the app's XGPushBaseReceiver
// (onRegisterResult); the accounts bound to the token are kept in the same file.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {
    public static final String PREFS = "tpns_stand_in";
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only UNKNOWN is listed here; the TPNS enum also has other account kinds, such as phone
     * number and email, each with its own value.
     */
    public enum AccountType {
        UNKNOWN(0);

        private final int value;

        AccountType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class AccountInfo {
        public int accountType;
        public String accountName;

        public AccountInfo(int accountType, String accountName) {
            this.accountType = accountType;
            this.accountName = accountName;
        }
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void registerPush(final Context context, final XGIOperateCallback callback) {
        SharedPreferences sp = prefs(context);
        String t = sp.getString("token", null);
        if (t == null) {
            t = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", t).apply();
        }
        final String token = t;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
                context.getApplicationContext().sendBroadcast(XGPushBaseReceiver.intentFor(context,
                        XGPushBaseReceiver.REGISTER_RESULT, 0, new XGPushRegisterResult(token)));
            }
        });
    }

    /** Binds each account as "type:name"; one account per type, as the service keeps it. */
    public static void upsertAccounts(Context context, List<AccountInfo> accounts, final XGIOperateCallback callback) {
        if (!answerIfUnregistered(context, accounts, callback)) {
            return;
        }
        Set<String> now = new HashSet<>();
        Set<Integer> types = new HashSet<>();
        for (AccountInfo a : accounts) {
            types.add(a.accountType);
            now.add(a.accountType + ":" + a.accountName);
        }
        for (String kept : prefs(context).getStringSet("accounts", new HashSet<String>())) {
            if (!types.contains(Integer.parseInt(kept.substring(0, kept.indexOf(':'))))) {
                now.add(kept);
            }
        }
        prefs(context).edit().putStringSet("accounts", now).apply();
        answer(callback, accounts);
    }

    public static void delAccounts(Context context, Set<Integer> accountTypes, XGIOperateCallback callback) {
        if (!answerIfUnregistered(context, accountTypes, callback)) {
            return;
        }
        Set<String> now = new HashSet<>();
        for (String kept : prefs(context).getStringSet("accounts", new HashSet<String>())) {
            if (!accountTypes.contains(Integer.parseInt(kept.substring(0, kept.indexOf(':'))))) {
                now.add(kept);
            }
        }
        prefs(context).edit().putStringSet("accounts", now).apply();
        answer(callback, accountTypes);
    }

    private static boolean answerIfUnregistered(Context context, final Object data, final XGIOperateCallback callback) {
        if (prefs(context).contains("token")) {
            return true;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFail(data, -1, "push is not registered");
                }
            }
        });
        return false;
    }

    private static void answer(final XGIOperateCallback callback, final Object data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(data, 0);
                }
            }
        });
    }
}
