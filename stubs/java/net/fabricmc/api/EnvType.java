// Stand-in for Fabric Loader's environment type (no registry here serves the loader).
package net.fabricmc.api;

public enum EnvType {
    CLIENT
}
