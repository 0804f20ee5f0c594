/*
 * Records loaded module names; addModule appends each new name once, for example turning
 * "goog.exo.core" into "goog.exo.core, x".
 */
package app.callbacks2;

import java.util.HashSet;

public final class ModuleRegistry {
    public static final HashSet<String> LOADED_MODULES = new HashSet<>();
    public static String modules = "goog.exo.core";

    public static synchronized void addModule(String module) {
        if (LOADED_MODULES.add(module)) {
            modules = modules + ", " + module;
        }
    }
}
