package app.cache.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class PackageVersionSignatures {

  /**
   * Keyed by package name and never cleared. Entries live as long as the process.
   */
  private static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

  private PackageVersionSignatures() {
  }

  /**
   * Returns the package info of the context's package, or {@code null} if it cannot be resolved.
   */
  private static PackageInfo getPackageInfo2(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), /*flags=*/ 0);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
      return null;
    }
  }

  private static String getVersionCode(PackageInfo info) {
    // When package info cannot be read, a random UUID is used. Within a process it stays stable
    // through the cache, but each new process gets a new key, so earlier disk entries no longer
    // match.
    return info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
  }

  /**
   * Never returns {@code null}. Subsequent calls for the same package will
   * return the same {@link Key} object.
   *
   * @param context A context used to locate the package to use to create the signature.
   */
  public static Key forContext(Context context) {
    String packageName = context.getPackageName();
    Key result = signatureCache.get(packageName);
    if (result == null) {
      result = createKey(context);
      // putIfAbsent makes racing callers all keep the first stored key, so the same package always
      // gets one Key object.
      Key alreadyInCache = signatureCache.putIfAbsent(packageName, result);
      if (alreadyInCache != null) {
        result = alreadyInCache;
      }
    }
    return result;
  }

  private static Key createKey(Context context) {
    PackageInfo info = getPackageInfo2(context);
    String version = getVersionCode(info);

    return new ObjectKey(version);
  }
}
