/*
 * Glide cache Key that pairs the per-package key from PackageVersionSignatures with the night-mode
 * bits of the current configuration, so cached entries differ between light and dark mode as well
 * as between app versions. equals, hashCode and updateDiskCacheKey all use the same two fields.
 */
package app.cache.signature;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeSignature implements Key {

  private final int uiMode;
  private final Key key;

  private UiModeSignature(int uiMode, Key key) {
    this.uiMode = uiMode;
    this.key = key;
  }

  public static Key create(Context context) {
    Key key = PackageVersionSignatures.forContext(context);
    // The mask keeps only the night-mode bits, so other uiMode flags such as the device type do
    // not split the cache.
    int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return new UiModeSignature(uiMode, key);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof UiModeSignature) {
      UiModeSignature other = (UiModeSignature) o;
      return uiMode == other.uiMode &&
              key.equals(other.key);
    }

    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(key, uiMode);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    key.updateDiskCacheKey(messageDigest);
    // Ensure fixed byte size
    messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
  }
}
