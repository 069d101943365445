/*
 * Holds one keyframe animation per transform property, built from an AnimatableTransform: anchor
 * point, position, scale, rotation, skew, skew angle and three opacities. It turns their current
 * values into a Matrix. setProgress advances every animation together, and getMatrix or
 * getMatrixForRepeater then read them; both reset and return the same transformMatrix, so each
 * call overwrites the last result. setValueCallback can create animations for properties the
 * transform lacked, and addAnimationsTo and addUpdateListener reach only the animations that exist
 * when they are called.
 */
package app.animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.P_2;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.layer.BaseLayer;

import app.animation.value.ValueCallback;
import app.animation.value.Keyframe;
import app.animation.value.ScaleXy;

import java.util.Collections;

/**
 * This is a convenience class to keep together all of the animatable values for a transform.
 */
public class TransformAnimator {

  /**
   * Shared by both matrix builders; a caller that keeps a returned matrix across calls must copy
   * it.
   */
  private final Matrix transformMatrix = new Matrix();

  /**
   * May be null when the transform has no such property, as may the other animation fields below;
   * setValueCallback can create missing ones.
   */
  private BaseKeyframeAnimation<?, PointF> anchorPointAnimation;
  private BaseKeyframeAnimation<?, PointF> positionAnimation;
  private BaseKeyframeAnimation<?, ScaleXy> scaleAnimation;
  private BaseKeyframeAnimation<Float, Float> rotationAnimation;
  private FloatKeyframeAnimation skewAnimation;
  /**
   * Scratch buffers for the skew step. They are allocated when a skew first exists, at
   * construction or when a skew callback is set, and are null before then.
   */
  private Matrix skewMatrix1;
  private Matrix skewMatrix2;
  private Matrix skewMatrix3;
  private float[] skewValues;
  private FloatKeyframeAnimation skewAngleAnimation;
  private BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
  private BaseKeyframeAnimation<Float, Float> startOpacityAnimation;
  private BaseKeyframeAnimation<Float, Float> endOpacityAnimation;

  /**
   * When true, getMatrix derives rotation from the direction of travel along the position
   * animation and never reads rotationAnimation.
   */
  private final boolean autoOrient;

  public TransformAnimator(AnimatableTransform animatableTransform) {
    anchorPointAnimation =
        animatableTransform.getAnchorPoint() == null
            ? null
            : animatableTransform.getAnchorPoint().createAnimation();
    positionAnimation =
        animatableTransform.getPosition() == null
            ? null
            : animatableTransform.getPosition().createAnimation();
    scaleAnimation =
        animatableTransform.getScale() == null
            ? null
            : animatableTransform.getScale().createAnimation();
    rotationAnimation =
        animatableTransform.getRotation() == null
            ? null
            : animatableTransform.getRotation().createAnimation();
    skewAnimation =
        animatableTransform.getSkew() == null
            ? null
            : animatableTransform.getSkew().createAnimation();
    autoOrient = animatableTransform.isAutoOrient();

    // getMatrix relies on this: whenever skewAnimation is non-null, the three scratch matrices and
    // the nine-value array exist.
    if (skewAnimation != null) {
      skewMatrix1 = new Matrix();
      skewMatrix2 = new Matrix();
      skewMatrix3 = new Matrix();
      skewValues = new float[9];
    } else {
      skewMatrix1 = null;
      skewMatrix2 = null;
      skewMatrix3 = null;
      skewValues = null;
    }

    skewAngleAnimation =
        animatableTransform.getSkewAngle() == null
            ? null
            : animatableTransform.getSkewAngle().createAnimation();

    // Unlike the other fields, opacityAnimation has no else branch and stays at its default null.
    if (animatableTransform.getOpacity() != null) {
      opacityAnimation = animatableTransform.getOpacity().createAnimation();
    }

    if (animatableTransform.getStartOpacity() != null) {
      startOpacityAnimation = animatableTransform.getStartOpacity().createAnimation();
    } else {
      startOpacityAnimation = null;
    }

    if (animatableTransform.getEndOpacity() != null) {
      endOpacityAnimation = animatableTransform.getEndOpacity().createAnimation();
    } else {
      endOpacityAnimation = null;
    }
  }

  /**
   * Zeroes the 3x3 row-major array before each skew matrix is filled, so no entries from the
   * previous matrix carry over; skewValues must already be allocated.
   */
  private void clearSkewValues() {
    for (int i = 0; i < 9; i++) {
      skewValues[i] = 0;
    }
  }

