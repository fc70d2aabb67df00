/*
 * Animates a view turning about its vertical axis through a given centre, with an optional move
 * along the z axis. applyTransformation interpolates the angle and builds the matrix with a Camera
 * made in initialize, so the framework must initialize the animation before it runs. flipit chains
 * two turns on an ImageView, swapping the image between them.
 */
package com.selnovel.game.bacay;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * Turns a view about its vertical axis, from one angle to another (the 3D flip of ApiDemos).
 * flipit() turns a card face up: half a turn showing the back, then the face.
 */
public class Rotate3dAnimation extends Animation {
	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;
	private final float mDepthZ;
	private final boolean mReverse;
	private Camera mCamera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ,
			boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		mDepthZ = depthZ;
		mReverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear in interpolatedTime: from 0 to 90 at 0.5 gives 45 degrees.
		float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
		final Camera camera = mCamera;
		final Matrix matrix = t.getMatrix();

		camera.save();
		// With reverse the view moves away by up to mDepthZ as time goes on; without it, it starts
		// at mDepthZ and comes back to zero.
		if (mReverse) {
			camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// The camera turns about the origin, so the centre is moved to the origin first and back
		// afterwards; without this the view would turn about its top-left corner.
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}

	public static void flipit(final ImageView card, final int resId) {
		// The size is read now, so the card must already be laid out.
		final float centerX = card.getWidth() / 2.0f;
		final float centerY = card.getHeight() / 2.0f;
		Rotate3dAnimation first = new Rotate3dAnimation(0, 90, centerX, centerY, 0, true);
		first.setDuration(200);
		first.setInterpolator(new AccelerateInterpolator());
		first.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The image is swapped at 90 degrees, when the card is edge-on. The second turn
				// starts at 270, also edge-on, and ends flat at 360, so the new image is never
				// shown mirrored.
				card.setImageResource(resId);
				Rotate3dAnimation second = new Rotate3dAnimation(270, 360, centerX, centerY, 0, false);
				second.setDuration(200);
				second.setInterpolator(new DecelerateInterpolator());
				card.startAnimation(second);
			}
		});
		card.startAnimation(first);
	}
}
