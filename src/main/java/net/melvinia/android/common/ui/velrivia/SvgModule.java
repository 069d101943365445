/*
 * Glide module that lets the image loader decode an InputStream into an SVG with SvgDecoder, then
 * turn that SVG into a PictureDrawable with SvgDrawableTranscoder, so SVG sources load like other
 * images.
 */
package net.melvinia.android.common.ui.velrivia;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

public class SvgModule extends AppGlideModule {
  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
        .append(InputStream.class, SVG.class, new SvgDecoder());
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // Returning false stops Glide from looking for further modules declared in the manifest, so
    // only the components registered here are added.
    return false;
  }
}
