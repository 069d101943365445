/*
 * Wraps one non-null object as a Glide cache Key. Keys are equal and hash alike exactly when their
 * values do, and the disk-cache bytes are the value's toString encoded with the Key interface's
 * CHARSET.
 */
package app.cache.signature;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements Key {

  private final Object value;

  public ObjectKey(Object object) {
    this.value = Preconditions.checkNotNull(object);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;

      return value.equals(other.value);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" +
            "object=" + value +
            '}';
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Values with the same toString text yield the same disk key even when equals says they
    // differ.
    messageDigest.update(value.toString().getBytes(CHARSET));
  }
}
