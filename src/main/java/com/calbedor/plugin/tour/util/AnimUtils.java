/*
 * Static helpers that run property animations on views: single-property tweens that start at once,
 * plus composed effects for following and liking. Most helpers build an ObjectAnimator and start
 * it with no shared state. startLikeAnimation alone keeps state across calls: a class-wide
 * AnimatorSet that blocks overlapping runs, and the mReverse flag that flips the tilt each time a
 * run ends. LikesAnimation chains into startMaskAnimation when its shrink finishes.
 */
package com.calbedor.plugin.tour.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class AnimUtils {

    /**
     * Tilt direction for the next startLikeAnimation: true tilts to +30 degrees, false to -30. It
     * is flipped in onAnimationEnd, so consecutive likes alternate, and being public and static
     * any caller can reset it.
     */
    public static boolean mReverse = false;

    /**
     * Created empty here so the first isRunning check in startLikeAnimation is false; each later
     * run replaces it with a fresh set.
     */
    private static AnimatorSet animatorSet = new AnimatorSet();

    /**
     * 旋转动效
     *
     * @param v        动效作用的view
     * @param start    起始角度
     * @param end      结束角度
     * @param duration 时长
     */
    public static void rotation(View v, float start, float end, int duration) {
        ObjectAnimator.ofFloat(v, "rotation", start, end).setDuration(duration).start();
    }

    /**
     * y 轴平移动效
     *
     * @param v 动效作用的view
     * @param start 起始位置
     * @param end 结束位置
     * @param duration 时长
     */
    public static void translateY(View v, float start, float end, int duration) {
        ObjectAnimator.ofFloat(v, "translationY", start, end).setDuration(duration).start();
    }

    /**
     * x 轴平移动效
     *
     * @param v 动效作用的view
     * @param start 起始位置
     * @param end 结束位置
     * @param duration 时长
     */
    public static void translateX(View v, float start, float end, int duration) {
        ObjectAnimator.ofFloat(v, "translationX", start, end).setDuration(duration).start();
    }

    /**
     * x 轴平移动效
     *
     * @param v 动效作用的view
     * @param start 起始位置
     * @param end 结束位置
     * @param duration 时长
     */
    public static void translateX(View v, float start, float end, int duration, AnimatorListenerAdapter listenerAdapter) {
        // The listener is attached before start, so it receives the start callback as well as the
        // end.
        ObjectAnimator traslateXAnim = ObjectAnimator.ofFloat(v, "translationX", start, end).setDuration(duration);
        traslateXAnim.addListener(listenerAdapter);
        traslateXAnim.start();
    }

    /**
     * x 轴缩放动效
     *
     * @param v 动效作用的view
     * @param start 起始位置
     * @param end   结束位置
     * @param duration 时长
     */
    public static void scaleX(View v, float start, float end, int duration) {
        ObjectAnimator.ofFloat(v, "scaleX", start, end).setDuration(duration).start();
    }

    /**
     * 透明度动效
     *
     * @param v 动效作用的view
     * @param start 起始位置
     * @param end 结束位置
     * @param duration 时长
     */
    public static void alpha(View v, float start, float end, int duration) {
        ObjectAnimator.ofFloat(v, "alpha", start, end).setDuration(duration).start();
    }

    /**
     * 关注动效
     * @param container 动画父容器
     * @param followImage 动画加载的关注图片
     * @param followText 动画加载的关注文字
     */
    public static void FollowAnimation(FrameLayout container, final ImageView followImage, TextView followText){
        // The text slides down 80 px from its place while the image, with the same overshoot,
        // drops from 80 px above into place.
        ObjectAnimator textOb = ObjectAnimator.ofFloat(followText,"translationY",0,80);
        textOb.setInterpolator(new OvershootInterpolator(2));

        ObjectAnimator imageOb = ObjectAnimator.ofFloat(followImage,"translationY",-80,0);
        imageOb.setInterpolator(new OvershootInterpolator(2));

        ObjectAnimator containerOb = ObjectAnimator.ofFloat(container,"alpha",1,0);
        containerOb.setInterpolator(new AccelerateInterpolator());

        // The image is made visible when the text motion ends, which is the moment the image
        // animation starts in the sequence below.
        textOb.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                followImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet followAnim = new AnimatorSet();
        // The resulting order is textOb, then imageOb, then containerOb; setDuration on the set
        // gives each child 300 ms, so the whole follow effect runs about 900 ms and ends with the
        // container fully transparent.
        followAnim.play(imageOb).before(containerOb).after(textOb);
        followAnim.setDuration(300);
        followAnim.start();
    }

    /** 点赞动效 */
    public static void LikesAnimation(final ImageView view, final ImageView mask){
        // Scales the view from full size to nothing over 300 ms; the anticipate-overshoot
        // interpolator first pulls it slightly past its start size before it collapses.
        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0f);
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, holderX,holderY);
        animator.setDuration(300);
        animator.setInterpolator(new AnticipateOvershootInterpolator(0.4f));
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // Once the shrink ends, the view is marked selected and the mask shown, so
            // startMaskAnimation can grow them from their collapsed state.
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setSelected(true);
                mask.setVisibility(View.VISIBLE);
                startMaskAnimation(view,mask);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Second half of the like effect: iv grows back from 0 to full size while make pops from 0.2
     * through 1.2 to 1 and fades from 0.5 to 0, both in one 300 ms set. make is hidden with GONE
     * when the set ends.
     */
    public static void startMaskAnimation(final ImageView iv, final ImageView make){
        make.setAlpha(0.2f);
        PropertyValuesHolder holder5 = PropertyValuesHolder.ofFloat("scaleX",  0f, 1f);
        PropertyValuesHolder holder6 = PropertyValuesHolder.ofFloat("scaleY",  0f, 1f);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1.2f, 1f);
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1.2f, 1f);
        PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("alpha",  0.5f, 0f);

        final ObjectAnimator maskAnim1 = ObjectAnimator.ofPropertyValuesHolder(iv,holder5,holder6);
        maskAnim1.setInterpolator(new AnticipateOvershootInterpolator(0.2f));

        ObjectAnimator maskAnim2 = ObjectAnimator.ofPropertyValuesHolder(make, holder2, holder3,holder4);
        maskAnim2.setInterpolator(new AnticipateOvershootInterpolator(0.2f));
        final AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(maskAnim1,maskAnim2);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                make.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /** 点赞时的缩放动画 */
    public static void startLikeAnimation(final View base, final View mask) {
        // While a previous like is still animating the call does nothing, so rapid taps cannot
        // start a second burst on top of the first.
        if(!animatorSet.isRunning()){
            // The preset tilt alternates between calls: false gives -30 degrees, that run's end
            // sets mReverse to true, and the next run uses +30.
            if(mReverse){
                base.setRotation(30);
                mask.setRotation(30);
            }else{
                base.setRotation(-30);
                mask.setRotation(-30);
            }

            // base grows from 1x to 3x while fading in from invisible and out again; mask grows to
            // 6x and shrinks back to 0 while fading from 0.7 to 0.
            PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX",  1f, 3f);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY",  1f, 3f);
            PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha",  0f, 1f, 0f);
            PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("scaleX",  1f, 6f, 0f);
            PropertyValuesHolder holder5 = PropertyValuesHolder.ofFloat("scaleY",  1f, 6f, 0f);
            PropertyValuesHolder holder6 = PropertyValuesHolder.ofFloat("alpha", 0.7f, 0f);
            ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(base, holder1, holder2, holder3);
            animator1.setInterpolator(new AnticipateOvershootInterpolator(0.2f));
            ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(mask, holder4, holder5, holder6);
            animator2.setInterpolator(new AnticipateOvershootInterpolator(0.2f));
            // A new set is built for each run and stored in the static field, which is what the
            // isRunning guard checks on the next call.
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(300);
            animatorSet.playTogether(animator1, animator2);
            animatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    base.setVisibility(View.VISIBLE);
                    mask.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding both views and resetting rotation to 0 after the run leaves them
                    // ready for the next call, which sets its own tilt.
                    base.setVisibility(View.GONE);
                    mask.setVisibility(View.GONE);
                    base.setRotation(0);
                    mask.setRotation(0);
                    mReverse = !mReverse;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            animatorSet.start();
        }
    }

    public static void rotationWithInterpolator(View v, float start, float end, int duration, TimeInterpolator interpolator){
        // Same tween as rotation, with the caller's interpolator applied before it starts.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v,"rotation",start,end).setDuration(duration);
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.start();
    }

    public static void translateYWithInterpolator(View v, float start, float end, int duration, TimeInterpolator interpolator){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v,"translationY",start,end).setDuration(duration);
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.start();
    }

    public static void onListMenuAnimation(Activity activity,int listViewHeight,ListView lst_menu,AnimatorListenerAdapter animatorListenerAdapter) {
        // Slides the list up from the bottom edge of the window by listViewHeight over 300 ms;
        // with a 1920 px window and a 600 px list, translationY goes from 1920 to 1320. The
        // listener is optional and skipped when null.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(lst_menu,"translationY", TUIUtils.getWindowHeight(activity),TUIUtils.getWindowHeight(activity) - listViewHeight).setDuration(300);
        if(animatorListenerAdapter!=null){
            objectAnimator.addListener(animatorListenerAdapter);
        }
        objectAnimator.start();
    }
}
