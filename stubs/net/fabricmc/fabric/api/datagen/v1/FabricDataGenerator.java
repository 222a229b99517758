// Stand-in for Fabric API's FabricDataGenerator; nothing here adds providers, so it holds nothing.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
}
