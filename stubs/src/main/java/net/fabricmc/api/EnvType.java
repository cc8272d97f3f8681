// Stand-in for Fabric Loader's EnvType, for the stand-in host.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
