// Stand-in for Minecraft's NativeImage (class_1011): a decoded image, pixels as ABGR ints.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/**
 * Pixels sit in a Java array, so close does nothing and the image stays readable, unlike
 * Minecraft's, which frees native memory on close.
 */
public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] abgr;

    public class_1011(int width, int height) {
        this.width = width;
        this.height = height;
        this.abgr = new int[width * height];
    }

    // read (PNG and whatever else ImageIO decodes)
    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage img = ImageIO.read(in);
        if (img == null) {
            throw new IOException("Bad image data");
        }
        class_1011 out = new class_1011(img.getWidth(), img.getHeight());
        for (int y = 0; y < out.height; y++) {
            for (int x = 0; x < out.width; x++) {
                int argb = img.getRGB(x, y);
                int r = (argb >>> 16) & 0xFF;
                int b = argb & 0xFF;
                out.abgr[y * out.width + x] = (argb & 0xFF00FF00) | (b << 16) | r;
            }
        }
        return out;
    }

    // getWidth / getHeight
    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    // getColor (ABGR)
    public int method_4315(int x, int y) {
        return abgr[y * width + x];
    }

    @Override
    public void close() {
    }
}