  /**
   * Hands all nine fields to the layer in this order, including any that are null.
   */
  public void addAnimationsTo(BaseLayer layer) {
    layer.addAnimation(opacityAnimation);
    layer.addAnimation(startOpacityAnimation);
    layer.addAnimation(endOpacityAnimation);
    layer.addAnimation(anchorPointAnimation);
    layer.addAnimation(positionAnimation);
    layer.addAnimation(scaleAnimation);
    layer.addAnimation(rotationAnimation);
    layer.addAnimation(skewAnimation);
    layer.addAnimation(skewAngleAnimation);
  }

  /**
   * Attaches the listener only to animations that exist now; one that setValueCallback creates
   * later does not receive it.
   */
  public void addUpdateListener(BaseKeyframeAnimation.UpdateListener listener) {
    if (opacityAnimation != null) {
      opacityAnimation.addUpdateListener(listener);
    }
    if (startOpacityAnimation != null) {
      startOpacityAnimation.addUpdateListener(listener);
    }
    if (endOpacityAnimation != null) {
      endOpacityAnimation.addUpdateListener(listener);
    }
    if (anchorPointAnimation != null) {
      anchorPointAnimation.addUpdateListener(listener);
    }
    if (positionAnimation != null) {
      positionAnimation.addUpdateListener(listener);
    }
    if (scaleAnimation != null) {
      scaleAnimation.addUpdateListener(listener);
    }
    if (rotationAnimation != null) {
      rotationAnimation.addUpdateListener(listener);
    }
    if (skewAnimation != null) {
      skewAnimation.addUpdateListener(listener);
    }
    if (skewAngleAnimation != null) {
      skewAngleAnimation.addUpdateListener(listener);
    }
  }

  /**
   * Matches property by reference against P_2 constants. A matching branch either wraps the
   * callback in a new StaticKeyframeAnimation with a default value (origin PointF, rotation 0,
   * opacity 100) when the property had no animation, or replaces the callback on the existing one.
   * The two PathKeyframeAnimation branches apply only when position is path-based; otherwise those
   * properties fall through and end in false unless a later constant matches. Returns true only
   * when a branch handled the property.
   */
  public boolean setValueCallback(Object property, @Nullable ValueCallback<?> value) {
    if (property == P_2.f) {
      if (anchorPointAnimation == null) {
        anchorPointAnimation = new StaticKeyframeAnimation<>((ValueCallback<PointF>)value, new PointF());
      } else {
        anchorPointAnimation.setValueCallback((ValueCallback<PointF>) value);
      }
    } else if (property == P_2.g) {
      if (positionAnimation == null) {
        positionAnimation = new StaticKeyframeAnimation<>((ValueCallback<PointF>)value, new PointF());
      } else {
        positionAnimation.setValueCallback((ValueCallback<PointF>) value);
      }
    } else if (property == P_2.h
        && positionAnimation instanceof PathKeyframeAnimation) {
      ((PathKeyframeAnimation) positionAnimation).setXValueCallback((ValueCallback<Float>)value);
    } else if (property == P_2.i
        && positionAnimation instanceof PathKeyframeAnimation) {
      ((PathKeyframeAnimation) positionAnimation).setYValueCallback((ValueCallback<Float>)value);
    } else if (property == P_2.o) {
      if (scaleAnimation == null) {
        scaleAnimation = new StaticKeyframeAnimation<>((ValueCallback<ScaleXy>)value, new ScaleXy());
      } else {
        scaleAnimation.setValueCallback((ValueCallback<ScaleXy>) value);
      }
    } else if (property == P_2.p) {
      if (rotationAnimation == null) {
        rotationAnimation = new StaticKeyframeAnimation<>((ValueCallback<Float>)value, 0f);
      } else {
        rotationAnimation.setValueCallback((ValueCallback<Float>)value);
      }
    } else if (property == P_2.c) {
      if (opacityAnimation == null) {
        opacityAnimation = new StaticKeyframeAnimation<>((ValueCallback<Integer>)value, 100);
      } else {
        opacityAnimation.setValueCallback((ValueCallback<Integer>)value);
      }
    } else if (property == P_2.C) {
      if (startOpacityAnimation == null) {
        startOpacityAnimation =
            new StaticKeyframeAnimation<>((ValueCallback<Float>)value, 100f);
      } else {
        startOpacityAnimation.setValueCallback((ValueCallback<Float>)value);
      }
    } else if (property == P_2.D) {
      if (endOpacityAnimation == null) {
        endOpacityAnimation = new StaticKeyframeAnimation<>((ValueCallback<Float>)value, 100f);
      } else {
        endOpacityAnimation.setValueCallback((ValueCallback<Float>)value);
      }
    } else if (property == P_2.q) {
      if (skewAnimation == null) {
        // Skew uses a single-keyframe FloatKeyframeAnimation because the field has that type and
        // getMatrix reads getFloatValue; the scratch buffers are allocated here to keep the skew
        // invariant.
        skewAnimation =
            new FloatKeyframeAnimation(
                Collections.<Keyframe<Float>>singletonList(new Keyframe(0F)));
        skewMatrix1 = new Matrix();
        skewMatrix2 = new Matrix();
        skewMatrix3 = new Matrix();
        skewValues = new float[9];
      }
      skewAnimation.setValueCallback((ValueCallback<Float>)value);
    } else if (property == P_2.r) {
      if (skewAngleAnimation == null) {
        // No buffers are needed here, since getMatrix reads the skew angle only when skewAnimation
        // exists.
        skewAngleAnimation =
            new FloatKeyframeAnimation(
                Collections.<Keyframe<Float>>singletonList(new Keyframe(0F)));
      }
      skewAngleAnimation.setValueCallback((ValueCallback<Float>)value);
    } else {
      return false;
    }
    return true;
  }

