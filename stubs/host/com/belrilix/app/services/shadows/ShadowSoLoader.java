package com.belrilix.app.services.shadows;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** SoLoader 0.6.0 builds File(applicationInfo.nativeLibraryDir), which is null under Robolectric -> NPE
 *  in Fresco.initialize(). Nothing native can be loaded on the JVM anyway, so make init a no-op. */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
    }
}
