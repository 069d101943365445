/*
 * Provides an animation with an empty keyframe list whose value comes entirely from its value
 * callback, seeded with a fixed value. TransformAnimator uses it to attach callbacks to transform
 * properties that had no animation.
 */
package app.animation;

import androidx.annotation.Nullable;

import java.util.Collections;

import app.animation.value.ValueCallback;
import app.animation.value.Keyframe;

/**
 * Animation without keyframes whose value always comes from its value callback.
 */
public class StaticKeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {

  private final T value;

  public StaticKeyframeAnimation(ValueCallback<T> valueCallback) {
    this(valueCallback, null);
  }

  public StaticKeyframeAnimation(
      ValueCallback<T> valueCallback, @Nullable T value) {
    super(Collections.<Keyframe<T>>emptyList());
    setValueCallback(valueCallback);
    this.value = value;
  }

  @Override
  float getProgressScale() {
    return 1;
  }

  @Override
  public T getValue() {
    // Passes 0 for both frames, the stored value as both start and end value, and the current
    // progress for all three progress arguments.
    return valueCallback.getValueInternal(0f, 0f, value, value, getProgress(), getProgress(), getProgress());
  }

  @Override
  public void setProgress(float progress) {
    this.progress = progress;
  }

  @Override public void release() {
    if (valueCallback != null) {
      super.release();
    }
  }

  @Override
  T getValueAt(Keyframe<T> keyframe, float progress) {
    return getValue();
  }
}
