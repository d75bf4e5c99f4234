/*
 * Renders a view tree into a PNG by walking it parent first, so children paint over their parents.
 * save prepares a white canvas the size of the root and records the root's screen position. paint
 * draws each visible, non-empty view at its position relative to that origin. fill reduces each
 * Drawable to a single colour. Text is drawn one character at a time, each in whichever of two
 * cached fonts can display it.
 */
package testsupport;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Saves a screen as a PNG without Robolectric's native graphics (which Linux on Arm lacks): the
 * visible views are painted with java.awt from what they hold, backgrounds and pictures as their
 * colour, texts in their colour and size.
 */
public final class ScreenPng {
    private ScreenPng() {
    }

    public static void save(View root, File png) throws IOException {
        System.setProperty("java.awt.headless", "true");
        // BufferedImage refuses zero sizes, so a root that was never laid out still gets a 1x1
        // image.
        BufferedImage img = new BufferedImage(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        int[] origin = new int[2];
        // Every view's screen position is shifted by the root's, so the root lands at (0,0); with
        // the root at (0,72), a child at (16,100) is drawn at (16,28).
        root.getLocationOnScreen(origin);
        paint(g, root, origin);
        g.dispose();
        png.getParentFile().mkdirs();
        ImageIO.write(img, "png", png);
    }

    private static void paint(Graphics2D g, View v, int[] origin) {
        // Returning here also skips every descendant of a hidden or empty view, because the
        // recursion comes later.
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) {
            return;
        }
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        int x = at[0] - origin[0], y = at[1] - origin[1], w = v.getWidth(), h = v.getHeight();
        fill(g, v.getBackground(), x, y, w, h);
        if (v instanceof ImageView) {
            fill(g, ((ImageView) v).getDrawable(), x, y, w, h);
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            TextView t = (TextView) v;
            g.setColor(new Color(t.getCurrentTextColor(), true));
            // Text sizes below 8 px are raised to 8.
            float size = Math.max(8f, t.getTextSize());
            Font latin = font("DroidSans.ttf").deriveFont(size), cjk = font("DroidSansFallback.ttf").deriveFont(size);
            // The text is centred vertically using the Latin font's ascent: for h=48 and ascent 22
            // the baseline is y+35.
            int cx = x + t.getPaddingLeft(), base = y + (h + g.getFontMetrics(latin).getAscent()) / 2;
            for (char c : t.getText().toString().toCharArray()) {
                // The font is chosen per character, so mixed Latin and CJK text draws with both
                // fonts.
                g.setFont(latin.canDisplay(c) ? latin : cjk);
                g.drawString(String.valueOf(c), cx, base);
                // The advance uses the width in the font just set for this character.
                cx += g.getFontMetrics().charWidth(c);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                paint(g, ((ViewGroup) v).getChildAt(i), origin);
            }
        }
    }

    private static final Map<String, Font> fonts = new HashMap<>();

    /** Android's fonts that Robolectric's runtime jar carries (Latin and CJK), else the JVM's sans-serif. */
    private static Font font(String name) {
        // Each font is loaded once per name; the fallback, if used, is cached too.
        return fonts.computeIfAbsent(name, n -> {
            try (InputStream in = ScreenPng.class.getResourceAsStream("/fonts/" + n)) {
                return Font.createFont(Font.TRUETYPE_FONT, in);
            } catch (Exception e) {
                // Any failure while loading gives a 12-pt sans-serif, which deriveFont then
                // resizes.
                return new Font(Font.SANS_SERIF, Font.PLAIN, 12);
            }
        });
    }

    private static void fill(Graphics2D g, Drawable d, int x, int y, int w, int h) {
        if (d == null) {
            return;
        }
        // getCurrent resolves container drawables, such as state lists, to the one now shown.
        d = d.getCurrent();
        Integer argb = null;
        if (d instanceof ColorDrawable) {
            argb = ((ColorDrawable) d).getColor();
        } else if (d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null) {
            argb = ((GradientDrawable) d).getColor().getDefaultColor();
        } else if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            // A bitmap counts as the colour of its centre pixel.
            argb = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            if ((argb >>> 24) == 0) {
                // A transparent centre becomes light grey, so the picture's area still shows.
                argb = 0xffcccccc;
            }
        }
        // Fully transparent colours are not drawn; partly transparent ones keep their alpha.
        if (argb != null && (argb >>> 24) != 0) {
            g.setColor(new Color(argb, true));
            g.fillRect(x, y, w, h);
        }
    }
}
