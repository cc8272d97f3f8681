// Stand-in for Fabric Loader's ClientModInitializer (the "client" entrypoint), for the stand-in host.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
