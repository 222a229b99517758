// Stand-in for Fabric Loader's environment type (client or dedicated server).
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
