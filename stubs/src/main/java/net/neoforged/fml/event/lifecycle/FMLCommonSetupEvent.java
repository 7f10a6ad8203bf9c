// Stand-in for FML's FMLCommonSetupEvent: posted once on the mod bus by the host.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {}
