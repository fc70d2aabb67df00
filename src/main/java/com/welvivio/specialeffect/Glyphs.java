/*
 * Renders text from per-character bitmap glyph sets loaded from app assets. The constructor
 * derives a screen-height scale factor, then parses six XML descriptor files, each into a
 * character-to-glyph map stored under a group key. drawString centres a string on a point by first
 * measuring it with measureWidth and measureHeight, then draws each known character's bitmap left
 * to right on a shared Paint whose alpha is set per call. Characters are lowercased before lookup,
 * spaces advance by the width of the group's 'i' glyph, and any other character with no glyph is
 * skipped.
 */
package com.welvivio.specialeffect;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Glyphs {

    /**
     * Scale from glyph units to pixels; replaced in the constructor before any glyph is loaded.
     */
    private float ratio = 1.0f;
    /**
     * Group key to that group's glyphs; a group is absent if its descriptor failed to parse, and
     * lookups for it then return null.
     */
    private Map<String, Map<Character, CItem>> glibs = new HashMap<String, Map<Character, CItem>>();
    private static final String TAG = Glyphs.class.getSimpleName();
    /**
     * Shared by every draw; its alpha is overwritten on each drawString call.
     */
    private Paint paint;

    public Glyphs(Context ctx) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        setScreenHeight(ctx.getResources().getDisplayMetrics().heightPixels);
        parseXML(ctx, "gold-w", "format/fg_w.xml", "images/gold-w/");
        parseXML(ctx, "gold-y", "format/fg_y.xml", "images/gold-y/");
        parseXML(ctx, "r", "format/f_r.xml", "images/r/");
        parseXML(ctx, "w", "format/f_w.xml", "images/w/");
        parseXML(ctx, "y", "format/f_y.xml", "images/y/");
        parseXML(ctx, "xp", "format/fxp_x.xml", "images/xp/");
    }

    public float getRatio() {
        return ratio;
    }

    private void setScreenHeight(int screenHeight) {
        float b = 600f, a = 1.1f;
        // Scales linearly with screen height, 1.1 at 600 px; e.g. a 1200 px tall screen gives 1.1
        // * 1200 / 600 = 2.2.
        ratio = a * screenHeight / b;
    }

    public void drawString(Canvas canvas, String groupName, String str, float x, float y) {
        drawString(canvas, groupName, str, x, y, 1f);
    }

    public void drawString(Canvas canvas, String name, String str, float x, float y, float scale) {
        drawString(canvas, name, str, x, y, scale, 255);
    }

    public void drawString(Canvas canvas, String name, String str, float x, float y, float scale, int opacity) {
        float sratio = ratio;
        // These three groups draw 20% larger than the rest; the same factor is passed into
        // measurement so centring matches the drawn size.
        if (name.equalsIgnoreCase("gold-w") || name.equalsIgnoreCase("gold-y") || name.equalsIgnoreCase("xp")) {
            sratio = 1.2f * ratio;
        }
        if (canvas == null)
            Log.d(TAG, "Canvas is null");
        // Shifts the anchor from the string's centre to its top-left corner; the top edge then
        // stays fixed for every glyph while only x advances.
        x = x - this.measureWidth(str, name, scale, sratio) / 2;
        y = y - this.measureHeight(name, scale, sratio) / 2;
        paint.setAlpha(opacity);
        RectF rectf = new RectF(0, y, 0, 0);
        Map<Character, CItem> glyphs = glibs.get(name);
        // Lookups use the lowercased text, so only lowercase keys and case-less symbols in a group
        // are ever reached.
        str = str.toLowerCase();
        for (int i = 0; i < str.length(); i++) {
            Character ch = str.charAt(i);
            if (glyphs.get(ch) != null) {
                CItem citem = glyphs.get(ch);
                // Margin is spacing before the glyph; the bitmap is stretched into a rect of
                // width*sratio*scale by height*sratio*scale, then x moves past it.
                x += citem.margin * sratio * scale;
                rectf.left = x;
                rectf.right = rectf.left + citem.width * sratio * scale;
                rectf.bottom = rectf.top + citem.height * sratio * scale;
                canvas.drawBitmap(citem.bitmap, null, rectf, paint);
                x += citem.width * sratio * scale;
            }
            else if (ch == ' ') {
                // A space has no bitmap; it advances by the 'i' glyph's width without its margin,
                // matching measureWidth.
                CItem whitespaceChar = glyphs.get('i');
                x += whitespaceChar.width * sratio * scale;
            }
        }
    }

    public float measureWidth(String str, String groupName, float scale) {
        return measureWidth(str, groupName, scale, ratio);
    }

    /**
     * Sums margin plus width for each known character in unscaled glyph units, then scales once;
     * e.g. glyphs with margin 2, width 20 and margin 2, width 18 give 42 * ratio * scale.
     */
    public float measureWidth(String str, String groupName, float scale, float ratio) {
        str = str.toLowerCase();
        Map<Character, CItem> glyphs = glibs.get(groupName);
        int sum = 0;
        for (int i = 0; i < str.length(); i++) {
            Character ch = str.charAt(i);
            if (glyphs.get(ch) != null) {
                CItem citem = glyphs.get(ch);
                sum += citem.margin + citem.width;
            }
            else if (ch == ' ') {
                CItem whitespaceChar = glyphs.get('i');
                sum += whitespaceChar.width;
            }
        }
        return sum * ratio * scale;
    }

    public float measureHeight(String groupName, float scale) {
        return measureHeight(groupName, scale, ratio);
    }

    /**
     * Uses the height of whichever entry the map's iterator returns first, so the result is
     * meaningful only when all glyphs in a group share one height; an empty group makes next()
     * throw.
     */
    public float measureHeight(String groupName, float scale, float ratio) {
        Map<Character, CItem> glyphs = glibs.get(groupName);
        CItem first = glyphs.values().iterator().next();
        return first.height * ratio * scale;
    }

    /**
     * Reads one descriptor and registers its glyphs under groupName only after the whole document
     * parses; a parse or open failure leaves the group unregistered.
     */
    private void parseXML(Context context, final String groupName, String filename,
            final String folder) {
        try {
            final HashMap<Character, CItem> glyphs = new HashMap<Character, CItem>();

            // Get a SAXParser from the SAXParserFactory.
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();

            final AssetManager assetManager = context.getAssets();
            InputStream is = assetManager.open(filename);
            // Parse the xml-data from the asset file.
            sp.parse(is, new DefaultHandler() {

                @Override
                public void startElement(String uri, String localName, String qName,
                        Attributes attributes) throws SAXException {
                    // Each font element describes one glyph through its char, w, h, margin and
                    // image attributes; the image path is resolved relative to folder.
                    if (qName.equalsIgnoreCase("font")) {
                        try {
                            String s = attributes.getValue("char");
                            char[] c = s.toCharArray();
                            char c1 = c[0];
                            // Only the first code unit of char is used as the key; the value 65279
                            // is stored under 259 instead.
                            if (c1 == 65279) {
                                c1 = 259;
                            }
                            int width = Integer.valueOf(attributes.getValue("w"));
                            int height = Integer.valueOf(attributes.getValue("h"));
                            int margin = Integer.valueOf(attributes.getValue("margin"));
                            String p = folder + attributes.getValue("image");
                            InputStream stream = assetManager.open(p);
                            Bitmap bitmap = BitmapFactory.decodeStream(stream);
                            CItem item = new CItem(width, height, margin, bitmap);
                            glyphs.put(c1, item);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            glibs.put(groupName, glyphs);
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * One glyph's metrics in unscaled units plus its decoded bitmap.
     */
    class CItem {
        int width, height, margin;

        Bitmap bitmap;

        public CItem(int width, int height, int margin, Bitmap bitmap) {
            super();
            this.width = width;
            this.height = height;
            this.margin = margin;
            this.bitmap = bitmap;
        }

    }
}
