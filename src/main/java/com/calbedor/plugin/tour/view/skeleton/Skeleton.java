/*
 * Builder collects the target list, options and placeholder layout; show() wraps them in a
 * RecyclerViewSkeletonScreen, which swaps in a SkeletonAdapter of ten placeholder rows and may
 * freeze the list. The screen and adapter keep the Builder itself and read its fields when they
 * run, so a later builder change reaches them. With shimmer on, every row is a ShimmerLayout whose
 * animator runs only while the row is attached.
 */
package com.calbedor.plugin.tour.view.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Skeleton placeholder for a RecyclerView: Skeleton.bind(list).adapter(real).load(layout).show()
 * fills the list with copies of the placeholder layout (optionally with a moving shimmer band and
 * with scrolling frozen) until SkeletonScreen.hide() puts the real adapter back.
 */
public class Skeleton {

    /**
     * Only the static bind entry point creates builders.
     */
    private Skeleton() {
    }

    public static Builder bind(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    public static class Builder {
        private final RecyclerView mRecyclerView;
        private RecyclerView.Adapter mActualAdapter;
        private boolean mShimmer = true;
        private int mAngle = 20;
        private boolean mFrozen = true;
        private int mDuration = 1000;
        /**
         * No setter changes it, so the skeleton always shows ten rows.
         */
        private int mItemCount = 10;
        /**
         * Stays 0 until load() is called, and every placeholder row inflates it.
         */
        private int mLayoutRes;

        Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        /**
         * The adapter hide() restores.
         */
        public Builder adapter(RecyclerView.Adapter adapter) {
            mActualAdapter = adapter;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        /**
         * Tilt of the shimmer band in degrees.
         */
        public Builder angle(int angle) {
            mAngle = angle;
            return this;
        }

        /**
         * Whether the list ignores scrolling while the skeleton shows.
         */
        public Builder frozen(boolean frozen) {
            mFrozen = frozen;
            return this;
        }

        /**
         * Duration in ms of one shimmer pass.
         */
        public Builder duration(int duration) {
            mDuration = duration;
            return this;
        }

        public Builder load(@LayoutRes int layoutRes) {
            mLayoutRes = layoutRes;
            return this;
        }

        /**
         * The returned screen is already shown; the caller keeps it to call hide().
         */
        public SkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class RecyclerViewSkeletonScreen implements SkeletonScreen {
        private final Builder mBuilder;
        private final SkeletonAdapter mSkeletonAdapter;

        RecyclerViewSkeletonScreen(Builder builder) {
            mBuilder = builder;
            mSkeletonAdapter = new SkeletonAdapter(builder);
        }

        @Override
        public void show() {
            // Replaces whatever adapter the list had; only mActualAdapter is put back later.
            mBuilder.mRecyclerView.setAdapter(mSkeletonAdapter);
            if (mBuilder.mFrozen) {
                // A frozen list ignores scrolling and layout requests until it is unfrozen.
                mBuilder.mRecyclerView.setLayoutFrozen(true);
            }
        }

        @Override
        public void hide() {
            // A list that already shows another adapter keeps it; only the freeze is undone.
            if (mBuilder.mFrozen) {
                mBuilder.mRecyclerView.setLayoutFrozen(false);
            }
            if (mBuilder.mRecyclerView.getAdapter() == mSkeletonAdapter) {
                // If adapter() was never called this is null and the list is left with no adapter.
                mBuilder.mRecyclerView.setAdapter(mBuilder.mActualAdapter);
            }
        }
    }

    private static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Builder mBuilder;

        SkeletonAdapter(Builder builder) {
            mBuilder = builder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item;
            if (mBuilder.mShimmer) {
                // The inflated layout is attached as the ShimmerLayout's only child, and the
                // wrapper, being the row's itemView, gets RecyclerView layout params.
                ShimmerLayout shimmer = new ShimmerLayout(parent.getContext(), mBuilder.mAngle, mBuilder.mDuration);
                LayoutInflater.from(parent.getContext()).inflate(mBuilder.mLayoutRes, shimmer, true);
                shimmer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                item = shimmer;
            } else {
                // Inflated against parent for its layout params but not attached; RecyclerView
                // adds the view itself.
                item = LayoutInflater.from(parent.getContext()).inflate(mBuilder.mLayoutRes, parent, false);
            }
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return mBuilder.mItemCount;
        }
    }

    /**
     * Draws a light, tilted band sweeping over its children while attached.
     */
    private static class ShimmerLayout extends FrameLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix mMatrix = new Matrix();
        private final int mAngle;
        private final ValueAnimator mAnimator;
        private float mProgress;

        ShimmerLayout(Context context, int angle, int duration) {
            super(context);
            mAngle = angle;
            setWillNotDraw(false);
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            // A zero or negative duration becomes 1 ms, since ValueAnimator rejects a negative
            // duration.
            mAnimator.setDuration(Math.max(1, duration));
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Progress goes from 0 to 1 once per pass and restarts; each step redraws.
                    mProgress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Rows scrolled off or recycled detach, which cancels the animator so it does not run
            // unseen.
            mAnimator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            mAnimator.cancel();
            super.onDetachedFromWindow();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The band is a third of the width, at least one pixel: 300 px gives 100. CLAMP keeps
            // everything outside the band transparent.
            float band = Math.max(1, w / 3f);
            mPaint.setShader(new LinearGradient(0, 0, band, 0,
                    new int[]{0x00ffffff, 0x99ffffff, 0x00ffffff}, null, Shader.TileMode.CLAMP));
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            // No shader exists until the first size change.
            if (mPaint.getShader() == null) {
                return;
            }
            // With width 300 and band 100, progress 0 shifts the band to -100, progress 0.5 to 100
            // and progress 1 to 300.
            float band = getWidth() / 3f;
            // The band travels from fully left of the view to fully right of it.
            mMatrix.setTranslate(-band + mProgress * (getWidth() + band), 0);
            // Rotating about the centre tilts the horizontal gradient by mAngle degrees, 20 by
            // default.
            mMatrix.postRotate(mAngle, getWidth() / 2f, getHeight() / 2f);
            mPaint.getShader().setLocalMatrix(mMatrix);
            // Drawn after super.dispatchDraw, so the band covers the children.
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        }
    }
}
