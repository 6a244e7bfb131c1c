/*
 * Declares a single no-argument method, registerModels, for implementing types to provide.
 */
package telbevia.liquidmassfabricator.util;

public interface IHasModel {

    public void registerModels();
}
