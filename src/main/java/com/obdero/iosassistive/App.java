/*
 * Registers the splash alias, the welcome activity and the launcher icon with ADAdapter when the
 * application process starts. In debug builds it also logs a Base64 SHA digest of each signing
 * certificate.
 */
package com.obdero.iosassistive;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import androidx.multidex.MultiDexApplication;

import com.obdero.iosassistive.iosactivity.WelcomeActivityIOS;
import com.renrolin.assietive.control.khbfc.ADAdapter;
import com.renrolin.assietive.control.khbfc.R;

import app.common.AppFlags;
import app.torch.LogUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class App extends MultiDexApplication {
    /**
     * Reads the package's signatures, hashes each one with SHA and logs the Base64 text. If the
     * package or the algorithm can't be found, the exception is swallowed and nothing is logged.
     */
    public final void printKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh digest for each signature keeps one certificate's bytes out of the next
                // certificate's hash.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                LogUtil.trace("--IOS-KeyHash---:" +
                        Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ADAdapter.init(this,"com.obdero.iosassistive.SplashAlias", WelcomeActivityIOS.class, R.mipmap.ic_launcher);
        if (AppFlags.DEBUG){
            printKeyHash();
        }
    }
}
