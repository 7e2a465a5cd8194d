package com.velvoto.vpn.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A flip of the view about its centre: it narrows to nothing at the midpoint and widens back
 * (vertical: flattens and grows back in height). The listener gets every frame's time.
 */
public class AnimationCallbacks extends Animation {
    private final float mCenterX;
    private final float mCenterY;
    private final boolean mVertical;
    private InterpolatedTimeListener mListener;

    public AnimationCallbacks(float centerX, float centerY, boolean vertical) {
        mCenterX = centerX;
        mCenterY = centerY;
        mVertical = vertical;
        setDuration(800);
    }

    public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
        mListener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (mListener != null) {
            mListener.onInterpolatedTime(interpolatedTime);
        }
        float scale = Math.abs(1.0F - 2.0F * interpolatedTime);
        if (mVertical) {
            t.getMatrix().setScale(1.0F, scale, mCenterX, mCenterY);
        } else {
            t.getMatrix().setScale(scale, 1.0F, mCenterX, mCenterY);
        }
    }

    public interface InterpolatedTimeListener {
        void onInterpolatedTime(float interpolatedTime);
    }
}
