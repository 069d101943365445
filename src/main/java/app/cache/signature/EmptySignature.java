package app.cache.signature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * An empty key that does not add anything to the key.
 */
public final class EmptySignature implements Key {
  /**
   * There is only one instance, so the identity equality inherited from Object suffices.
   */
  private static final EmptySignature INSTANCE = new EmptySignature();

  private EmptySignature() {
    // Private constructor.
  }

  public static EmptySignature getInstance() {
    return INSTANCE;
  }

  /**
   * Writes no bytes, so disk keys are identical to those built without a signature.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
