/*
 * Singleton that caches the device identifiers delivered by MiitHelper and saves them with
 * PreferencesUtils, so later reads can fall back to stored values. init must be called first with
 * an Activity. It keeps the context, calls JLibrary.InitEntry, then creates a MiitHelper that
 * reports back to onIdsAvalid. The getters reload from preferences only while their in-memory
 * value is empty or unknown and a context exists.
 */
package com.jallania.activity_393;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;

public class MsaIdHelper implements MiitHelper.AppIdsUpdater {
    private static final String TAG = MsaIdHelper.class.getName();
    private static final String SP_SUPPORT = "sp_msaid_is_support";
    private static final String SP_OAID = "sp_msaid_oaid";
    private static final String SP_VAID = "sp_msaid_vaid";
    private static final String SP_AAID = "sp_msaid_aaid";

    /**
     * 0 means no result yet in this process, 1 means supported, and 2 means unsupported or setup
     * failed.
     */
    private int support;
    private String oaid;
    private String vaid;
    private String aaid;
    /**
     * The Activity from init. It stays null until init runs, and while it is null nothing is saved
     * or reloaded.
     */
    private Context context;
    private boolean debug;

    private static MsaIdHelper instance;

    private MsaIdHelper() {
    }

    /**
     * Holder's static field creates the single instance the first time Holder is loaded, which is
     * on this first call.
     */
    public static MsaIdHelper getInstance() {
        return Holder.single;
    }

    public void init(Activity mActivity) {
        // Set before MiitHelper is created, so a result that arrives during construction can still
        // be saved.
        context = mActivity;
        msaIdHelperinit(mActivity);

    }

    public void msaIdHelperinit(Activity mActivity)  {
        try {
            JLibrary.InitEntry(mActivity);
            new MiitHelper(mActivity, this);
        } catch (Exception e) {
            // Saved through mActivity directly, so the failure is stored even when context is
            // null.
            support = 2;
            PreferencesUtils.putInt(mActivity, SP_SUPPORT, support);
        }
    }

    @Override
    public void onIdsAvalid(boolean isSupport, String _oaid, String _vaid, String _aaid) {
        Log.d(getClass().getSimpleName(), "onIdsAvalid==== " + _oaid);
        // For example, onIdsAvalid(false, "1008612", "", "") leaves support 2 and all three
        // identifiers as "".
        support = isSupport ? 1 : 2;
        // Without support the first string may be MiitHelper's error code, which is no OAID.
        oaid = isSupport ? _oaid : "";
        vaid = _vaid;
        aaid = _aaid;

        // All four keys are overwritten on each call, so an unsupported result replaces earlier
        // saved identifiers with "".
        if (context != null) {
            PreferencesUtils.putInt(context, SP_SUPPORT, support);
            PreferencesUtils.putString(context, SP_OAID, oaid);
            PreferencesUtils.putString(context, SP_VAID, vaid);
            PreferencesUtils.putString(context, SP_AAID, aaid);
        }
    }

    public String getOaid() {
        // After a restart and before the SDK answers, this returns the last saved OAID. It returns
        // "" if none was saved.
        if (context != null && TextUtils.isEmpty(oaid)) {
            oaid = PreferencesUtils.getString(context, SP_OAID, "");
        }
        return oaid;
    }

    public String getVaid() {
        if (context != null && TextUtils.isEmpty(vaid)) {
            vaid = PreferencesUtils.getString(context, SP_VAID, "");
        }
        return vaid;
    }

    public String getAaid() {
        if (context != null && TextUtils.isEmpty(aaid)) {
            aaid = PreferencesUtils.getString(context, SP_AAID, "");
        }
        return aaid;
    }

    public boolean isSupportOaid() {
        // Once a result has been saved, support is 1 or 2, so the stored value is read only while
        // the field is still 0.
        if (context != null && support == 0) {
            support = PreferencesUtils.getInt(context, SP_SUPPORT, 0);
        }
        return support == 1;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    private static class Holder {
        private static MsaIdHelper single = new MsaIdHelper();
    }
}
