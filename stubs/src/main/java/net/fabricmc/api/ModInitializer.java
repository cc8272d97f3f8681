// Stand-in for Fabric Loader's ModInitializer (the "main" entrypoint), for the stand-in host.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
