/*
 * Registers, on the client only, a Mod Menu config screen factory whose constructor reference
 * builds a WorldologyConfigScreen when the mod list asks for this mod's settings.
 */
package com.garnovel.worldology.client.modmenu;

import com.garnovel.worldology.client.WorldologyConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class WorldologyModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return WorldologyConfigScreen::new;
    }
}
