// Stand-in for ModMenu's ModMenuApi (the "modmenu" entrypoint), for the stand-in host.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
