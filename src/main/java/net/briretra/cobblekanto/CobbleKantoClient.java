/*
 * Sets up the client side: binds the spawner screen handler to its screen, and registers client
 * packet handlers, keybinds, renderers and item render providers. It also starts the HUD overlays
 * and adds a per-tick hook for the TAB overlay. Once the client has started, it sets the window
 * title and swaps the window icon for two PNGs loaded through the resource manager, converted by
 * toRGBA.
 */
package net.briretra.cobblekanto;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Optional;

import net.briretra.cobblekanto.client.CameraNightVisionClientSuppressor;
import net.briretra.cobblekanto.client.EventTimerHud;
import net.briretra.cobblekanto.client.TabOverlayHud;
import net.briretra.cobblekanto.packet.PacketHandler;
import net.briretra.cobblekanto.registry.ItemRenderProviders;
import net.briretra.cobblekanto.registry.KeybindingRegistries;
import net.briretra.cobblekanto.registry.RendererRegistry;
import net.briretra.cobblekanto.screen.CKScreenHandlers;
import net.briretra.cobblekanto.screen.custom.CobbleSpawnerScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1011;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3929;

import org.lwjgl.BufferUtils;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWImage;

@Environment(EnvType.CLIENT)
public class CobbleKantoClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {

		// registra o binding da tela
		class_3929.method_17542(
				CKScreenHandlers.COBBLE_SPAWNER_SCREEN_HANDLER,
				CobbleSpawnerScreen::new
		);

		// Pacotes
		PacketHandler.registerClientPackets();

		// Registros básicos
		KeybindingRegistries.registerKeybinds();
		KeybindingRegistries.registerKeybindingHandlers();
		RendererRegistry.registerEntitiesRenderers();
		RendererRegistry.registerBlocksAndItemsRenderers();
		ItemRenderProviders.registerProviders();

		// (Opcional) Suprime Night Vision da câmera (só afeta o cliente)
		// Se quiser desativar, comente a linha seguinte.
		CameraNightVisionClientSuppressor.register();

		// Título da janela
		ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
			client.method_22683().method_24286("CobbleKanto");
		});

		// Ícones da janela
		ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
			// Any failure from here on, including reading or decoding the PNGs, is caught and
			// printed, so a bad icon only logs a stack trace and client start goes on.
			try {
				class_3300 rm = client.method_1478();

				// Both icons are looked up in the minecraft namespace, under
				// assets/minecraft/icons/; both must exist or the icon is left unchanged.
				class_2960 id16 = class_2960.method_60655("minecraft", "icons/icon_16x16.png");
				class_2960 id32 = class_2960.method_60655("minecraft", "icons/icon_32x32.png");

				Optional<class_3298> res16Opt = rm.method_14486(id16);
				Optional<class_3298> res32Opt = rm.method_14486(id32);
				if (res16Opt.isEmpty() || res32Opt.isEmpty()) {
					System.err.println("[CobbleKanto] Ícones não encontrados em assets/minecraft/icons/.");
					return;
				}

				try (InputStream is16 = res16Opt.get().method_14482();
				     InputStream is32 = res32Opt.get().method_14482();
				     class_1011 img16 = class_1011.method_4309(is16);
				     class_1011 img32 = class_1011.method_4309(is32)) {

					// valida 16x16 e 32x32
					if (img16.method_4307() != 16 || img16.method_4323() != 16) {
						// A wrong size, such as a 32x16 file here, returns before anything is
						// applied, so neither icon is set.
						System.err.println("[CobbleKanto] icon_16x16.png não é 16x16: " + img16.method_4307() + "x" + img16.method_4323());
						return;
					}
					if (img32.method_4307() != 32 || img32.method_4323() != 32) {
						System.err.println("[CobbleKanto] icon_32x32.png não é 32x32: " + img32.method_4307() + "x" + img32.method_4323());
						return;
					}

					ByteBuffer buf16 = toRGBA(img16);
					ByteBuffer buf32 = toRGBA(img32);

					// GLFWImage.malloc allocates memory outside the Java heap, which is released
					// only by the free calls below. Slot 0 holds the 16 pixel image and slot 1 the
					// 32 pixel one.
					GLFWImage.Buffer icons = GLFWImage.malloc(2);

					GLFWImage i16 = GLFWImage.malloc();
					i16.set(16, 16, buf16);
					icons.put(0, i16);

					GLFWImage i32 = GLFWImage.malloc();
					i32.set(32, 32, buf32);
					icons.put(1, i32);

					GLFW.glfwSetWindowIcon(client.method_22683().method_4490(), icons);

					// The structs are freed only after glfwSetWindowIcon has returned, because
					// they are read during that call.
					i16.free();
					i32.free();
					icons.free();
				}
			} catch (Throwable t) {
				System.err.println("[CobbleKanto] Falha ao aplicar ícone da janela:");
				t.printStackTrace();
			}
		});

		// ===== HUD/Overlay =====
		TabOverlayHud.init();
		EventTimerHud.init();

		// Ticker client-side
		ClientTickEvents.END_CLIENT_TICK.register(TabOverlayHud::tick);

	}

	/**
	 * Repacks every pixel, row by row from the top, into a direct buffer of w*h*4 bytes in R, G,
	 * B, A order, the layout passed to GLFWImage.set.
	 */
	private static ByteBuffer toRGBA(class_1011 img) {
		int w = img.method_4307(), h = img.method_4323();
		ByteBuffer out = BufferUtils.createByteBuffer(w * h * 4);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// NativeImage retorna 0xAABBGGRR
				int abgr = img.method_4315(x, y);
				// A packed value of 0xFF0000FF gives a=0xFF, b=0, g=0 and r=0xFF, which is written
				// as FF 00 00 FF: an opaque red pixel.
				int a = (abgr >>> 24) & 0xFF;
				int b = (abgr >>> 16) & 0xFF;
				int g = (abgr >>> 8) & 0xFF;
				int r = abgr & 0xFF;
				out.put((byte) r).put((byte) g).put((byte) b).put((byte) a);
			}
		}
		// flip moves the position back to zero and the limit to the bytes written, so a reader
		// sees the whole image instead of an empty buffer.
		out.flip();
		return out;
	}
}
