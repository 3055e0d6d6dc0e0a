/*
 * Stand-in for the Flutter engine (a host, not served): the fragment that shows a cached engine. No Dart UI runs here, so it shows nothing; its builder makes the fragment with arguments that name the engine.
 */
package io.flutter.embedding.android;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Adds no view, so Fragment's default shows nothing, unlike Flutter's, which shows a FlutterView
 * for the cached engine.
 */
public class FlutterFragment extends Fragment {
    public static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
    public static final String ARG_FLUTTERVIEW_RENDER_MODE = "flutterview_render_mode";
    public static final String ARG_DESTROY_ENGINE_WITH_FRAGMENT = "destroy_engine_with_fragment";

    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterFragment> fragmentClass;
        private final String engineId;
        private RenderMode renderMode = RenderMode.surface;
        private boolean destroyEngineWithFragment;

        public CachedEngineFragmentBuilder(Class<? extends FlutterFragment> fragmentClass, String engineId) {
            this.fragmentClass = fragmentClass;
            this.engineId = engineId;
        }

        public CachedEngineFragmentBuilder renderMode(RenderMode mode) {
            renderMode = mode;
            return this;
        }

        public CachedEngineFragmentBuilder destroyEngineWithFragment(boolean destroy) {
            destroyEngineWithFragment = destroy;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                // Sets only three arguments; Flutter's builder also sets transparency and
                // activity-attachment flags.
                Bundle args = new Bundle();
                args.putString(ARG_CACHED_ENGINE_ID, engineId);
                args.putString(ARG_FLUTTERVIEW_RENDER_MODE, renderMode.name());
                args.putBoolean(ARG_DESTROY_ENGINE_WITH_FRAGMENT, destroyEngineWithFragment);
                fragment.setArguments(args);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not instantiate FlutterFragment subclass (" + fragmentClass.getName() + ")", e);
            }
        }
    }
}
