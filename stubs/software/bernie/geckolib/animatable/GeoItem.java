// Stand-in for GeckoLib's GeoItem: an animatable item.
package software.bernie.geckolib.animatable;

public interface GeoItem extends SingletonGeoAnimatable {
}
