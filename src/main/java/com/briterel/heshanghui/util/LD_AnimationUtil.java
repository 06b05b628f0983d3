/*
 * Groups activity transition helpers with ObjectAnimator-based view animations: slide a view up
 * into place, slide it down out of view, and a grow-and-fade effect. The down and scale animations
 * report completion through LD_AnimationListener, so callers can hide or remove the view once it
 * has moved. translateDown relies on the view already having a measured height, for example from
 * layout or a prior translateUp.
 */
package com.briterel.heshanghui.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.renbeza.liuliangdaren.R;

public class LD_AnimationUtil {
    //右进
    public static void activityRightIn(Activity activity) {
        // Must be called right after startActivity or finish so the platform applies these enter
        // and exit animations to that transition.
        activity.overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
    }

    //    右出
    public static void activityRightOut(Activity activity) {
        activity.overridePendingTransition(R.anim.translate_left_in, R.anim.translate_right_out);
    }

    public static void ActivityScaleIn(Activity activity) {
        activity.overridePendingTransition(R.anim.scale_small_in, R.anim.scale_big_out);
    }

    public static void translateUp(final Context context, final View viewByPosition) {
        int[] location = new int[2];
        viewByPosition.getLocationOnScreen(location);
        // Measuring with UNSPECIFIED gives the content's natural height even before layout; the
        // screen location read above does not feed the animation.
        viewByPosition.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Starts one full height below its place and moves to 0 in 300 ms; a 120 px tall view
        // rises 120 px.
        ObjectAnimator objectAnimatorFrom = ObjectAnimator.ofFloat(viewByPosition, "translationY", viewByPosition.getMeasuredHeight(), 0).setDuration(300);
        objectAnimatorFrom.start();
    }


    public static void translateDown(final Context context, final View viewByPosition, final LD_AnimationListener listener) {
        // Uses the last measured height without measuring again, so a view never measured reports
        // 0 and does not move.
        ObjectAnimator objectAnimatorFrom = ObjectAnimator.ofFloat(viewByPosition, "translationY", 0, viewByPosition.getMeasuredHeight()).setDuration(300);
        objectAnimatorFrom.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The platform also calls onAnimationEnd after a cancel, so the callback fires in
                // that case too.
                if (listener != null) {
                    listener.ld_AnimationFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimatorFrom.start();
    }

    public interface LD_AnimationListener {
        void ld_AnimationFinish();
    }


    public static void viewHeightUp(final View mRl_bottom) {
        // Same slide-up as translateUp, but over 800 ms and without measuring first.
        ObjectAnimator objectAnimatorFrom = ObjectAnimator.ofFloat(mRl_bottom, "translationY", mRl_bottom.getMeasuredHeight(), 0).setDuration(800);
        objectAnimatorFrom.start();
    }


    public void ScaleSmall2Big(View view) {
    }


    public static void viewScale(final View view, long time, final int Scale, final LD_AnimationListener listener) {
        // "zhy" names no View property; the animator only produces values from 1 to Scale over
        // time, which the update listener applies by hand.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "zhy", 1f, Scale).setDuration(time);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value comes back boxed, so it is parsed from its string form.
                Float valueFloat = Float.valueOf(animation.getAnimatedValue().toString());
                // Alpha falls as scale grows: with Scale 2, value 1 gives alpha 0.5 and scale 1,
                // and value 2 gives alpha 0 and scale 2, so the view starts half transparent and
                // vanishes as it doubles.
                view.setAlpha(1 - valueFloat / Scale);
                view.setScaleX(valueFloat);
                view.setScaleY(valueFloat);
            }
        });
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.ld_AnimationFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }


}
