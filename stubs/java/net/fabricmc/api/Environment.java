// Stand-in for Fabric Loader's annotation that marks code for one environment (no registry here
// serves the loader).
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
