// Stand-in for Cobblemon's Species: a species known by name, with its standard form.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.moves.Learnset;
import java.util.Locale;
import net.minecraft.class_2960;

public class Species {
    private final String name;
    private final FormData standardForm;

    public Species(String name, Learnset learnset) {
        this.name = name;
        this.standardForm = new FormData(learnset);
    }

    // Display name, e.g. "Pikachu".
    public String getName() {
        return name;
    }

    // cobblemon:<lower-case name>
    public class_2960 getResourceIdentifier() {
        return class_2960.method_60655("cobblemon", name.toLowerCase(Locale.ROOT));
    }

    public FormData getStandardForm() {
        return standardForm;
    }

    @Override
    public String toString() {
        return name;
    }
}
