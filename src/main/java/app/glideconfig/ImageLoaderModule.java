/*
 * Contract for Glide setup hooks: one gets the Glide instance and its Registry to add components,
 * the other adjusts options on a GlideBuilder.
 */
package app.glideconfig;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

/**
 * Hooks for configuring Glide and registering its components.
 */

public interface ImageLoaderModule {

    void registerComponents(
            Context context,
            Glide glide,
            Registry registry
    );

    void applyOptions(
            Context context,
            GlideBuilder builder
    );

}
