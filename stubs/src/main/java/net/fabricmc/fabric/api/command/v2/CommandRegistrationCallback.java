// Stand-in for Fabric API's CommandRegistrationCallback, for the stand-in host.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2168;

/**
 * registryAccess (CommandRegistryAccess) and environment (CommandManager.RegistrationEnvironment) are
 * passed as plain objects: the mod never reads them.
 */
@FunctionalInterface
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = EventFactory.create(CommandRegistrationCallback.class);

    void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);
}
