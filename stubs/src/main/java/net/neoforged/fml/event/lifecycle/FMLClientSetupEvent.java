// Stand-in for FML's FMLClientSetupEvent: posted once on the mod bus by the host (integrated client).
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
