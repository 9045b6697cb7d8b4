// Part of the stand-in for the app's backend (BackendServer): the pictures it serves and checks.
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;

import javax.imageio.ImageIO;

/**
 * Pictures of the backend stand-in: QR codes (zxing draws the matrix, ImageIO writes the file), the
 * plain placeholder art of the seed data, and the format check of uploaded bytes.
 */
final class Images {

    private Images() {
    }

    /**
     * A QR code of text as a PNG or JPEG ("png" / "jpg"), black on white, size pixels square.
     */
    static byte[] qr(String text, int size, String format) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.MARGIN, 2));
        } catch (WriterException e) {
            throw new IllegalArgumentException("QR code of " + text, e);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return write(image, format);
    }

    /**
     * A 320x200 JPEG: a vertical gradient of the colour ("#rrggbb") with a light circle, standing
     * in for seeded photos.
     */
    static byte[] placeholder(String color) {
        Color base = Color.decode(color);
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setPaint(new GradientPaint(0, 0, base.brighter(), 0, 200, base.darker()));
        g.fillRect(0, 0, 320, 200);
        g.setColor(new Color(255, 255, 255, 120));
        g.fillOval(110, 50, 100, 100);
        g.dispose();
        return write(image, "jpg");
    }

    /**
     * The file extension of an image by its first bytes ("jpg", "png", "gif"), or null when the
     * bytes are no image of these kinds.
     */
    static String type(byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8) return "jpg";
        if (bytes.length > 8 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') return "png";
        if (bytes.length > 6 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') return "gif";
        return null;
    }

    static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".gif")) return "image/gif";
        return "image/jpeg";
    }

    private static byte[] write(BufferedImage image, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(image, format, out)) throw new IOException("no ImageIO writer for " + format);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
