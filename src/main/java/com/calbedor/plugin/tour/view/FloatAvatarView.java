/*
 * Runs an endless loop of floating avatars. Each cycle picks a random URL from a string-array
 * resource and shows it as the background avatar. 800 ms later it adds a small copy near the
 * bottom centre, which grows in, then drifts along a curve while shrinking and fading, and is
 * removed at the end. The end of the grow-in starts the drift and also starts the next cycle, so
 * several avatars are on screen at once. The two animator-set fields hold only the latest cycle's
 * sets, and stopAnim cancels those and drops pending handler posts.
 */
package com.calbedor.plugin.tour.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;

import java.util.Random;

public class FloatAvatarView extends RelativeLayout {
    private Context mContext;
    private View rootView;

    private TCardImageView dv_bg;
    private RelativeLayout rl_root;
    /**
     * Delayed createMoveImage posts go through this handler, and stopAnim clears them with
     * removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler();

    private String[] avatarArray;
    /**
     * Both set fields are overwritten by each initAnim call. stopAnim sets them to null, and the
     * grow-in end listener checks for null before it continues the loop.
     */
    private AnimatorSet scaleAnimSet;
    private AnimatorSet moveScaleAnimSet;


    public FloatAvatarView(Context context) {
        this(context,null);
    }

    public FloatAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


    private void init() {
        // The layout is inflated without a parent and then added with match-parent params.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_float_avatar, null);
        rl_root = (RelativeLayout) rootView.findViewById(R.id.rl_root);
        dv_bg = (TCardImageView) rootView.findViewById(R.id.dv_bg);
        ViewGroup.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, lp);

        avatarArray = mContext.getResources().getStringArray(R.array.avatarArray);
        getRandomImage();
    }

    private synchronized void getRandomImage() {
        // nextInt(20) yields 0 to 19, so the avatarArray resource needs at least 20 entries or the
        // indexing throws.
        int imgIndex = new Random().nextInt(20);
        final String imageUrl = avatarArray[imgIndex];
        showBgImage(imageUrl);

        // The runnable captures the same URL, so the moving avatar matches the background shown
        // 800 ms earlier.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createMoveImage(imageUrl);
            }
        }, 800);
    }


    private void showBgImage(String imageUrl) {
        TImageDisplayUtils.displayAvatarWithBoder(mContext, dv_bg, imageUrl, -1, 2);
    }


    private void createMoveImage(String imageUrl) {
        TCardImageView cardImageView = new TCardImageView(mContext);
        // The moving avatar is a 22 dp square, anchored at the bottom centre with a 20 dp bottom
        // margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dpToPxInt(mContext,22),ScreenUtils.dpToPxInt(mContext,22));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = ScreenUtils.dpToPxInt(mContext, 20);
        cardImageView.setLayoutParams(params);
        TImageDisplayUtils.displayAvatarWithBoder(mContext, cardImageView, imageUrl, -1, 2);
        rl_root.addView(cardImageView);
        initAnim(cardImageView);
    }


    private void initAnim(final View view) {
        // Each call creates new sets, and earlier cycles' sets keep running through their own
        // listeners.
        scaleAnimSet = new AnimatorSet();
        ObjectAnimator scalexBefore = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{0.4f, 1});
        ObjectAnimator scaleyBefore = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{0.4f, 1});
        scaleAnimSet.playTogether(scalexBefore, scaleyBefore);
        scaleAnimSet.setInterpolator(new AccelerateInterpolator());
        scaleAnimSet.setDuration(800);
        moveScaleAnimSet = new AnimatorSet();

        Path path = new Path();
        // The path runs in pixels from (14dp, 58dp) to a point 5 dp from the top, bending left or
        // right. Once the animation sets x and y, they override the position given by the layout
        // rules.
        path.moveTo(ScreenUtils.dpToPx(mContext,14),ScreenUtils.dpToPx(mContext,58));
        // An even draw (0, 2, 4, 6 or 8) uses control point x = -10dp and ends at 25dp. An odd
        // draw uses 40dp and ends at 15dp. Each side has a 50% chance.
        int randomNum = new Random().nextInt(10);
        if(randomNum % 2 == 0) {
            path.quadTo(ScreenUtils.dpToPx(mContext,-10), ScreenUtils.dpToPx(mContext,50), ScreenUtils.dpToPx(mContext,25), ScreenUtils.dpToPx(mContext,5));
        }else{
            path.quadTo(ScreenUtils.dpToPx(mContext,40), ScreenUtils.dpToPx(mContext,50), ScreenUtils.dpToPx(mContext,15), ScreenUtils.dpToPx(mContext,5));
        }
        final ObjectAnimator scalex = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{1, 0.3f});
        final ObjectAnimator scaley = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{1, 0.3f});
        final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", new float[]{1, 0});
        //判断SDK是否>=21，以区别使用什么动画
        if (Build.VERSION.SDK_INT >= 21) {
            //执行路径动画
            final ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "x", "y", path);
            // On API 21 and later, ObjectAnimator.ofFloat with two property names and a Path
            // animates x and y together along the path.
            moveScaleAnimSet.playTogether(scalex, scaley, translateAnimator, alphaAnim);
        } else {
            // Below API 21, a fraction from 0 to 1 drives manual sampling of the path instead.
            final ValueAnimator pathAnimator = ValueAnimator.ofFloat(0, 1);
            pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                float[] points = new float[2];

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float val = valueAnimator.getAnimatedFraction();//获取当前点所占比
                    // A new PathMeasure is built on every frame. getPosTan at length × fraction
                    // writes the point into points; for example, fraction 0.5 on a 100 px path
                    // gives the point 50 px along it.
                    PathMeasure pathMeasure = new PathMeasure(path, false);
                    //根据占比获取当前点坐标值
                    pathMeasure.getPosTan(pathMeasure.getLength() * val, points, null);

                    //动画不停的执行Path过程中，逐渐改变View的X，Y坐标值
                    view.setX(points[0]);
                    view.setY(points[1]);
                }
            });
            moveScaleAnimSet.playTogether(scalex, scaley, pathAnimator,alphaAnim);
        }

        // This runs after the AccelerateInterpolator call above, so the grow-in ends up linear.
        // moveScaleAnimSet keeps its default interpolator.
        scaleAnimSet.setInterpolator(new LinearInterpolator());
        // The grow-in takes 800 ms and the next avatar appears 800 ms after it ends, so a new
        // avatar starts roughly every 1600 ms. Each drift lasts 2000 ms, so drifts overlap.
        moveScaleAnimSet.setDuration(2000);


        scaleAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This reads the field, not a set tied to this cycle. Once stopAnim has nulled it,
                // no drift and no further cycle starts from this point.
                if (moveScaleAnimSet != null) {
                    moveScaleAnimSet.start();
                    // Calling getRandomImage here is what chains the loop: every completed grow-in
                    // schedules the next avatar.
                    getRandomImage();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        moveScaleAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener removes the view passed to this initAnim call, so finished avatars
                // do not pile up in rl_root.
                rl_root.removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        scaleAnimSet.start();
    }

    /**
     * Only the latest cycle's sets are cancelled. Every pending handler message is dropped,
     * including a queued createMoveImage.
     */
    public void stopAnim(){
        if (scaleAnimSet != null){
            scaleAnimSet.cancel();
            scaleAnimSet = null;
        }
        if (moveScaleAnimSet != null){
            moveScaleAnimSet.cancel();
            moveScaleAnimSet = null;
        }

        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}
