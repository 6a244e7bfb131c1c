/*
 * Supplies recipe transformations that UuIndex.addResolver appends to UuGraph before build.
 */
package telbevia.liquidmassfabricator.uu;

import java.util.List;

public interface IRecipeResolver {

    List<RecipeTransformation> getTransformations();

}
