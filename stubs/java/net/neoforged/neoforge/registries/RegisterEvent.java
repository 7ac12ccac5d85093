// Stand-in for NeoForge: posted on the mod bus by the loader; each DeferredRegister creates its
// entries on it.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
}
