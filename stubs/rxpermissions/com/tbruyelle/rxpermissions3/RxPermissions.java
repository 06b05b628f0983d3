// Working replacement for RxPermissions 0.12 (RxJava 3): asks for runtime permissions through a headless
// fragment and emits once, true when every one was granted.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.AsyncSubject;

/**
 * Offers only request, with no per-permission results; a fragment recreated without its subject
 * removes itself, so that request never answers.
 */
public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String p : permissions) granted &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        if (granted) return Observable.just(true);
        Asker asker = new Asker();
        asker.permissions = permissions;
        asker.answer = AsyncSubject.create();
        activity.getSupportFragmentManager().beginTransaction().add(asker, null).commitAllowingStateLoss();
        return asker.answer;
    }

    public static class Asker extends Fragment {
        String[] permissions;
        AsyncSubject<Boolean> answer;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (answer == null) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            else requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            boolean all = results.length > 0;
            for (int r : results) all &= r == PackageManager.PERMISSION_GRANTED;
            answer.onNext(all);
            answer.onComplete();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
