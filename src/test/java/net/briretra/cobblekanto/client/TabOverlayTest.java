/*
 * Writes a tab overlay config and a logo into the game folder's config directory, then checks that
 * both the reload after ticking and a rejoin send the header, footer and logo texture to the
 * client's tab list, and that TabOverlayHud draws the logo. The finally block writes an empty
 * config, deletes the logo and ticks again, and the assertion after the try checks that the footer
 * went back to null.
 */
package net.briretra.cobblekanto.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;

import net.briretra.cobblekanto.example.HostSession;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class TabOverlayTest {
    private static final Path DIR = Path.of("config", "cobblekanto", "tab_overlay");

    @Test
    void enabledConfigSetsHeaderFooterAndLogoOnReloadAndJoin() throws IOException {
        HostSession.host();
        try {
            // A transparent 16x8 image: the texture line later reports these source dimensions,
            // while the draw uses the configured 64x32.
            ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_ARGB), "png", DIR.resolve("logo.png").toFile());
            Files.writeString(DIR.resolve("config.json"),
                    "{\"enabled\": true, \"logoWidth\": 64, \"logoHeight\": 32, \"footerText\": \"Welcome to Kanto\"}");
            // The 100 ticks give the mod time to pick up the changed files before the screen is
            // printed.
            String reloaded = HostSession.run("tick 100", "screen");
            assertTrue(reloaded.contains("[tab list] header \"\" (7 lines), footer \"Welcome to Kanto\" (3 lines)"), reloaded);
            String rejoined = HostSession.run("rejoin", "screen");
            assertTrue(rejoined.contains("footer \"Welcome to Kanto\"")
                    && rejoined.contains("[texture] cobblekanto:tab_overlay_logo 16x8"), rejoined);

            // What PlayerListHudMixin adds at the end of the tab list's render: the logo, centred, at its configured size.
            class_332 context = new class_332(320, 240);
            TabOverlayHud.render(context, 320);
            // Centred horizontally: x = (320 - 64) / 2 = 128, drawn at the configured 64x32 size.
            assertEquals(new class_332.Entry("texture", "cobblekanto:tab_overlay_logo", 128, 8, 64, 32, 0), context.entries().getFirst());
        } finally {
            // Back to the defaults (a deleted file would be rewritten with them but not loaded until its next change).
            Files.writeString(DIR.resolve("config.json"), "{}");
            Files.deleteIfExists(DIR.resolve("logo.png"));
            HostSession.run("tick 100");
        }
        assertNull(HostSession.host().client.field_1705.method_1750().getFooter());
    }
}
