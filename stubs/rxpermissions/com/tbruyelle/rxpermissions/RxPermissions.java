// Working replacement for RxPermissions 0.9 (RxJava 1): asks for runtime permissions through a headless
// fragment and emits once, true when every one was granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import rx.Observable;
import rx.subjects.AsyncSubject;

/**
 * Offers only request; a context that is not an activity gets the plain check result and no
 * prompt, and each prompt uses a fresh fragment.
 */
public class RxPermissions {
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String p : permissions) granted &= ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
        if (granted || !(context instanceof Activity)) return Observable.just(granted);
        Asker asker = new Asker();
        asker.permissions = permissions;
        asker.answer = AsyncSubject.create();
        ((Activity) context).getFragmentManager().beginTransaction().add(asker, null).commitAllowingStateLoss();
        return asker.answer;
    }

    public static class Asker extends Fragment {
        String[] permissions;
        AsyncSubject<Boolean> answer;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (answer == null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            else requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            boolean all = results.length > 0;
            for (int r : results) all &= r == PackageManager.PERMISSION_GRANTED;
            answer.onNext(all);
            answer.onCompleted();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
