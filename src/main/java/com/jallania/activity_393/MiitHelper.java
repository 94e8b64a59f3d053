/*
 * Asks the MSA identifier SDK for the device OAID, VAID and AAID and forwards the outcome to an
 * AppIdsUpdater. The constructor starts the request right away by calling MdidSdkHelper.InitSdk
 * with this object as the SDK listener. Known InitSdk error codes and thrown errors are reported
 * from getDeviceIds, with the code passed in the oaid slot. Otherwise the identifiers arrive later
 * through OnSupport. _listener must be set before the request starts, because both paths call it.
 */
package com.jallania.activity_393;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {
    /**
     * Receives every outcome. It is assigned in the constructor before getDeviceIds runs.
     */
    private AppIdsUpdater _listener;

    public MiitHelper(Context cxt, AppIdsUpdater callback) {
        System.out.println("MiitHelper1");
        _listener = callback;
        System.out.println("MiitHelper2");
        getDeviceIds(cxt);
        System.out.println("MiitHelper3");
    }

    public void getDeviceIds(Context cxt) {
        System.out.println("MiitHelper4");
        // Starts at 0 so that if InitSdk throws, the catch reports "0". For example, a throw gives
        // onIdsAvalid(false, "0", "", "").
        int errCode = 0;
        try {
            System.out.println("MiitHelper5");
            // Any return value other than the four failure codes listed below reports nothing from
            // this method.
            errCode = MdidSdkHelper.InitSdk(cxt, true, this);
            System.out.println("MiitHelper6");
            // InitSdk error codes are reported as an unsupported result; 1008614 waits for OnSupport
            if (errCode == 1008612) {
                _listener.onIdsAvalid(false, String.valueOf(errCode), "", "");
            } else if (errCode == 1008613) {
                _listener.onIdsAvalid(false, String.valueOf(errCode), "", "");
            } else if (errCode == 1008611) {
                _listener.onIdsAvalid(false, String.valueOf(errCode), "", "");
            } else if (errCode == 1008614) {
            } else if (errCode == 1008615) {
                _listener.onIdsAvalid(false, String.valueOf(errCode), "", "");
            }
        } catch (Throwable e) {
            // Catching Throwable means Errors such as linkage failures also become a failure
            // report instead of leaving the class.
            _listener.onIdsAvalid(false, String.valueOf(errCode), "", "");
        }
        // Logged whether InitSdk returned a code or threw an exception.
        Log.d(getClass().getSimpleName(), "return value: " + errCode);
    }

    private int callFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    private int DirectCall(Context cxt) {
        int errCode = 0;
        return errCode;
    }

    // SDK callback delivering the device identifiers
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // Each call makes exactly one onIdsAvalid call. Unlike getDeviceIds, failures here pass
        // empty strings rather than an error code.
        Log.d(getClass().getSimpleName(), "return value: isSupport " + isSupport);
        if (isSupport) {
            // A supported result with no supplier is reported as unsupported, so nothing below
            // reads a null supplier.
            if (_supplier == null) {
                _listener.onIdsAvalid(false, "", "", "");
                return;
            }
            Log.d(getClass().getSimpleName(), "return value: isSupport " + _supplier.getOAID());
            String oaid = _supplier.getOAID();
            String vaid = _supplier.getVAID();
            String aaid = _supplier.getAAID();

            _listener.onIdsAvalid(true, oaid, vaid, aaid);
        } else {
            _listener.onIdsAvalid(false, "", "", "");
        }
    }

    /**
     * When flag is false, oaid holds either an error code string or "", and the other two strings
     * are "".
     */
    public interface AppIdsUpdater {
        void onIdsAvalid(boolean flag, String oaid, String vaid, String aadid);
    }
}