  @Nullable
  public BaseKeyframeAnimation<?, Integer> getOpacity() {
    return opacityAnimation;
  }

  @Nullable
  public BaseKeyframeAnimation<?, Float> getStartOpacity() {
    return startOpacityAnimation;
  }

  @Nullable
  public BaseKeyframeAnimation<?, Float> getEndOpacity() {
    return endOpacityAnimation;
  }

  /**
   * Uses pre-operations, so a point passes through them in reverse: minus anchor, then scale,
   * skew, rotation and finally position. Example: anchor (10, 0), scale 2 and position (100, 50)
   * send point (10, 0) to (0, 0), keep it there under scale, then move it to (100, 50). Identity
   * steps such as a zero offset or unit scale are skipped.
   */
  public Matrix getMatrix() {
    transformMatrix.reset();

    if (positionAnimation != null) {
      PointF position = positionAnimation.getValue();
      if (position != null && (position.x != 0 || position.y != 0)) {
        transformMatrix.preTranslate(position.x, position.y);
      }
    }

    if (autoOrient) {
      if (positionAnimation != null) {
        // Orient along the path by sampling the position slightly ahead of the current progress.
        float randomAdd = 0.0001f;
        float progress = positionAnimation.getProgress();
        PointF position = positionAnimation.getValue();
        float previousX = position.x;
        float previousY = position.y;
        positionAnimation.setProgress(randomAdd + progress);
        PointF nextPosition = positionAnimation.getValue();
        // Progress is restored after the look-ahead sample so later reads see the real position.
        // Example: a step from (0, 0) to (1, 1) gives atan2(1, 1), a 45 degree rotation.
        positionAnimation.setProgress(progress);
        double y = nextPosition.y - previousY;
        double x = nextPosition.x - previousX;
        float rotation = (float) Math.toDegrees(Math.atan2(y, x));
        transformMatrix.preRotate(rotation);
      }
    } else if (rotationAnimation != null) {
      // Static animations return the value directly; any other rotation animation must be a
      // FloatKeyframeAnimation, or the cast fails.
      float rotation =
          rotationAnimation instanceof StaticKeyframeAnimation
              ? rotationAnimation.getValue()
              : ((FloatKeyframeAnimation) rotationAnimation).getFloatValue();
      if (rotation != 0f) {
        transformMatrix.preRotate(rotation);
      }
    }

    if (skewAnimation != null) {
      // For skew angle a, angle ends up as sin(a) and mCos as cos(a), since cos(90 - a) equals
      // sin(a); with no skew-angle animation they are 0 and 1.
      float angle =
          skewAngleAnimation == null
              ? 0
              : (float) Math.cos(Math.toRadians(-skewAngleAnimation.getFloatValue() + 90));

      float mCos =
          skewAngleAnimation == null
              ? 1
              : (float) Math.sin(Math.toRadians(-skewAngleAnimation.getFloatValue() + 90));
      float aTan = (float) Math.tan(Math.toRadians(skewAnimation.getFloatValue()));

      // skewMatrix1 rotates points into the skew axis, skewMatrix2 shears y by tan of the skew
      // times x, and skewMatrix3, the transpose of skewMatrix1, rotates back.
      clearSkewValues();
      skewValues[0] = angle;
      skewValues[1] = mCos;
      skewValues[3] = -mCos;
      skewValues[4] = angle;
      skewValues[8] = 1;
      skewMatrix1.setValues(skewValues);

      clearSkewValues();
      skewValues[0] = 1;
      skewValues[3] = aTan;
      skewValues[4] = 1;
      skewValues[8] = 1;
      skewMatrix2.setValues(skewValues);

      clearSkewValues();
      skewValues[0] = angle;
      skewValues[1] = -mCos;
      skewValues[3] = mCos;
      skewValues[4] = angle;
      skewValues[8] = 1;
      skewMatrix3.setValues(skewValues);

      // Composes skewMatrix3 · skewMatrix2 · skewMatrix1, so skewMatrix2 must be combined first.
      // Example: skew 45 with no angle animation maps (0, 10) through (10, 0) and (10, 10) to
      // (-10, 10), a horizontal shear x - y.
      skewMatrix2.preConcat(skewMatrix1);
      skewMatrix3.preConcat(skewMatrix2);
      transformMatrix.preConcat(skewMatrix3);
    }

    if (scaleAnimation != null) {
      ScaleXy scale = scaleAnimation.getValue();
      if (scale != null && (scale.getScaleX() != 1 || scale.getScaleY() != 1)) {
        transformMatrix.preScale(scale.getScaleX(), scale.getScaleY());
      }
    }

    if (anchorPointAnimation != null) {
      PointF anchorPoint = anchorPointAnimation.getValue();
      if (anchorPoint != null && (anchorPoint.x != 0 || anchorPoint.y != 0)) {
        // Moving the anchor to the origin makes scale, skew and rotation pivot around it.
        transformMatrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
      }
    }

    return transformMatrix;
  }

