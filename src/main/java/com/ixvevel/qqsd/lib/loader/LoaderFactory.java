/*
 * Holds one shared loader of each kind, created when the class loads, so every getter call returns
 * the same instance.
 */
package com.ixvevel.qqsd.lib.loader;

public class LoaderFactory {
    private static GlideLoader loader = new GlideLoader();

    private static UniversalLoader universalLoader = new UniversalLoader();

    public static UniversalLoader getLoader() {
        return universalLoader;
    }

    public static GlideLoader getGlideLoader() {
        return loader;
    }
}
