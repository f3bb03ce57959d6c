/*
 * Registers the app's Glide configuration; apart from turning off manifest scanning it leaves
 * Glide's defaults alone.
 */
package com.dorlera.sscd;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的注解处理器据此在本包生成 GlideApp
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false makes Glide skip searching the manifest for legacy module entries.
        return false;
    }
}
