package y6;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs a bitmap for BlurTransformation: the source is drawn scaled down into the output bitmap
 * (its size is the source size divided by sampleSize), which is then blurred in place with
 * RenderScript, or with a plain box blur where RenderScript is not available.
 */
public final class RsBlur {
    private final Context context;
    private final int radius;
    private final int sampleSize;
    private final boolean useRenderScript;

    public RsBlur(Context context, int radius, int sampleSize, boolean useRenderScript) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.radius = Math.max(1, Math.min(25, radius));
        this.sampleSize = sampleSize;
        this.useRenderScript = useRenderScript;
    }

    public Bitmap blur(Bitmap source, Bitmap output) {
        output.eraseColor(0);
        Canvas canvas = new Canvas(output);
        canvas.scale(1f / sampleSize, 1f / sampleSize);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0f, 0f, paint);
        if (useRenderScript) {
            try {
                renderScriptBlur(output);
                return output;
            } catch (RuntimeException | LinkageError e) {
                // no RenderScript on this device or runtime: fall back to the box blur
            }
        }
        boxBlur(output);
        return output;
    }

    public String key() {
        return "RsBlur(radius=" + radius + ", sampleSize=" + sampleSize + ")";
    }

    private void renderScriptBlur(Bitmap bitmap) {
        RenderScript rs = RenderScript.create(context);
        try {
            Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation out = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(radius);
            script.setInput(input);
            script.forEach(out);
            out.copyTo(bitmap);
        } finally {
            rs.destroy();
        }
    }

    /** One horizontal and one vertical box pass of the given radius over the ARGB pixels. */
    private void boxBlur(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        pass(pixels, tmp, w, h, 1, w);
        pass(tmp, pixels, h, w, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Averages each run of length len (step apart) over a window of 2*radius+1 pixels. */
    private void pass(int[] in, int[] out, int len, int runs, int step, int runStep) {
        for (int r = 0; r < runs; r++) {
            int base = r * runStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
