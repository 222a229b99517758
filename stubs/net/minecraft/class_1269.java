// Stand-in for Minecraft's ActionResult (class_1269): the outcome of a use/interaction.
package net.minecraft;

public enum class_1269 {
    field_5812,  // SUCCESS
    field_21466, // CONSUME
    field_5811,  // PASS
    field_5814;  // FAIL

    // isAccepted: whether the action happened (SUCCESS or CONSUME).
    public boolean method_23665() {
        return this == field_5812 || this == field_21466;
    }
}