  /**
   * Applies the transform amount times for repeater copies: position and rotation scale linearly,
   * scale exponentially. Example: amount 2 with position (10, 0) and scale 1.5 gives offset (20,
   * 0) and scale 2.25. Skew, opacity and auto-orient are not used.
   */
  public Matrix getMatrixForRepeater(float amount) {
    PointF position = positionAnimation == null ? null : positionAnimation.getValue();
    ScaleXy scale = scaleAnimation == null ? null : scaleAnimation.getValue();

    transformMatrix.reset();

    if (position != null) {
      transformMatrix.preTranslate(position.x * amount, position.y * amount);
    }

    if (scale != null) {
      double scaleX = Math.pow(scale.getScaleX(), amount);
      double scaleY = Math.pow(scale.getScaleY(), amount);
      transformMatrix.preScale((float) scaleX, (float) scaleY);
    }

    if (rotationAnimation != null) {
      float rotation = rotationAnimation.getValue();
      PointF anchorPoint = anchorPointAnimation == null ? null : anchorPointAnimation.getValue();
      // Rotation pivots around the anchor point, or around the origin when there is none.
      transformMatrix.preRotate(
          rotation * amount, anchorPoint == null ? 0 : anchorPoint.x, anchorPoint == null ? 0 : anchorPoint.y);
    }

    return transformMatrix;
  }

  /**
   * Forwards the same progress to each existing animation; getMatrix reads their values
   * afterwards.
   */
  public void setProgress(float progress) {
    if (opacityAnimation != null) {
      opacityAnimation.setProgress(progress);
    }
    if (startOpacityAnimation != null) {
      startOpacityAnimation.setProgress(progress);
    }
    if (endOpacityAnimation != null) {
      endOpacityAnimation.setProgress(progress);
    }
    if (anchorPointAnimation != null) {
      anchorPointAnimation.setProgress(progress);
    }
    if (positionAnimation != null) {
      positionAnimation.setProgress(progress);
    }
    if (scaleAnimation != null) {
      scaleAnimation.setProgress(progress);
    }
    if (rotationAnimation != null) {
      rotationAnimation.setProgress(progress);
    }
    if (skewAnimation != null) {
      skewAnimation.setProgress(progress);
    }
    if (skewAngleAnimation != null) {
      skewAngleAnimation.setProgress(progress);
    }
  }
}
